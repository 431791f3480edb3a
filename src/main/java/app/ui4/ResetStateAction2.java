/*
 * Click-style action that writes one fixed value into a Compose MutableState, where kind picks
 * whether that value is FALSE, TRUE, null or one of two StepPhase values. State and kind are
 * captured at construction, so every invoke on one instance writes the same value and repeated
 * calls have no further effect.
 */
package app.ui4;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction2 implements Function0 {
    public final int kind;
    /**
     * Held as a raw MutableState, so nothing checks that the written value fits the state's type;
     * each caller must pair a kind with a state of the matching type.
     */
    public final MutableState state;

    /**
     * Parameters come state first and kind second, the reverse of the field order.
     */
    public ResetStateAction2(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Counted over cases 0 to 28: twelve write FALSE (0, 4, 5, 8, 11, 12, 16, 18, 19, 20, 23,
        // 26), seven write TRUE (10, 14, 15, 17, 21, 24, 25), two write a StepPhase, and eight
        // write null (1, 6, 7, 9, 13, 22, 27, 28).
        switch (this.kind) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                // Kind 1 sets the value to null rather than to a Boolean, so its state must accept
                // null.
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 2:
                // Kinds 2 and 3 are the only ones that write a StepPhase: Searching and Syncing.
                this.state.setValue(StepPhase.Searching);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(StepPhase.Syncing);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 10:
                // Kind 10 is the lowest kind that writes TRUE.
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 11:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 12:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 13:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 14:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 15:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 16:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 17:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 18:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 19:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 20:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 21:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 22:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 23:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 24:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 25:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 26:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 27:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 28:
                this.state.setValue(null);
                return Unit.INSTANCE;
            // Any kind above 28, or a negative kind, writes null, the same as kind 28.
            default:
                this.state.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
