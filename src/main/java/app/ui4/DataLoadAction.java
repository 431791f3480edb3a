/*
 * Builds a click action that marks work as in progress and then launches a coroutine in the given
 * scope to carry it out. The two constructors differ in parameter order as well as kind:
 * resultState and errorState come before the request in kind 0 and after the key in kind 1. invoke
 * only starts the coroutine and returns Unit at once. The coroutine is handed the same
 * MutableState objects, loadingState included.
 */
package app.ui4;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import app.api.Patient;

/**
 * Fields request and key hold different types per kind. Kind 0 stores a Patient and a Function0,
 * while kind 1 stores an f1.t0_2 and a String. invoke casts them back by kind, so mixing them
 * throws ClassCastException.
 */
public final class DataLoadAction implements Function0 {

    public final CoroutineScope scope;
    public final MutableState loadingState;
    public final Object request;
    public final Object key;
    public final MutableState resultState;
    public final MutableState errorState;
    public final MutableState stateK;
    public final MutableState stateL;
    public final MutableState stateM;
    public final int kind;

    public DataLoadAction(CoroutineScope scope, MutableState loadingState, MutableState resultState, MutableState errorState, Patient request, Function0 key, MutableState stateK, MutableState stateL, MutableState stateM) {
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

    public DataLoadAction(CoroutineScope scope, MutableState loadingState, f1.t0_2 request, String key, MutableState resultState, MutableState errorState, MutableState stateK, MutableState stateL, MutableState stateM) {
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
                // Kind 0 raises loading through PatientEditForm.setFlag and sets resultState to
                // null, both before the launch, so the coroutine starts with loading set and no
                // result.
                PatientEditForm.setFlag(this.loadingState, true);
                this.resultState.setValue(null);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PatientSaveCoroutine(this.errorState, (Patient) this.request, (Function0) this.key, this.stateK, this.stateL, this.stateM, this.resultState, this.loadingState, null));
                break;
            default:
                // Kind 1 writes TRUE to loadingState directly and, unlike kind 0, leaves
                // resultState as it is before launching LoadTitleAction.
                Boolean bool = Boolean.TRUE;
                this.loadingState.setValue(bool);
                // loadingState is the sixth argument here but the eighth for PatientSaveCoroutine,
                // so each launch must follow its own constructor's order.
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadTitleAction((f1.t0_2) this.request, (String) this.key, this.resultState, this.errorState, this.stateK, this.loadingState, this.stateL, this.stateM, null));
                break;
        }
        return Unit.INSTANCE;
    }
}
