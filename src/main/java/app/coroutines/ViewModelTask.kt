package app.coroutines

import app.api.ApiException
import kotlin.coroutines.cancellation.CancellationException
import app.ui4.AuthViewModel

/**
 * Runs one of the view model's tasks ([AuthViewModel.runTask] launches it): state is the task and
 * capture the view model, whose error line shows what went wrong and whose loading flag is lowered
 * at the end. It was kind 25 of the R8-merged SuspendTask; it stands apart so that it builds
 * without that class's other kinds (README).
 */
@Suppress("UNCHECKED_CAST")
class ViewModelTask(private val state: Any?, private val capture: Any?) : suspend () -> Unit {

    override suspend fun invoke() {
                val viewModel = capture as AuthViewModel
                // ApiException is caught first so its own message is shown. Cancellation is
                // passed on; other exceptions get the generic text.
                try {
                    (state as suspend () -> Any?).invoke()
                } catch (e: ApiException) {
                    viewModel.showError(e.message)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    viewModel.showError("Something went wrong. Please try again.")
                } finally {
                    // Loading is cleared on success, failure and cancellation alike.
                    viewModel.setChecking(false)
                }
    }
}
