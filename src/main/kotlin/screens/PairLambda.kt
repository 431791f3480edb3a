package screens

import androidx.compose.runtime.MutableState
import app.ui4.AuthViewModel
import app.ui4.SessionRestorer

/**
 * The code screen's Verify action (kind 0): checks the typed sign-in code against the pending
 * code step (SessionRestorer kind 1, unlockWithCode).
 */
class PairLambda(
    private val viewModel: AuthViewModel,
    private val code: MutableState<*>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (kind == 0) viewModel.runTask(SessionRestorer(viewModel, code.value as String, null, 1))
    }
}
