package app.ui4;

/**
 * Each kind writes one fixed value into state. A caller must pair a kind with a state whose type
 * accepts that value.
 */
public final class ResetStateAction2 implements k7.a_2 {
    public final int kind;
    public final f1.b1_2 state;

    public ResetStateAction2(f1.b1_2 mutableState, int i) {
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
                f1.b1_2 mutableState = this.state;
                mutableState.setValue(Boolean.FALSE);
                return x6.o_2.a;
            case 1:
                f1.b1_2 mutableState2 = this.state;
                mutableState2.setValue(null);
                return x6.o_2.a;
            case 2:
                f1.b1_2 mutableState3 = this.state;
                // Kinds 2 and 3 are the only ones that write a SyncState: Searching and Syncing.
                mutableState3.setValue(SyncState.Searching);
                return x6.o_2.a;
            case 3:
                f1.b1_2 mutableState4 = this.state;
                mutableState4.setValue(SyncState.Syncing);
                return x6.o_2.a;
            case 4:
                f1.b1_2 mutableState5 = this.state;
                mutableState5.setValue(Boolean.FALSE);
                return x6.o_2.a;
            case 5:
                f1.b1_2 mutableState6 = this.state;
                mutableState6.setValue(Boolean.FALSE);
                return x6.o_2.a;
            case 6:
                f1.b1_2 mutableState7 = this.state;
                mutableState7.setValue(null);
                return x6.o_2.a;
            case 7:
                f1.b1_2 mutableState8 = this.state;
                mutableState8.setValue(null);
                return x6.o_2.a;
            case 8:
                f1.b1_2 mutableState9 = this.state;
                mutableState9.setValue(Boolean.FALSE);
                return x6.o_2.a;
            case 9:
                f1.b1_2 mutableState10 = this.state;
                mutableState10.setValue(null);
                return x6.o_2.a;
            case 10:
                f1.b1_2 mutableState11 = this.state;
                mutableState11.setValue(Boolean.TRUE);
                return x6.o_2.a;
            case 11:
                f1.b1_2 mutableState12 = this.state;
                mutableState12.setValue(Boolean.FALSE);
                return x6.o_2.a;
            case 12:
                f1.b1_2 mutableState13 = this.state;
                mutableState13.setValue(Boolean.FALSE);
                return x6.o_2.a;
            case 13:
                f1.b1_2 mutableState14 = this.state;
                mutableState14.setValue(null);
                return x6.o_2.a;
            case 14:
                f1.b1_2 mutableState15 = this.state;
                mutableState15.setValue(Boolean.TRUE);
                return x6.o_2.a;
            case 15:
                f1.b1_2 mutableState16 = this.state;
                mutableState16.setValue(Boolean.TRUE);
                return x6.o_2.a;
            case 16:
                f1.b1_2 mutableState17 = this.state;
                mutableState17.setValue(Boolean.FALSE);
                return x6.o_2.a;
            case 17:
                f1.b1_2 mutableState18 = this.state;
                mutableState18.setValue(Boolean.TRUE);
                return x6.o_2.a;
            case 18:
                f1.b1_2 mutableState19 = this.state;
                mutableState19.setValue(Boolean.FALSE);
                return x6.o_2.a;
            case 19:
                f1.b1_2 mutableState20 = this.state;
                mutableState20.setValue(Boolean.FALSE);
                return x6.o_2.a;
            case 20:
                f1.b1_2 mutableState21 = this.state;
                mutableState21.setValue(Boolean.FALSE);
                return x6.o_2.a;
            case 21:
                f1.b1_2 mutableState22 = this.state;
                mutableState22.setValue(Boolean.TRUE);
                return x6.o_2.a;
            case 22:
                f1.b1_2 mutableState23 = this.state;
                mutableState23.setValue(null);
                return x6.o_2.a;
            case 23:
                f1.b1_2 mutableState24 = this.state;
                mutableState24.setValue(Boolean.FALSE);
                return x6.o_2.a;
            case 24:
                f1.b1_2 mutableState25 = this.state;
                mutableState25.setValue(Boolean.TRUE);
                return x6.o_2.a;
            case 25:
                f1.b1_2 mutableState26 = this.state;
                mutableState26.setValue(Boolean.TRUE);
                return x6.o_2.a;
            case 26:
                f1.b1_2 mutableState27 = this.state;
                mutableState27.setValue(Boolean.FALSE);
                return x6.o_2.a;
            case 27:
                f1.b1_2 mutableState28 = this.state;
                mutableState28.setValue(null);
                return x6.o_2.a;
            case 28:
                f1.b1_2 mutableState29 = this.state;
                mutableState29.setValue(null);
                return x6.o_2.a;
            // Kind 29 and any value outside 0 to 28, including negatives, land here and clear the
            // state.
            default:
                f1.b1_2 mutableState30 = this.state;
                mutableState30.setValue(null);
                return x6.o_2.a;
        }
    }
}
