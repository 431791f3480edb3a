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
import app.api.AuthStep
import app.api.CheckInForm
import app.api.GoogleCredentialFetcher
import app.api.NewUserDetails
import app.api.Patient
import app.api.QuestionnaireInfo
import app.common.SwipeAnchorState
import app.ui4.AuthViewModel
import app.screens.BadgePoller
import app.screens.CompleteProfile
import app.ui4.NeedsCode
import kotlinx.coroutines.withTimeout
import org.json.JSONArray
import org.json.JSONObject

/**
 * The meaning and type of first, second and third depend on variant; a mismatch fails with
 * ClassCastException when invoked, not at construction.
 */
class SuspendTask(val first: Any?, val second: Any?, val third: Any?, val variant: Int) : suspend () -> Any? {

    /**
     * Always selects the else branch, which ignores first.
     */
    constructor(viewModel: AuthViewModel, activity: Activity) : this(null, viewModel, activity, 8)

    override suspend fun invoke(): Any? =
        when (variant) {
            0 -> {
                val controller = first as TooltipState
                val showRequest = second as TooltipShowRequest
                val priority = third as MutatePriority
                // The timeout exception is not caught here, so it reaches the caller after the
                // finally block.
                try {
                    // The tooltip stays visible for at most 1.5 seconds
                    withTimeout(1500L) { showRequest.show() }
                } finally {
                    // Runs on completion, timeout or cancellation, but the tooltip is not
                    // dismissed when the priority is PreventUserInput.
                    if (priority != MutatePriority.PreventUserInput) controller.dismiss()
                }
                Unit
            }
            1 -> {
                val state = first as SwipeAnchorState
                val block = third as suspend SwipeAnchorState.(Any?) -> Unit
                state.setDragTarget(second)
                a_2.a({ state.dragInputs() }, { input -> state.block(input) })
                Unit
            }
            2 -> {
                val appointmentId = first as String
                val text = second as String
                val name = third as MutableState<String>
                ApiClient.post("/api/v1/consultations/appointments/$appointmentId/messages/",
                    JSONObject().put("body", text))
                // Cleared only once the post returns, so the text is kept if the request throws.
                name.value = ""
                Unit
            }
            3 -> {
                val mfaToken = first as String
                val code = second as String
                val expectedKey = third as String
                AuthApiClient.verifyEmailCode(mfaToken, code, expectedKey)
                Unit
            }
            4 -> {
                val questionnaireId = first as String
                val questionnaire = second as QuestionnaireInfo
                val answers = third as MutableState<Map<String, Any?>>
                val body = JSONObject()
                // Lists become JSON arrays; a null value makes JSONObject.put drop that key, so
                // unanswered questions are omitted.
                answers.value.forEach { (k, v) ->
                    body.put(k, if (v is List<*>) JSONArray(v) else v)
                }
                ApiClient.post("/api/v1/questionnaire-responses/",
                    JSONObject().put("patient", questionnaireId).put("questionnaire", questionnaire.questionnaireId)
                        .put("answers", body).put("context", "app"))
                Unit
            }
            5 -> {
                val config = ApiService.instance.getUpdates()
                val notificationCount = second as MutableIntState
                val counts = third as MutableIntState
                notificationCount.intValue = config.notifications
                // Only a change from an already known message count is reported
                if (counts.intValue >= 0 && config.messages != counts.intValue) {
                    (first as BadgePoller).callbacks.onNewMessage()
                }
                // Stored after every poll, so the first poll only records the baseline count.
                counts.intValue = config.messages
                // The poll interval from the server is this task's result.
                config.pollSeconds
            }
            // Variant 6 (the profile photo's upload) stands apart as PhotoUploadTask.
            6 -> PhotoUploadTask(first, second, third).invoke()
            7 -> {
                val referralId = first as String
                val form = second as CheckInForm
                // Iterates a plain copy rather than the live state map.
                val answers = (third as SnapshotStateMap<String, Any?>).toMap()
                val body = JSONObject()
                answers.forEach { (k, v) ->
                    body.put(k, if (v is List<*>) JSONArray(v) else v)
                }
                ApiClient.post("/api/v1/programme-checkins/",
                    JSONObject().put("area", referralId).put("form", form.code).put("answers", body))
                Unit
            }
            else -> {
                val m = second as AuthViewModel
                val context = third as Activity
                // Cleared before sign-in starts, so it stays null even if fetching the credential
                // throws.
                m.pendingPin.value = null
                val credential = GoogleCredentialFetcher.instance.getGoogleIdToken(context)
                when (val result = ApiService.instance.signInWithGoogle(credential)) {
                    AuthStep.Ok -> {
                        val userId = AuthApiClient.fetchCurrentUser()
                        // The id is stored for the session and analytics before the user is handed
                        // to the view model.
                        m.sessionStore.setUserId(userId.id)
                        m.analytics.setUserId(userId.id)
                        m.onUserLoaded(userId)
                    }
                    is app.api.NeedsCode -> m.setScreenState(NeedsCode(result.mfaToken))
                    is NewUserDetails -> {
                        // Keeps the credential with the details still needed to finish sign-up
                        m.pendingMessage.value = credential to result
                        m.setScreenState(CompleteProfile)
                    }
                }
                Unit
            }
        }
}
