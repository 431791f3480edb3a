package app.ui4;

public final class TextStateAction implements k7.a_2 {
    public final int kind;
    public final k7.c_2 callback;
    public final f1.b1_2 state;

    public TextStateAction(k7.c_2 function1, f1.b1_2 mutableState, int i) {
        this.kind = i;
        this.callback = function1;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // state must hold a String here, while kind 1 writes Boolean.FALSE, so the two
                // kinds need different states.
                String text = s7.i_2.c0((String) this.state.getValue()).toString();
                k7.c_2 function1 = this.callback;
                function1.invoke(text);
                return x6.o_2.a;
            default:
                // The callback receives null before the flag is cleared.
                k7.c_2 function12 = this.callback;
                function12.invoke(null);
                f1.b1_2 mutableState = this.state;
                mutableState.setValue(Boolean.FALSE);
                return x6.o_2.a;
        }
    }
}
