package app.ui4;

import app.api.Medicine;

public final class SetStateAction2 implements k7.a_2 {
    public final int kind;
    public final Medicine value;
    public final f1.b1_2 state;

    public SetStateAction2(Medicine medicine, f1.b1_2 mutableState, int i) {
        this.kind = i;
        this.value = medicine;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Both kinds write the same Medicine into the same state, so kind never changes the
        // effect.
        switch (this.kind) {
            case 0:
                Medicine medicine = this.value;
                f1.b1_2 mutableState = this.state;
                mutableState.setValue(medicine);
                return x6.o_2.a;
            default:
                Medicine medicine2 = this.value;
                f1.b1_2 mutableState2 = this.state;
                mutableState2.setValue(medicine2);
                return x6.o_2.a;
        }
    }
}
