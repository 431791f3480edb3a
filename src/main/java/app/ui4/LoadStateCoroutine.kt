package app.ui4

import app.api.ApiService
import app.api.Reply

// Coroutine body: kind 0 loads a text into a state, kind 1 sends a reply and ignores any failure.
class LoadStateCoroutine private constructor(
    val kind: Int,
    val target: Any?,
    val flag: Boolean,
) : suspend (u7.v_2) -> Unit {

    /**
     * This constructor selects kind 1 and keeps the reply for ApiService.chat.
     */
    constructor(reply: Reply, flag: Boolean) : this(1, reply, flag)

    constructor(flag: Boolean, state: f1.b1_2<String?>) : this(0, state, flag)

    override suspend fun invoke(scope: u7.v_2) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val state = target as f1.b1_2<String?>
                val result = UiShared.runTask(FetchCoroutine(flag, null))
                // The cast accepts a null result and stores null.
                state.value = result as String?
            }
            else -> {
                val reply = target as Reply
                // runCatching catches every Throwable thrown by chat, CancellationException
                // included, so nothing escapes.
                runCatching { ApiService.chat(reply, flag) }
            }
        }
    }
}
