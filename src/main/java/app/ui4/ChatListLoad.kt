package app.ui4

import androidx.compose.runtime.MutableState
import app.api.ApiService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the assistant's saved chats (the chat list, conversationList): [source] gets the list, or
 * [target] the reason it could not be loaded. It was case 1 of the R8-merged LoadScreenCoroutine,
 * which hands on to it; it stands apart so that it builds without that class's other cases (README).
 */
internal class ChatListLoad(
    private val source: MutableState<Any?>,
    private val target: MutableState<Any?>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
                try {
                    val list = ApiService.instance.chat()
                    starterPrompts as Any
                    source.value = list as List<Any>?
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    val message = e.message
                    // An exception without a message gets a fixed fallback text, and the chat list
                    // in source keeps its previous value.
                    val errorText = message ?: "Could not load your chats."
                    starterPrompts as Any
                    target.value = errorText
                }
    }
}
