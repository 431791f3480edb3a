package app.ui4

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import app.api.Reply

// Coroutine body: kind 0 loads a text into a state, kind 1 sends a reply and ignores any failure.
class LoadStateCoroutine private constructor(
    val kind: Int,
    val target: Any?,
    val flag: Boolean,
) : suspend (CoroutineScope) -> Unit {

    /**
     * This constructor selects kind 1 and keeps the reply for ApiService.chat.
     */
    constructor(reply: Reply, flag: Boolean) : this(1, reply, flag)

    constructor(flag: Boolean, state: MutableState<String?>) : this(0, state, flag)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val state = target as MutableState<String?>
                val result = UiShared.runTask(FetchCoroutine(flag, null))
                // The cast accepts a null result and stores null.
                state.value = result as String?
            }
            // Kind 1, the vote on an answer, stands apart as AnswerVoteCoroutine.
            else -> AnswerVoteCoroutine(target as Reply, flag).invoke(scope)
        }
    }
}
