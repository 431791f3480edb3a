package app.ui4

import androidx.compose.runtime.MutableState
import app.api.ApiException
import app.api.ApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The e-mail buttons of ScreenContent2, by [mode]. Mode 1, the forgot-password step's "Email me a
 * reset link", takes (scope, busy, error, email, sentTo): it asks the server to mail a reset code to
 * the typed address and, once sent, keeps that address in sentTo. Mode 0 is the settings screen's
 * "Save email" (scope, busy, email, savedEmail, error), which comes with that screen.
 */
@Suppress("UNCHECKED_CAST")
class AuthEmailAction(
    private val scope: CoroutineScope,
    private val busy: MutableState<*>,
    private val second: MutableState<*>,
    private val third: MutableState<*>,
    private val fourth: MutableState<*>,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        check(mode == 1) { "AuthEmailAction mode $mode comes with the settings screen" }
        val error = second as MutableState<String?>
        val email = third as MutableState<String>
        val sentTo = fourth as MutableState<String?>
        val address = email.value.trim()
        (busy as MutableState<Boolean>).value = true
        error.value = null
        scope.launch {
            try {
                ApiService.instance.requestPasswordReset(address)
                sentTo.value = address
            } catch (e: ApiException) {
                // The server's message (an address it cannot read) shows under the field.
                error.value = e.message
            } finally {
                busy.value = false
            }
        }
    }
}
