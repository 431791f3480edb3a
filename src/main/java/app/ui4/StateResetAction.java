/*
 * No-argument callback that writes a fixed pair of values into two states, and kind picks the
 * pair. The pairs are null/null, true/null, null/StepPhase.Pairing, true/false or false/null, and
 * any kind above 5 or below 0 writes false with an empty string. Kinds 1 and 3 write the same
 * pair.
 */
package app.ui4;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class StateResetAction implements Function0 {

    public StateResetAction(MutableState primaryState, MutableState secondaryState, int kind) {
        this.kind=kind;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
    }

    @Override
    public final Object invoke() {
        // Each case ends with break, so exactly one pair is written before Unit is returned. The
        // primary state is always written first.
        switch (kind) { case 0: {
                primaryState.setValue(null);
                secondaryState.setValue(null);
            } break;
            case 1: {
                primaryState.setValue(true);
                secondaryState.setValue(null);
            } break;
            case 2: {
                primaryState.setValue(null);
                secondaryState.setValue(StepPhase.Pairing);
            } break;
            case 3: {
                primaryState.setValue(true);
                secondaryState.setValue(null);
            } break;
            case 4: {
                primaryState.setValue(true);
                secondaryState.setValue(false);
            } break;
            case 5: {
                primaryState.setValue(false);
                secondaryState.setValue(null);
            } break;
            default: {
                primaryState.setValue(false);
                // This branch stores "" rather than null in secondaryState, so a reader testing
                // for null sees a non-null value.
                secondaryState.setValue("");
            }
        }
        return Unit.INSTANCE;
    }
    public final int kind;
    /**
     * Both holders are untyped, so the branches can store a Boolean, null, a StepPhase or a String
     * in them.
     */
    public final MutableState primaryState;
    public final MutableState secondaryState;
}
