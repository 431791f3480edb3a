/*
 * Packs many small no-argument callbacks over one MutableIntState, and kind picks the action. Most
 * kinds set the counter to a fixed 0, 1, 2 or 3. Kinds 2, 6 and 7 add one, and kind 8 reads the
 * counter instead of writing it.
 */
package app.ui4;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class CounterActionLambda implements Function0 {

    public CounterActionLambda(MutableIntState counter, int kind) {
        this.kind=kind;
        this.counter = counter;
    }

    @Override
    public final Object invoke() {
        MutableIntState counter;
        switch (kind) {
            case 0: {
                this.counter.setIntValue(0);
                return Unit.INSTANCE;
            }
            case 1: {
                this.counter.setIntValue(1);
                return Unit.INSTANCE;
            }
            case 2: {
                counter = this.counter;
                // Adds one to the current value, so 4 becomes 5. There is no upper bound, so
                // Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
                counter.setIntValue(counter.getIntValue() + 1);
                return Unit.INSTANCE;
            }
            case 3: {
                this.counter.setIntValue(2);
                return Unit.INSTANCE;
            }
            case 4: {
                this.counter.setIntValue(3);
                return Unit.INSTANCE;
            }
            case 5: {
                this.counter.setIntValue(1);
                return Unit.INSTANCE;
            }
            case 6: {
                counter = this.counter;
                counter.setIntValue(counter.getIntValue() + 1);
                return Unit.INSTANCE;
            }
            case 7: {
                counter = this.counter;
                counter.setIntValue(counter.getIntValue() + 1);
                return Unit.INSTANCE;
            }
            case 8: {
                // Returns a Float instead of Unit. The int is widened before dividing, so the
                // fraction is kept: 2 gives about 0.667 and 3 gives 1.0.
                return this.counter.getIntValue() / 3.0f;
            }
            case 9: {
                this.counter.setIntValue(3);
                return Unit.INSTANCE;
            }
            case 10: {
                this.counter.setIntValue(1);
                return Unit.INSTANCE;
            }
            case 11: {
                this.counter.setIntValue(2);
                return Unit.INSTANCE;
            }
            // Any kind above 11, and any negative kind, also sets 2, the same as kinds 3 and 11.
            default: {
                this.counter.setIntValue(2);
                return Unit.INSTANCE;
            }
        }
    }
    /**
     * Fixed at construction, and read on every invoke to choose the branch.
     */
    public final int kind;
    public final MutableIntState counter;
}
