package app.ui4

import androidx.compose.runtime.MutableState
import app.api.ApiService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import repository.AccountRepository

/**
 * The e-mail buttons. Mode 0, "Save email" on the security screen: a code is mailed to the typed
 * address ([first] busy, [second] the address, [third] the saved address, [fourth] the error), which
 * becomes the saved one waiting for its code. Mode 1, "Email me a reset link" ([first] busy,
 * [second] the error, [third] the address, [fourth] where it was sent).
 */
@Suppress("UNCHECKED_CAST")
class AuthEmailAction(
    private val scope: CoroutineScope,
    private val first: MutableState<*>,
    private val second: MutableState<*>,
    private val third: MutableState<*>,
    private val fourth: MutableState<*>,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        val busy = first as MutableState<Any?>
        val error = (if (mode == 0) fourth else second) as MutableState<Any?>
        busy.value = true
        error.value = null
        scope.launch {
            try {
                if (mode == 0) {
                    val address = (second.value as String).trim()
                    AccountRepository.sendCode(address)
                    (third as MutableState<Any?>).value = address
                } else {
                    val address = (third.value as String).trim()
                    ApiService.instance.requestPasswordReset(address)
                    (fourth as MutableState<Any?>).value = address
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error.value = e.message ?: "Couldn't send the code. Check the address and try again."
            } finally {
                busy.value = false
            }
        }
    }
}
