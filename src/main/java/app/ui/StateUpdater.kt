/*
 * Packs several one-argument UI callbacks into one function object. The kind field picks the
 * branch, and first, second and flag carry that branch's inputs as untyped values that are cast
 * back on each call. Kind 0 places a layout with a z-index taken from a state. Kind 1 registers a
 * lifecycle observer on a navigation entry. Kind 2 installs paging accessibility actions. Every
 * other kind builds a MapFieldUpdater and hands it the value. The secondary constructors fill in
 * kinds 3 and 2 with the matching argument order.
 */
package app.ui

import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable
import androidx.compose.runtime.State
import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.navigation.NavBackStackEntry

class StateUpdater(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val flag: Boolean
) : (Any?) -> Any {
    constructor(state: MutableState<Any?>, key: String, full: Boolean) : this(3, state, key, full)

    /**
     * The parameters are reordered here: selected becomes first, viewModel becomes second, and
     * single becomes the flag.
     */
    constructor(single: Boolean, selected: PagerState, viewModel: CoroutineScope) : this(2, selected, viewModel, single)

    override fun invoke(value: Any?): Any = when (kind) {
        0 -> {
            val placeable = value as Placeable.PlacementScope
            val state = first as State<*>
            val layout = second as Placeable
            // place takes x, y and a z-index. The z-index is the state's number plus 5 when flag
            // is set, so a value of 2 gives 7.0 with the flag and 2.0 without it.
            with(placeable) { layout.place(0, 0, (((state.value as Number).toFloat()) + if (flag) 5.0f else 0.0f)) }
            Unit
        }
        1 -> {
            val preview = first as NavBackStackEntry
            val videoUri = second as List<*>
            val observer = h5.k_2(flag, videoUri, preview)
            // The observer is registered on the entry's lifecycle before d0.m1_2 is called, and
            // that call's result is what this branch returns.
            preview.lifecycle.addObserver(observer)
            d0.m1_2(2, preview, observer)
        }
        2 -> {
            val select = value as SemanticsPropertyReceiver
            val selected = first as PagerState
            val viewModel = second as CoroutineScope
            // flag picks the axis. True registers PageUp and PageDown, false registers PageLeft
            // and PageRight, and each of the four actions is built with its own code from 0 to 3.
            if (flag) {
                val firstAction = i0.l_2(selected, viewModel, 0)
                select[SemanticsActions.PageUp] = AccessibilityAction(null, firstAction)
                val secondAction = i0.l_2(selected, viewModel, 1)
                select[SemanticsActions.PageDown] = AccessibilityAction(null, secondAction)
            } else {
                val firstAction = i0.l_2(selected, viewModel, 2)
                select[SemanticsActions.PageLeft] = AccessibilityAction(null, firstAction)
                val secondAction = i0.l_2(selected, viewModel, 3)
                select[SemanticsActions.PageRight] = AccessibilityAction(null, secondAction)
            }
            Unit
        }
        // Kind 3 stands apart as MapFieldUpdater (the edit form's fields build it).
        else -> MapFieldUpdater(first as MutableState<Any?>, second as String, flag).invoke(value)
    }
}
