package app.ui

import androidx.compose.runtime.MutableState
import app.ui4.AuthViewModel
import app.viewmodel.UpdateTask

/**
 * The security screen's "Change password": the view model sends the change (UpdateTask), and once
 * it is made PasswordChangedReset empties the form and shows that it changed. It was kind 5 of the
 * R8-merged TaskLambda (`b1.y2_2` in the password change), which hands on to it; the fields keep
 * that class's layout (the current password in state).
 */
@Suppress("UNCHECKED_CAST")
class PasswordChangeAction(
    val state: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) : Function0<Any?> {

    constructor(h: Any?, g1: MutableState<Any?>, i: Any?, j: Any?, k: MutableState<Any?>) : this(
        g1 as Any?, h, i, j, k
    )

    override fun invoke(): Any {
                val viewModel = first as AuthViewModel
                val currentState = state as MutableState<Any?>
                val newState = second as MutableState<Any?>
                val errorState = third as MutableState<Any?>
                val doneState = fourth as MutableState<Any?>
                val current = currentState.value as String
                val new = newState.value as String
                val callback = PasswordChangedReset(errorState, currentState, newState, doneState)
                viewModel.runTask(UpdateTask(current, new, viewModel, callback, null, 4))
                return Unit
    }
}
