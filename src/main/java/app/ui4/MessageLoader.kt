/*
 * Loads data keyed by the string in source into target: mode 0 stores fetched text, mode 1 a
 * fetched list, and any other mode hands both states to ConversationListLoader and returns its
 * result.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import app.api.ApiService

class MessageLoader(
    val source: MutableState<Any?>,
    val target: MutableState<Any?>,
    val mode: Int,
) : suspend () -> Any? {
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
            // The conversation mode stands apart as ConversationListLoader.
            else -> return ConversationListLoader(source, target).invoke()
        }
    }
}
