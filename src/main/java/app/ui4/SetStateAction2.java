package app.ui4;

import app.api.Medicine;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetStateAction2 implements Function0 {
    public final int kind;
    public final Medicine value;
    public final MutableState state;

    public SetStateAction2(Medicine medicine, MutableState mutableState, int i) {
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
                MutableState mutableState = this.state;
                mutableState.setValue(medicine);
                return Unit.INSTANCE;
            default:
                Medicine medicine2 = this.value;
                MutableState mutableState2 = this.state;
                mutableState2.setValue(medicine2);
                return Unit.INSTANCE;
        }
    }
}
