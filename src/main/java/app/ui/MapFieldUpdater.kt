package app.ui

import androidx.compose.runtime.MutableState

/**
 * Writes a typed field into a map of fields kept in [first] under the key [second]; [flag] marks a
 * short field. It was kind 3 of the R8-merged StateUpdater, which hands on to it.
 */
@Suppress("UNCHECKED_CAST")
class MapFieldUpdater(val first: MutableState<Any?>, val second: String, val flag: Boolean) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        val state = first as MutableState<Any?>
        val key = second as String
        val input = value as String
        val question = state.value as Map<*, *>
        // Short fields are capped at 20 characters, the rest at 128.
        val maxChars = if (flag) 20 else 128
        // Input is truncated, not rejected: a 30-character entry keeps its first 20 when flag
        // is set.
        state.value = (question + Pair(key, input.take(maxChars)))
        return Unit
    }
}
