package app.ui4;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SubmitTextAction implements Function0 {
    public final MutableState valueState;
    public final Function2 content;
    public final String label;
    public final String hint;
    public final SnapshotStateList options;
    public final Function0 onSubmit;
    public final CoroutineScope formState;
    public final MutableState state1;
    public final MutableState state2;
    public final boolean enabled;
    public SubmitTextAction(MutableState valueState, Function2 content, String label, String hint, SnapshotStateList options, Function0 onSubmit, CoroutineScope formState, MutableState state1, MutableState state2, boolean enabled) {
        this.valueState = valueState;
        this.content = content;
        this.label = label;
        this.hint = hint;
        this.options = options;
        this.onSubmit = onSubmit;
        this.formState = formState;
        this.state1 = state1;
        this.state2 = state2;
        this.enabled = enabled;
    }

    /**
     * The text is read when invoked, not when constructed, so the latest value is sent.
     */
    @Override
    public Object invoke() {
        MutableState state = this.valueState;
        String text = (String)state.getValue();
        // The state is passed between state1 and state2, which is not the field order. Keep this
        // order if the signature changes.
        AssistantChatKt.sendUserMessage(this.content, this.label, this.hint, this.options, this.onSubmit, this.formState, this.state1, state, this.state2, this.enabled, text);
        return Unit.INSTANCE;
    }
}
