package app.ui4

import kotlinx.coroutines.CoroutineScope
import app.api.ApiService
import app.api.Reply

/**
 * Sends a vote on one of the assistant's answers (ItemSelectAction). It was kind 1 of
 * LoadStateCoroutine; it stands apart so that it builds without that class's kind 0, which waits
 * for a missing FetchCoroutine (README).
 */
class AnswerVoteCoroutine(
    val target: Reply,
    val flag: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val reply = target
        // runCatching catches every Throwable thrown by chat, CancellationException
        // included, so nothing escapes.
        runCatching { ApiService.instance.chat(reply, flag) }
    }
}
