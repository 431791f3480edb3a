package app.ui4

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.api.SupportRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shares an answer of the assistant with another app (ItemListContent; `k8.DispatchAction` kind 1). */
class ShareMessageAction(private val context: Context, private val message: AiMessage) : () -> Unit {
    override fun invoke() {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message.text)
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/**
 * A vote on the answer at [index] (ItemListContent): shown at once, and sent to the server by
 * AnswerVoteCoroutine, which ignores a failure.
 */
class ItemSelectAction(
    private val message: AiMessage,
    private val messages: SnapshotStateList<AiMessage>,
    private val index: Int,
    private val scope: CoroutineScope,
) : (Boolean) -> Unit {
    override fun invoke(helpful: Boolean) {
        val reply = message.reply ?: return
        messages[index] = message.copy(vote = helpful)
        scope.launch(block = AnswerVoteCoroutine(reply, helpful))
    }
}

/**
 * Loads a care-team conversation with its messages into [thread] (SupportConversationCoroutine, after
 * closing it); [loading] is true meanwhile. A failed load leaves what was shown.
 */
suspend fun loadConversation(conversationId: String?, loading: MutableState<Boolean>?, thread: MutableState<Any?>) {
    if (conversationId == null) return
    loading?.value = true
    try {
        thread.value = SupportRepository.fetchThread(conversationId)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
    } finally {
        loading?.value = false
    }
}
