/*
 * Serves as one value-change callback for many fields, with kind, fixed at construction, choosing
 * the branch. Kinds 1, 3, 5, 6, 7 and 9 store the string unchanged; 0 caps it at 32 characters; 2
 * and 10 keep only digits, '+' and spaces; 8 keeps digits and caps them at 6; 4 stores a map. Any
 * other kind reads the state as a function of Float and returns its result; all listed kinds
 * return Unit. An input of the wrong type fails its cast with ClassCastException.
 */
package app.ui4

import androidx.compose.runtime.MutableState

// Value-change callback shared by several text fields; kind selects how the input is
// filtered before it is stored in the state.
class TextInputCallback2(
    private val state: MutableState<Any>,
    private val kind: Int,
) : Function1<Any, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any): Any? {
        when (kind) {
            0 -> {
                val text = input as String
                // Longer input is cut, not rejected: a 40-character string keeps its first 32
                // characters.
                state.value = text.take(32)
            }
            1 -> {
                val text = input as String
                state.value = text
            }
            2 -> {
                val text = input as String
                // For example, "+1 (55) 5-0" becomes "+1 55 50". isDigit also accepts non-ASCII
                // Unicode digits.
                val builder = StringBuilder()
                for (element in text) {
                    if (element.isDigit() || element == '+' || element == ' ') {
                        builder.append(element)
                    }
                }
                state.value = builder.toString()
            }
            3 -> {
                val text = input as String
                state.value = text
            }
            4 -> {
                val map = input as Map<*, *>
                state.value = map
            }
            5 -> {
                val text = input as String
                state.value = text
            }
            6 -> {
                val text = input as String
                state.value = text
            }
            7 -> {
                val text = input as String
                state.value = text
            }
            8 -> {
                val text = input as String
                val builder = StringBuilder()
                for (element in text) {
                    if (element.isDigit()) {
                        builder.append(element)
                    }
                }
                // Filters first, then caps: "12a34567" gives "1234567", then "123456".
                state.value = builder.toString().take(6)
            }
            9 -> {
                val text = input as String
                state.value = text
            }
            10 -> {
                val text = input as String
                val builder = StringBuilder()
                for (element in text) {
                    if (element.isDigit() || element == '+' || element == ' ') {
                        builder.append(element)
                    }
                }
                state.value = builder.toString()
            }
            else -> {
                // This kind reads the state instead of writing it; the state must hold a function
                // taking a Float, or the cast fails.
                val fraction = input as Float
                return ((state.value as Function1<Float, Number>).invoke(fraction)).toFloat()
            }
        }
        return Unit
    }
}
