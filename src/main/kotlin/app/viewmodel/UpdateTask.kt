package app.viewmodel

import app.api.AuthApiClient
import app.ui4.AuthViewModel
import kotlin.coroutines.Continuation

/**
 * The password change's request, launched by the security screen's "Change password"
 * (PasswordChangeAction, TaskLambda kind 5 in the first commit, with kind 4 of this class): the
 * server is asked to change [current] to [new]; once it has, [callback] clears the form and shows
 * that the password changed. A refusal ends the task before the callback (the view model's runTask
 * shows it). Not in the first commit; its only caller shows what it does.
 */
class UpdateTask(
    private val current: String,
    private val new: String,
    @Suppress("unused") private val viewModel: AuthViewModel,
    private val callback: () -> Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend () -> Unit {
    override suspend fun invoke() {
        AuthApiClient.changePassword(current, new)
        callback()
    }
}
