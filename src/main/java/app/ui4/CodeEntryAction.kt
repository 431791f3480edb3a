/*
 * Each call reads kind, mutates the shared state holder, whose value is a String for kind 0 but a
 * Boolean otherwise, then calls into viewModel.
 */
package app.ui4

import androidx.compose.runtime.MutableState

/**
 * Click actions chosen by [kind]: 0 submits the entered code and clears the field,
 * 1 hides the dialog, 2 shows it and activates the session.
 */
class CodeEntryAction(
    @JvmField val viewModel: ResetCodeViewModel,
    @JvmField val state: MutableState<Any?>,
    @JvmField val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val code = state.value as String
                viewModel.launch(ResetCodeJob(viewModel, code, null, 1))
                // code was read before this reset, so the launched job keeps the entered text.
                state.value = ""
            }
            1 -> {
                state.value = false
                viewModel.onDismiss()
            }
            else -> {
                state.value = true
                viewModel.session.setActive(true)
            }
        }
        return Unit
    }
}
