/*
 * Bundles many suspend actions into one callable: variant picks the branch, and first, second and
 * third carry its arguments, cast on invoke to the types that branch expects. Several branches
 * forward the slots unchanged to separate task classes or top-level functions and return their
 * result; the rest return Unit. A slot holding the wrong type fails only when invoked, with a
 * ClassCastException.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.compose.foundation.MutatePriority
import androidx.compose.material3.TooltipState
import androidx.compose.material3.internal.a_2
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.api.ApiClient
import app.api.ApiException
import app.api.ApiService
import app.api.AuthApiClient
import app.api.CheckInForm
import app.api.Patient
import app.api.QuestionnaireInfo
import app.common.SwipeAnchorState
import app.ui4.AuthViewModel
import app.screens.BadgePoller
import kotlinx.coroutines.withTimeout
import org.json.JSONArray
import org.json.JSONObject

class SuspendTask(val first: Any?, val second: Any?, val third: Any?, val variant: Int) : suspend () -> Any? {

    /**
     * Variant 8 has no case of its own, so it reaches else, which reads only second and third;
     * first stays null.
     */
    constructor(viewModel: AuthViewModel, activity: Activity) : this(null, viewModel, activity, 8)

    override suspend fun invoke(): Any? =
        when (variant) {
            0 -> {
                val controller = first as TooltipState
                val showRequest = second as TooltipShowRequest
                val priority = third as MutatePriority
                try {
                    // The tooltip stays visible for at most 1.5 seconds
                    withTimeout(1500L) { showRequest.show() }
                } finally {
                    // Runs even when the timeout cancels show, so the tooltip is dismissed unless
                    // priority is PreventUserInput; the timeout's exception still leaves invoke
                    // afterwards.
                    if (priority != MutatePriority.PreventUserInput) controller.dismiss()
                }
                Unit
            }
            1 -> {
                val state = first as SwipeAnchorState
                val block = third as suspend SwipeAnchorState.(Any?) -> Unit
                // The drag target comes from second and is set before input handling starts.
                state.setDragTarget(second)
                a_2.a({ state.dragInputs() }, { input -> state.block(input) })
                Unit
            }
            // Sending a message in a consultation stands apart (README).
            2 -> ConsultMessageTask(first, second, third).invoke()
            3 -> {
                val mfaToken = first as String
                val code = second as String
                val expectedKey = third as String
                // Any value returned by the verification is dropped; the branch yields Unit.
                AuthApiClient.verifyEmailCode(mfaToken, code, expectedKey)
                Unit
            }
            // Sending the health questionnaire's answers stands apart as app.ui4.submitQuestionnaireAnswers (README).
            4 -> app.ui4.submitQuestionnaireAnswers(first as String, second as QuestionnaireInfo, third as MutableState<Map<String, Any?>>)
            // The slots pass unchanged to a dedicated task whose result is returned.
            5 -> BadgePollTask(first, second, third).invoke()
            6 -> PhotoUploadTask(first, second, third).invoke()
            // Sending a programme check-in stands apart as app.ui4.submitCheckIn (README).
            7 -> app.ui4.submitCheckIn(first as String, second as CheckInForm, third as SnapshotStateMap<String, Any?>)
            // Sign-in with Google stands apart as GoogleSignInTask.
            else -> GoogleSignInTask(second, third).invoke()
        }
}
