/*
 * Click handler that sends the current text of a chat input. When invoked, it reads the input
 * state once. It hands that string, the topic, question, message list, scope, callbacks and the
 * chat-id, input and waiting states to AssistantChatKt.sendUserMessage, which does the work. The
 * busy flag is captured at construction, so it holds the value from when this action was built,
 * not from when it runs.
 */
package app.ui4;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SubmitTextAction implements Function0 {
    public final MutableState input;
    public final Function2 onHandoff;
    public final String topic;
    public final String question;
    public final SnapshotStateList messages;
    public final Function0 onSent;
    public final CoroutineScope scope;
    public final MutableState chatId;
    public final MutableState waiting;
    public final boolean busy;
    public SubmitTextAction(MutableState input, Function2 onHandoff, String topic, String question, SnapshotStateList messages, Function0 onSent, CoroutineScope scope, MutableState chatId, MutableState waiting, boolean busy) {
        this.input = input;
        this.onHandoff = onHandoff;
        this.topic = topic;
        this.question = question;
        this.messages = messages;
        this.onSent = onSent;
        this.scope = scope;
        this.chatId = chatId;
        this.waiting = waiting;
        this.busy = busy;
    }

    @Override
    public Object invoke() {
        MutableState input = this.input;
        // The text is read at call time, so edits made after the action was created are still
        // sent.
        String text = (String)input.getValue();
        // The input is passed between chatId and waiting, which is not the field order. Keep this
        // order if the signature changes.
        AssistantChatKt.sendUserMessage(this.onHandoff, this.topic, this.question, this.messages, this.onSent, this.scope, this.chatId, input, this.waiting, this.busy, text);
        return Unit.INSTANCE;
    }
}
