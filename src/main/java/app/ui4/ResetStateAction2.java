package app.ui4;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Each kind writes one fixed value into state. A caller must pair a kind with a state whose type
 * accepts that value.
 */
public final class ResetStateAction2 implements Function0 {
    public final int kind;
    public final MutableState state;

    public ResetStateAction2(MutableState mutableState, int i) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // FALSE is written by kinds 0, 4, 5, 8, 11, 12, 16, 18, 19, 20, 23 and 26. TRUE is written
        // by 10, 14, 15, 17, 21, 24 and 25. null is written by 1, 6, 7, 9, 13, 22, 27, 28 and,
        // through default, every other kind.
        switch (this.kind) {
            case 0:
                MutableState mutableState = this.state;
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                MutableState mutableState2 = this.state;
                mutableState2.setValue(null);
                return Unit.INSTANCE;
            case 2:
                MutableState mutableState3 = this.state;
                // Kinds 2 and 3 are the only ones that write a StepPhase: Searching and Syncing.
                mutableState3.setValue(StepPhase.Searching);
                return Unit.INSTANCE;
            case 3:
                MutableState mutableState4 = this.state;
                mutableState4.setValue(StepPhase.Syncing);
                return Unit.INSTANCE;
            case 4:
                MutableState mutableState5 = this.state;
                mutableState5.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                MutableState mutableState6 = this.state;
                mutableState6.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 6:
                MutableState mutableState7 = this.state;
                mutableState7.setValue(null);
                return Unit.INSTANCE;
            case 7:
                MutableState mutableState8 = this.state;
                mutableState8.setValue(null);
                return Unit.INSTANCE;
            case 8:
                MutableState mutableState9 = this.state;
                mutableState9.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 9:
                MutableState mutableState10 = this.state;
                mutableState10.setValue(null);
                return Unit.INSTANCE;
            case 10:
                MutableState mutableState11 = this.state;
                mutableState11.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 11:
                MutableState mutableState12 = this.state;
                mutableState12.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 12:
                MutableState mutableState13 = this.state;
                mutableState13.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 13:
                MutableState mutableState14 = this.state;
                mutableState14.setValue(null);
                return Unit.INSTANCE;
            case 14:
                MutableState mutableState15 = this.state;
                mutableState15.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 15:
                MutableState mutableState16 = this.state;
                mutableState16.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 16:
                MutableState mutableState17 = this.state;
                mutableState17.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 17:
                MutableState mutableState18 = this.state;
                mutableState18.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 18:
                MutableState mutableState19 = this.state;
                mutableState19.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 19:
                MutableState mutableState20 = this.state;
                mutableState20.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 20:
                MutableState mutableState21 = this.state;
                mutableState21.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 21:
                MutableState mutableState22 = this.state;
                mutableState22.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 22:
                MutableState mutableState23 = this.state;
                mutableState23.setValue(null);
                return Unit.INSTANCE;
            case 23:
                MutableState mutableState24 = this.state;
                mutableState24.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 24:
                MutableState mutableState25 = this.state;
                mutableState25.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 25:
                MutableState mutableState26 = this.state;
                mutableState26.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 26:
                MutableState mutableState27 = this.state;
                mutableState27.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 27:
                MutableState mutableState28 = this.state;
                mutableState28.setValue(null);
                return Unit.INSTANCE;
            case 28:
                MutableState mutableState29 = this.state;
                mutableState29.setValue(null);
                return Unit.INSTANCE;
            // Kind 29 and any value outside 0 to 28, including negatives, land here and clear the
            // state.
            default:
                MutableState mutableState30 = this.state;
                mutableState30.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
