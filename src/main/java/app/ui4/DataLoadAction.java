package app.ui4;

import app.api.Patient;

/**
 * Fields request and key hold different types per kind. Kind 0 stores a Patient and a k7.a_2,
 * while kind 1 stores an f1.t0_2 and a String. invoke casts them back by kind, so mixing them
 * throws ClassCastException.
 */
public final class DataLoadAction implements k7.a_2 {

    public final u7.v_2 scope;
    public final f1.b1_2 loadingState;
    public final Object request;
    public final Object key;
    public final f1.b1_2 resultState;
    public final f1.b1_2 errorState;
    public final f1.b1_2 stateK;
    public final f1.b1_2 stateL;
    public final f1.b1_2 stateM;
    public final int kind;

    public DataLoadAction(u7.v_2 scope, f1.b1_2 loadingState, f1.b1_2 resultState, f1.b1_2 errorState, Patient request, k7.a_2 key, f1.b1_2 stateK, f1.b1_2 stateL, f1.b1_2 stateM) {
        this.kind = 0;
        this.scope = scope;
        this.loadingState = loadingState;
        this.resultState = resultState;
        this.errorState = errorState;
        this.request = request;
        this.key = key;
        this.stateK = stateK;
        this.stateL = stateL;
        this.stateM = stateM;
    }

    /**
     * Kind 1 differs from the other constructor in both parameter order and the types of request
     * and key.
     */
    public DataLoadAction(u7.v_2 scope, f1.b1_2 loadingState, f1.t0_2 request, String key, f1.b1_2 resultState, f1.b1_2 errorState, f1.b1_2 stateK, f1.b1_2 stateL, f1.b1_2 stateM) {
        this.kind = 1;
        this.scope = scope;
        this.loadingState = loadingState;
        this.request = request;
        this.key = key;
        this.resultState = resultState;
        this.errorState = errorState;
        this.stateK = stateK;
        this.stateL = stateL;
        this.stateM = stateM;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PatientEditForm.setFlag(this.loadingState, true);
                // Only kind 0 clears resultState before starting. Kind 1 leaves any earlier result
                // in place.
                this.resultState.setValue(null);
                u7.x_2.q(this.scope, null, new PatientSaveCoroutine(this.errorState, (Patient) this.request, (k7.a_2) this.key, this.stateK, this.stateL, this.stateM, this.resultState, this.loadingState, null), 3);
                break;
            default:
                Boolean bool = Boolean.TRUE;
                // loadingState is set before LoadTitleAction is built and is also passed into it.
                this.loadingState.setValue(bool);
                u7.x_2.q(this.scope, null, new LoadTitleAction((f1.t0_2) this.request, (String) this.key, this.resultState, this.errorState, this.stateK, this.loadingState, this.stateL, this.stateM, null), 3);
                break;
        }
        return x6.o_2.a;
    }
}
