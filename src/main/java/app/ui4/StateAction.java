/*
 * Starts one of two background tasks in scope when invoked, chosen by mode; each task is an
 * ActionCoroutine2 built from the captured states, callback and message. Mode 0 submits only when
 * state already holds a QuestionnaireInfo, and it raises flag first. Any other mode raises state,
 * clears flag and starts the other task. Neither path waits for its task, and the Job returned by
 * launch is dropped.
 */
package app.ui4;

import app.api.QuestionnaireInfo;
import app.code.ActionCoroutine2;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class StateAction implements Function0 {
    // 0 = submit the loaded questionnaire info, otherwise start loading
    public final int mode;
    public final CoroutineScope scope;
    public final MutableState state;
    public final MutableState flag;
    public final Function0 callback;
    public final String message;
    public final MutableState repository;
    public final MutableState result;

    public StateAction(CoroutineScope scope, MutableState state, MutableState flag,
            Function0 callback, String message, MutableState repository,
            MutableState result, int mode) {
        this.mode = mode;
        this.scope = scope;
        this.state = state;
        this.flag = flag;
        this.callback = callback;
        this.message = message;
        this.repository = repository;
        this.result = result;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                QuestionnaireInfo value = (QuestionnaireInfo) this.state.getValue();
                // With a null state the call returns without touching flag or launching anything.
                if (value != null) {
                    this.flag.setValue(Boolean.TRUE);
                    ActionCoroutine2 action = new ActionCoroutine2(
                            this.callback, this.message, value,
                            this.repository, this.result, this.flag, null, 4);
                    BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, action);
                }
                return Unit.INSTANCE;
            default:
                // Here state receives a Boolean and flag is cleared to null, the reverse of mode 0
                // where flag receives TRUE. The coroutine also receives the states in a different
                // order than in mode 0.
                this.state.setValue(Boolean.TRUE);
                this.flag.setValue(null);
                ActionCoroutine2 action2 = new ActionCoroutine2(
                        this.callback, this.message, this.repository, this.flag, this.state, this.result, null, 8);
                BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, action2);
                return Unit.INSTANCE;
        }
    }
}
