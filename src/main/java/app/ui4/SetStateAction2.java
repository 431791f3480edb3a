package app.ui4;

import app.api.Medicine;

public final class SetStateAction2 implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Medicine value;
    public final androidx.compose.runtime.MutableState state;

    public SetStateAction2(Medicine medicine, androidx.compose.runtime.MutableState mutableState, int i) {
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
                androidx.compose.runtime.MutableState mutableState = this.state;
                mutableState.setValue(medicine);
                return kotlin.Unit.INSTANCE;
            default:
                Medicine medicine2 = this.value;
                androidx.compose.runtime.MutableState mutableState2 = this.state;
                mutableState2.setValue(medicine2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
