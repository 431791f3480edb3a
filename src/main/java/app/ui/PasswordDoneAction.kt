package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import app.ui4.AuthViewModel

/**
 * The password gate's done key: the view model checks the typed password. It was opcode 19 of the
 * R8-merged SuspendLambdaDispatcher (`b1.d0_2` in PasswordGateContent), which hands on to it; the
 * slots keep that class's order: the view model, the focus manager, the password's state.
 */
@Suppress("UNCHECKED_CAST")
class PasswordDoneAction(val saf1: Any?, val saf2: Any?, val saf3: Any?) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
                val viewModel = saf1 as AuthViewModel
                val focus = saf2 as FocusManager
                val passwordState = saf3 as MutableState<Any?>
                viewModel.submitPassword(focus, passwordState)
                return Unit
    }
}
