/*
 * Wraps the login submit call as a no-argument function that hands the held view model, focus
 * manager and email and password states to AppScreens.submit.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager

// Bound reference to the login screen's submit action.
class LoginSubmitRef(
    private val viewModel: AuthViewModel,
    private val focusManager: FocusManager,
    private val emailState: MutableState<String>,
    private val passwordState: MutableState<String>,
) : Function0<Unit> {
    override operator fun invoke() {
        AppScreens.submit(viewModel, focusManager, emailState, passwordState)
    }
}
