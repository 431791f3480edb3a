/*
 * Updates a toggle and a counter together. Kind 0 flips the toggle and zeroes the counter whenever
 * the toggle ends up false. Any other kind sets the toggle to null and adds one to the counter.
 */
package app.ui4;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleCounterAction implements Function0 {
    public final MutableState toggleState;
    public final MutableIntState counter;
    public final int kind;

    public ToggleCounterAction(MutableState toggleState, MutableIntState counter, int kind) {
        this.kind = kind;
        this.toggleState = toggleState;
        this.counter = counter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Requires a non-null Boolean. For example, true becomes false and the counter
                // resets to 0, while false becomes true and the counter keeps its value.
                this.toggleState.setValue(Boolean.valueOf(!((Boolean) this.toggleState.getValue()).booleanValue()));
                if (!((Boolean) this.toggleState.getValue()).booleanValue()) {
                    this.counter.setIntValue(0);
                    break;
                }
                break;
            default:
                this.toggleState.setValue(null);
                MutableIntState intStateHolder = this.counter;
                // This is plain int addition, so Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
                intStateHolder.setIntValue(intStateHolder.getIntValue() + 1);
                break;
        }
        return Unit.INSTANCE;
    }
}
