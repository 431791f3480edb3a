package app.ui4

import androidx.compose.runtime.MutableState
import app.api.ApiException
import app.api.AuthApiClient
import app.api.ProgrammeCatalogue
import app.api.SignUpOptions
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * The sign-up form's loads, by [caseIndex]: 2 the programmes to choose from into [output]; any other
 * the registration options (facilities, whether sign-ups are approved at once) into [holder], or the
 * reason sign-up is not offered into [output]. They were cases 2 and else of the R8-merged
 * AccountRegistrationCoroutine; they stand apart so that they build without its other cases (README).
 */
internal class SignUpLoad(
    private val holder: MutableState<SignUpOptions?>?,
    private val output: MutableState<Any?>,
    private val caseIndex: Int
) {
    public suspend operator fun invoke(scope: CoroutineScope): Unit {
        when (caseIndex) {
            2 -> {
                val list = ProgrammeCatalogue.programmes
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
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    output.value = "Something went wrong. Please try again."
                }
            }
        }
    }
}
