package app.ui4

import androidx.compose.runtime.MutableState

/**
 * Applies one input rule, chosen by caseIndex, to each new value before it goes into state. A
 * value of the wrong type throws ClassCastException instead of being stored.
 */
class TextInputCallback(val state: MutableState<Any?>, val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                val s = value as String
                // Only case 0 trims. The length-capped cases keep any surrounding spaces.
                state.value = s.trim()
            }
            1 -> {
                val s = value as String
                // take counts UTF-16 chars and drops the rest without notice, so pasting 100
                // characters here stores the first 80.
                state.value = s.take(80)
            }
            2 -> {
                val s = value as String
                state.value = s.take(300)
            }
            3 -> {
                val s = value as String
                state.value = s.take(2000)
            }
            4 -> {
                val b = value as Boolean
                state.value = b
            }
            5 -> {
                val s = value as String
                state.value = s.take(1000)
            }
            6 -> {
                val s = value as String
                state.value = s.take(2000)
            }
            7 -> {
                val s = value as String
                state.value = s.take(200)
            }
            8 -> {
                val s = value as String
                state.value = s.take(200)
            }
            9 -> {
                val map = value as Map<*, *>
                state.value = map
            }
            10 -> {
                val s = value as String
                state.value = s
            }
            11 -> {
                val s = value as String
                // Keeps digits only, then at most three of them: "a12b345" becomes "123".
                val filtered = s.filter { Character.isDigit(it) }
                state.value = filtered.take(3)
            }
            12 -> {
                val s = value as String
                state.value = s.take(500)
            }
            13 -> {
                val choice = value as ChoiceOption
                state.value = choice
            }
            14, 15, 16 -> {
                val s = value as String
                state.value = s
            }
            17 -> {
                val s = value as String
                state.value = s.take(300)
            }
            18, 19 -> {
                val s = value as String
                state.value = s.take(200)
            }
            20, 26 -> {
                val s = value as String
                // The current value must already be a List<String>. Each call toggles one entry:
                // ["a"] with "b" gives ["a","b"], and "b" again gives ["a"].
                val current = state.value as List<String>
                state.value = if (s in current) current - s else current + s
            }
            21, 22 -> {
                val s = value as String
                state.value = s.take(80)
            }
            23 -> {
                val s = value as String
                state.value = s.take(200)
            }
            24, 27, 28 -> {
                val s = value as String
                state.value = s
            }
            // This is the only case that accepts null.
            25 -> state.value = value as String?
            else -> {
                val s = value as String
                state.value = s
            }
        }
    }
}
