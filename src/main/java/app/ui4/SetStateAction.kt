package app.ui4

import androidx.compose.runtime.MutableState

/**
 * Mode 2 toggles a single selection, mode 13 toggles list membership, and any other mode
 * overwrites.
 */
class SetStateAction(val value: String, val state: MutableState<Any?>, val mode: Int) : Function0<Unit> {
    override fun invoke() {
        var choice: Any? = value
        when (mode) {
            // Toggles the selection: choosing the current value again clears it.
            2 -> { state.value = if (state.value == choice) null else choice }
            // Toggles the value's membership in the selected list.
            13 -> {
                // The state must already hold a List; null or another type makes this cast throw.
                state.value = (state.value as List<*>).let { current ->
                    if (current.contains(choice)) current - choice else current + choice
                }
            }
            else -> { state.value = choice }
        }
    }
}
