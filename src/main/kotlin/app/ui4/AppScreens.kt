package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import app.api.AuthApiClient

/** Actions the screens share (the members their callers use so far). */
object AppScreens {

    /**
     * The sign-in form's submit ([LoginSubmitRef]): signs in with the typed username (trimmed) and
     * password. A two-step account goes to the code step; otherwise the account's screen follows.
     * A refused sign-in shows the server's message (AuthViewModel.runTask).
     */
    fun submit(
        viewModel: AuthViewModel,
        focusManager: FocusManager,
        emailState: MutableState<String>,
        passwordState: MutableState<String>,
    ) {
        focusManager.clearFocus()
        viewModel.runTask {
            when (val step = AuthApiClient.login(emailState.value.trim(), passwordState.value)) {
                is app.api.NeedsCode -> viewModel.screenState.value = NeedsCode(step.mfaToken)
                else -> viewModel.onUserLoaded(AuthApiClient.fetchCurrentUser())
            }
        }
    }
}
