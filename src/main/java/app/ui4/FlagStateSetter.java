/*
 * Each instance writes one fixed value into targetState, chosen by actionIndex, except index 11,
 * which flips a Boolean. The state must therefore accept whatever its index writes: a Boolean, the
 * string "last" or "remind", or null.
 */
package app.ui4;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlagStateSetter implements Function0 {

    public final MutableState targetState;
    public final int actionIndex;

    public FlagStateSetter(MutableState targetState, int actionIndex) {
        this.targetState = targetState;
        this.actionIndex = actionIndex;
    }

    @Override
    public final Object invoke() {
        // TRUE for 0, 6, 9, 12 and 13; false for 4, 5, 8, 10, 14 and 15; null for 3, 7, 16 and any
        // unlisted index, negatives included.
        switch (actionIndex) {
            case 0 -> targetState.setValue(Boolean.TRUE);
            case 1 -> targetState.setValue("last");
            case 2 -> targetState.setValue("remind");
            case 3 -> targetState.setValue(null);
            case 4 -> targetState.setValue(false);
            case 5 -> targetState.setValue(false);
            case 6 -> targetState.setValue(Boolean.TRUE);
            case 7 -> targetState.setValue(null);
            case 8 -> targetState.setValue(false);
            case 9 -> targetState.setValue(true);
            case 10 -> targetState.setValue(false);
            case 11 -> {
                // Needs a non-null Boolean in the state, because unboxing null throws
                // NullPointerException.
                boolean was = (Boolean) targetState.getValue();
                targetState.setValue(!was);
            }
            case 12 -> targetState.setValue(true);
            case 13 -> targetState.setValue(true);
            case 14 -> targetState.setValue(false);
            case 15 -> targetState.setValue(false);
            case 16 -> targetState.setValue(null);
            default -> targetState.setValue(null);
        }
        return Unit.INSTANCE;
    }
}
