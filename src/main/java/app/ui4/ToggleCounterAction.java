package app.ui4;

public final class ToggleCounterAction implements k7.a_2 {
    public final f1.b1_2 toggleState;
    public final f1.h1_2 counter;
    public final int kind;

    public ToggleCounterAction(f1.b1_2 toggleState, f1.h1_2 counter, int kind) {
        this.kind = kind;
        this.toggleState = toggleState;
        this.counter = counter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // toggleState must hold a non-null Boolean. Turning it off resets counter to 0,
                // while turning it on leaves counter unchanged.
                this.toggleState.setValue(Boolean.valueOf(!((Boolean) this.toggleState.getValue()).booleanValue()));
                if (!((Boolean) this.toggleState.getValue()).booleanValue()) {
                    this.counter.h(0);
                    break;
                }
                break;
            default:
                this.toggleState.setValue(null);
                f1.h1_2 intStateHolder = this.counter;
                // Adds one to the counter, for example 4 becomes 5. Java int addition wraps at
                // Integer.MAX_VALUE.
                intStateHolder.h(intStateHolder.g() + 1);
                break;
        }
        return x6.o_2.a;
    }
}
