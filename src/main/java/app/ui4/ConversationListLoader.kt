package app.ui4

import androidx.compose.runtime.MutableState
import app.api.SupportRepository
import kotlin.coroutines.cancellation.CancellationException

/**
 * Loads the care team's conversations into [source], and a failure's message into [target] while
 * nothing has loaded (CareTeamPane). It was the conversation mode of MessageLoader; it stands apart
 * so that it builds without that class's other modes, whose `ApiService.lookup` is missing (README).
 */
class ConversationListLoader(
    val source: MutableState<Any?>,
    val target: MutableState<Any?>,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        try {
            val messages = SupportRepository.fetchConversations() as List<*>
            source.value = messages
            // Clears any earlier error after a successful load.
            target.value = null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Only report the error when nothing has been loaded yet.
            if (source.value as List<*>? == null) {
                target.value = e.message ?: "Could not load messages."
            }
        }
        return 45
    }
}
