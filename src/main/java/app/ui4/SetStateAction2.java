/*
 * Action that writes a captured Medicine into a MutableState when invoked.
 */
package app.ui4;

import app.api.Medicine;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetStateAction2 implements Function0 {
    public final int kind;
    public final Medicine value;
    public final MutableState state;

    public SetStateAction2(Medicine medicine, MutableState state, int kind) {
        this.kind = kind;
        this.value = medicine;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Both branches write the same captured value, so kind does not change the result.
        switch (this.kind) {
            case 0:
                this.state.setValue(this.value);
                return Unit.INSTANCE;
            default:
                this.state.setValue(this.value);
                return Unit.INSTANCE;
        }
    }
}
