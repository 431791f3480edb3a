package app.ui4

import androidx.compose.runtime.MutableState
import app.api.ApiService
import app.api.SupportRepository

class MessageLoader(
    val source: MutableState<Any?>,
    val target: MutableState<Any?>,
    val mode: Int,
) : suspend () -> Any? {
    /**
     * Modes 0 and 1 fetch using the String in source. Their failures propagate to the caller.
     */
    override suspend fun invoke(): Any? {
        when (mode) {
            0 -> {
                target.value = ApiService.lookup.fetchText(source.value as String) as String
                return Unit
            }
            1 -> {
                target.value = ApiService.lookup.fetchList(source.value as String) as List<*>
                return Unit
            }
            else -> {
                try {
                    val messages = SupportRepository.loadMessages() as List<*>
                    source.value = messages
                    // Clears any earlier error after a successful load.
                    target.value = null
                } catch (e: Exception) {
                    // Only report the error when nothing has been loaded yet.
                    if (source.value as List<*>? == null) {
                        target.value = e.message ?: "Could not load messages."
                    }
                }
                return 45
            }
        }
    }
}
