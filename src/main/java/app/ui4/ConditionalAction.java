/*
 * Wraps a callback in a no-argument function whose mode picks a gate before the call. Mode 0
 * clears the Boolean flag and then always calls the action. Mode 1 calls it only while the flag
 * holds Choose, Found or Done. Any other mode calls it only while the flag is true. Every path
 * returns Unit.
 */
package app.ui4;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ConditionalAction implements Function0 {
    public final int mode;
    public final Function0 action;
    public final MutableState flag;
    public ConditionalAction(Function0 action, MutableState flag, int mode) {
        this.mode = mode;
        this.action = action;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        Object unit = Unit.INSTANCE;
        MutableState state = this.flag;
        Function0 callback = this.action;
        switch (this.mode) {
            default: {
                if ((Boolean)state.getValue()) {
                    callback.invoke();
                }
                return unit;
            }
            case 1: {
                if (CollectionsKt.listOf(new StepPhase[]{StepPhase.Choose, StepPhase.Found, StepPhase.Done}).contains(state.getValue())) {
                    callback.invoke();
                }
                return unit;
            }
            case 0: {
                // The flag is cleared before the callback runs, so the callback already reads
                // false.
                state.setValue(Boolean.FALSE);
                callback.invoke();
                return unit;
            }
        }
    }
}
