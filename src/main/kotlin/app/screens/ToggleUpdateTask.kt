package app.screens

import androidx.compose.runtime.MutableState
import app.ui4.setEmailNotifications
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Sends the "Email me my notifications" switch to the server (EmailNotificationsToggle,
 * SuspendLambdaDispatcher kind 17 in the first commit, launches it); a refusal is shown in [error].
 */
class ToggleUpdateTask(
    private val enabled: Boolean,
    private val error: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            error.value = null
            setEmailNotifications(enabled)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error.value = e.message ?: "Couldn't save this. Try again."
        }
    }
}
