/*
 * Runs one suspending load chosen by caseIndex and publishes its result through the output Compose
 * state. Case 0 passes holder and output to ComposeSingletons.delayFor, case 1 fetches update
 * information on the IO dispatcher, and every other index hands holder, output and caseIndex to
 * SignUpLoad.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import app.api.AppUpdateCheck
import app.api.AppUpdateInfo
import app.api.AuthApiClient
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
     * Leaves holder null, so an instance built here must not run case 0, whose holder!! would
     * throw.
     */
    constructor(caseIndex: Int, continuation: Continuation<*>?, output: MutableState<Any?>) :
        this(null, output, continuation, caseIndex)

    public suspend operator fun invoke(scope: CoroutineScope): Unit {
        when (caseIndex) {
            0 -> ComposeSingletons.delayFor(holder!!, output)
            1 -> {
                // A null result is allowed by the cast and clears any earlier update info held in
                // output.
                output.value = withContext(Dispatchers.IO, AppUpdateCheck()) as AppUpdateInfo?
            }
            // The sign-up form's loads (its programmes, the registration options) stand apart as SignUpLoad.
            else -> SignUpLoad(holder, output, caseIndex).invoke(scope)
        }
    }
}
