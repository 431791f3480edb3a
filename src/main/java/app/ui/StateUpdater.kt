package app.ui

import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable
import androidx.compose.runtime.State

class StateUpdater(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val flag: Boolean
) : (Any?) -> Any {
    /**
     * Uses kind 3, which the last branch handles.
     */
    constructor(state: MutableState<Any?>, key: String, full: Boolean) : this(3, state, key, full)

    /**
     * Uses kind 2; single picks which pair of actions is registered.
     */
    constructor(single: Boolean, selected: i0.b_2, viewModel: CoroutineScope) : this(2, selected, viewModel, single)

    override fun invoke(value: Any?): Any = when (kind) {
        0 -> {
            val placeable = value as o2.a1_2
            val state = first as State<*>
            val layout = second as Placeable
            // When flag is set the value is offset by a further 5.
            placeable.g(layout, 0, 0, (((state.getValue() as Number).toFloat()) + if (flag) 5.0f else 0.0f))
            Unit
        }
        1 -> {
            val preview = first as g5.i_2
            val videoUri = second as List<*>
            val observer = h5.k_2(flag, videoUri, preview)
            preview.m.j.a(observer)
            d0.m1_2(2, preview, observer)
        }
        2 -> {
            val select = value as y2.k_2
            val selected = first as i0.b_2
            val viewModel = second as CoroutineScope
            if (flag) {
                val firstAction = i0.l_2(selected, viewModel, 0)
                select.e(y2.j_2.x, y2.a_2(null, firstAction))
                val secondAction = i0.l_2(selected, viewModel, 1)
                select.e(y2.j_2.z, y2.a_2(null, secondAction))
            } else {
                val firstAction = i0.l_2(selected, viewModel, 2)
                select.e(y2.j_2.y, y2.a_2(null, firstAction))
                val secondAction = i0.l_2(selected, viewModel, 3)
                select.e(y2.j_2.A, y2.a_2(null, secondAction))
            }
            Unit
        }
        else -> {
            val state = first as MutableState<Any?>
            val key = second as String
            val input = value as String
            val question = state.getValue() as Map<*, *>
            // Short fields are capped at 20 characters, the rest at 128.
            val maxChars = if (flag) 20 else 128
            // Input is truncated, not rejected: a 30-character entry keeps its first 20 when flag
            // is set.
            state.setValue(question + Pair(key, input.take(maxChars)))
            Unit
        }
    }
}
