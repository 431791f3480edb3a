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
    public SubmitTextAction(MutableState input, Function2 onHandoff, String topic, String question, SnapshotStateList messages, Function0 onSent, CoroutineScope scope, MutableState chatId, MutableState waiting, boolean busy) {
        this.valueState = input;
        this.content = onHandoff;
        this.label = topic;
        this.hint = question;
        this.options = messages;
        this.onSubmit = onSent;
        this.formState = scope;
        this.state1 = chatId;
        this.state2 = waiting;
        this.enabled = busy;
    }

    /**
     * The text is read when invoked, not when constructed, so the latest value is sent.
     */
    @Override
    public Object invoke() {
        MutableState input = this.valueState;
        String text = (String)input.getValue();
        // The input is passed between state1 and state2, which is not the field order. Keep this
        // order if the signature changes.
        AssistantChatKt.sendUserMessage(this.content, this.label, this.hint, this.options, this.onSubmit, this.formState, this.state1, input, this.state2, this.enabled, text);
        return Unit.INSTANCE;
    }
}
