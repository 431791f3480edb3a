/*
 * Adapts sendUserMessage into a one-argument String callback. The instance holds every other
 * argument and supplies them when it is invoked with the message text, so it can be passed
 * anywhere a (String) -> Unit is expected.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

// Bound reference to sendUserMessage with every argument but the message fixed.
class AiPaneSendAction(
    private val sendAction: Function2<*, *, *>,
    private val topic: String,
    private val question: String,
    private val history: SnapshotStateList<AiMessage>,
    private val onDone: () -> Unit,
    private val scope: CoroutineScope,
    private val chatId: MutableState<Any?>,
    private val input: MutableState<String>,
    private val loadingState: MutableState<Boolean>,
    private val streaming: Boolean,
    private val kind: Int,
) : Function1<String, Unit> {
    /**
     * Forwards msg, as the last argument, to sendUserMessage after the ten stored values in
     * constructor order; kind is not passed on.
     */
    override operator fun invoke(msg: String) {
        when (kind) {
            0 -> sendUserMessage(sendAction, topic, question, history, onDone, scope, chatId, input, loadingState, streaming, msg)
            else -> sendUserMessage(sendAction, topic, question, history, onDone, scope, chatId, input, loadingState, streaming, msg)
        }
    }
}
