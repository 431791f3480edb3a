package app.ui4;

import android.content.Context;

import app.api.Patient;

/**
 * A null request does nothing: no state is touched and nothing is passed to the scope.
 */
public final class NullableRequestAction implements k7.a_2 {

    public final Patient request;
    public final u7.v_2 scope;
    public final f1.b1_2 successState;
    public final f1.b1_2 errorState;
    public final Context context;
    public final int kind;

    public NullableRequestAction(Patient request, u7.v_2 scope, f1.b1_2 successState, f1.b1_2 errorState, Context context, int kind) {
        this.kind = kind;
        this.request = request;
        this.scope = scope;
        this.successState = successState;
        this.errorState = errorState;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Patient patient = this.request;
                if (patient != null) {
                    // successState is set TRUE and errorState cleared before NameLoader is built.
                    this.successState.setValue(Boolean.TRUE);
                    this.errorState.setValue(null);
                    // The only difference between the two kinds is the boolean given to
                    // NameLoader: true for kind 0, false for any other kind.
                    u7.x_2.q(this.scope, null, new NameLoader(patient, this.context, true, this.errorState, this.successState, null), 3);
                }
                break;
            default:
                Patient patient2 = this.request;
                if (patient2 != null) {
                    this.successState.setValue(Boolean.TRUE);
                    this.errorState.setValue(null);
                    u7.x_2.q(this.scope, null, new NameLoader(patient2, this.context, false, this.errorState, this.successState, null), 3);
                }
                break;
        }
        return x6.o_2.a;
    }
}
