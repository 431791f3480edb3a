/*
 * Creates a support conversation from the draft and the trimmed message, then passes the new
 * conversation id to onSent. Failures are written to error instead of being thrown. On every exit
 * path, sending is reset to false.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.api.ApiException
import app.api.SupportRepository
import app.api.Translations2
import kotlinx.coroutines.CancellationException

suspend fun sendMessageAction(
    draft: State<String>,
    message: MutableState<String>,
    privateOnly: Boolean,
    destination: MutableState<Boolean>,
    onSent: (String) -> kotlin.Unit,
    error: MutableState<String?>,
    sending: MutableState<Boolean>,
) {
    try {
        val draft = draft.value
        val text = message.value.trim()
        // The message goes to the secretary only when destination is set and the message is not
        // private-only.
        val routeToSecretary = destination.value && !privateOnly
        val created = SupportRepository.createConversation(draft, text, privateOnly, routeToSecretary)
        onSent(created.conversation.id)
    } catch (e: ApiException) {
        error.value = e.message
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        error.value = Translations2.translate("No connection. Your message was not sent.")
    } finally {
        sending.value = false
    }
}
