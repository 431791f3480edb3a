/*
 * Serves as the change callback for many form inputs, with caseIndex choosing how each incoming
 * value is cleaned before it is written to the shared state. Most cases cap text length with take,
 * some store the value as it is, and others keep only digits, toggle list membership, or accept
 * booleans, maps, choices or null. A value of the wrong type for the chosen case throws
 * ClassCastException at the cast.
 */
package app.ui4

import androidx.compose.runtime.MutableState

class TextInputCallback(val state: MutableState<Any?>, val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                val text = value as String
                // Trimming runs on every change, so leading and trailing spaces never reach the
                // state.
                state.value = text.trim()
            }
            1 -> {
                val text = value as String
                // take keeps the first 80 chars, so a 100-char entry is cut to 80 and a shorter
                // one is stored unchanged.
                state.value = text.take(80)
            }
            2 -> {
                val text = value as String
                state.value = text.take(300)
            }
            3 -> {
                val text = value as String
                state.value = text.take(2000)
            }
            4 -> {
                val flag = value as Boolean
                state.value = flag
            }
            5 -> {
                val text = value as String
                state.value = text.take(1000)
            }
            6 -> {
                val text = value as String
                state.value = text.take(2000)
            }
            7 -> {
                val text = value as String
                state.value = text.take(200)
            }
            8 -> {
                val text = value as String
                state.value = text.take(200)
            }
            9 -> {
                val map = value as Map<*, *>
                state.value = map
            }
            10 -> {
                val text = value as String
                state.value = text
            }
            11 -> {
                val text = value as String
                // Only digits are kept, and then at most three of them, so "a12b345" becomes
                // "123".
                val filtered = text.filter { Character.isDigit(it) }
                state.value = filtered.take(3)
            }
            12 -> {
                val text = value as String
                state.value = text.take(500)
            }
            13 -> {
                val choice = value as ChoiceOption
                state.value = choice
            }
            14, 15, 16 -> {
                val text = value as String
                state.value = text
            }
            17 -> {
                val text = value as String
                state.value = text.take(300)
            }
            18, 19 -> {
                val text = value as String
                state.value = text.take(200)
            }
            20, 26 -> {
                val text = value as String
                val current = state.value as List<String>
                // This toggles membership: with ["x"] stored, "x" gives [] and "y" gives ["x",
                // "y"]. The state must already hold a List<String>.
                state.value = if (text in current) current - text else current + text
            }
            21, 22 -> {
                val text = value as String
                state.value = text.take(80)
            }
            23 -> {
                val text = value as String
                state.value = text.take(200)
            }
            24, 27, 28 -> {
                val text = value as String
                state.value = text
            }
            // This is the only case that accepts null.
            25 -> state.value = value as String?
            else -> {
                val text = value as String
                state.value = text
            }
        }
    }
}
