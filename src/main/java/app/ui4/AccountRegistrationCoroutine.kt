package app.ui4

import androidx.compose.runtime.MutableState
import app.api.ApiException
import app.api.AppUpdateCheck
import app.api.AppUpdateInfo
import app.api.AuthApiClient
import app.api.ProgrammeCatalogue
import app.api.SignUpOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers

internal class AccountRegistrationCoroutine(
    private val holder: MutableState<SignUpOptions?>?,
    private val output: MutableState<Any?>,
    continuation: Continuation<*>?,
    private val caseIndex: Int
) {
    /**
     * This constructor leaves holder null, so it is only usable with cases 1 and 2; case 0 and the
     * fallback branch dereference holder with !!.
     */
    constructor(caseIndex: Int, continuation: Continuation<*>?, output: MutableState<Any?>) :
        this(null, output, continuation, caseIndex)

    public suspend operator fun invoke(scope: CoroutineScope): Unit {
        when (caseIndex) {
            0 -> ComposeSingletons.delayFor(holder!!, output)
            1 -> {
                output.value = withContext(Dispatchers.IO, AppUpdateCheck()) as AppUpdateInfo?
            }
            2 -> {
                val list = ProgrammeCatalogue.programmes()
                output.value = list as List<Any>?
            }
            else -> {
                try {
                    val options = AuthApiClient.fetchRegistrationOptions() as SignUpOptions?
                    holder!!.value = options
                } catch (ae: ApiException) {
                    // A 404 means in-app sign-up is not offered, so a fixed explanation replaces
                    // the server text; other API errors show their own message, which may be null.
                    output.value =
                        if (ae.statusCode == 404)
                            "Creating an account in the app is not available. Ask your health worker to register you."
                        else
                            ae.message
                } catch (e: Exception) {
                    output.value = "Something went wrong. Please try again."
                }
            }
        }
    }
}
