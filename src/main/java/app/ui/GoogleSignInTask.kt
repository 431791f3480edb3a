package app.ui

import android.app.Activity
import app.api.ApiService
import app.api.AuthApiClient
import app.api.AuthStep
import app.api.GoogleSignInHelper
import app.api.NewUserDetails
import app.ui4.AuthViewModel
import app.ui4.NeedsCode
import app.ui4.SignUpForm

/**
 * Sign-in with Google, the task the sign-in form's Google button launches (FinishAction). It was the
 * else branch (variant 8) of the R8-merged SuspendTask; it stands apart so that it builds without
 * that class's other tasks (README).
 */
class GoogleSignInTask(val second: Any?, val third: Any?) : suspend () -> Unit {

    override suspend fun invoke() {
                val viewModel = second as AuthViewModel
                val context = third as Activity
                // Cleared before sign-in starts, so it stays null even if fetching the credential
                // throws.
                viewModel.pendingPin.value = null
                val credential = GoogleSignInHelper.getGoogleIdToken(context)
                when (val result = ApiService.instance.signInWithGoogle(credential)) {
                    AuthStep.Ok -> {
                        val userId = AuthApiClient.fetchCurrentUser()
                        // The id is stored for the session and analytics before the user is handed
                        // to the view model.
                        viewModel.appPrefs.setUser(userId.id)
                        // viewModel.analytics.setUserId(userId.id): no analytics service is in the app's code.
                        viewModel.onUserLoaded(userId)
                    }
                    is app.api.NeedsCode -> viewModel.screenState.value = NeedsCode(result.mfaToken)
                    is NewUserDetails -> {
                        // Keeps the credential with the details still needed to finish sign-up
                        viewModel.pendingPair.value = credential to result
                        viewModel.screenState.value = SignUpForm
                    }
                }
                Unit
    }
}
