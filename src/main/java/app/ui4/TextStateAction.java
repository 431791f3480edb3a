/*
 * Action that hands a result to a callback. Kind 0 sends the state's trimmed text; any other kind
 * sends null and then sets the state to false.
 */
package app.ui4;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class TextStateAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final MutableState state;

    public TextStateAction(Function1 function1, MutableState mutableState, int i) {
        this.kind = i;
        this.callback = function1;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The state must hold a non-null String here, since the value is cast and trimmed
                // with no null check.
                String text = StringsKt.trim((String) this.state.getValue()).toString();
                Function1 function1 = this.callback;
                function1.invoke(text);
                return Unit.INSTANCE;
            default:
                // The callback runs before the state is reset, so it still sees the old state
                // value.
                Function1 function12 = this.callback;
                function12.invoke(null);
                MutableState mutableState = this.state;
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
