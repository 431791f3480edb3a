/*
 * Runs one of three suspend animations chosen by state, which each constructor sets: 0 animates an
 * Animatable to amount with an argument taken from a yb, 1 scrolls a LazyListState to item amount
 * within the caller's ScrollScope, and 2 plays a pulse on an Animatable. invoke casts value and
 * receiver back to the types its state expects.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.lazy.LazyLayoutScrollScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.animateScrollToItem
import androidx.compose.foundation.pager.PagerState

// Suspend blocks for a page scroll and two value animations; [state] selects the block.
class ProgressAnimation private constructor(
    val state: Int,
    val amount: Int,
    val value: Any?,
    val receiver: Any?
) : suspend (Any?) -> Unit {

    /**
     * The item index goes to amount, the list state to receiver, and value stays null.
     */
    constructor(pagerState: LazyListState, page: Int) : this(1, page, null, pagerState)

    constructor(target: PagerState, index: Int, animatable: Animatable<Float, AnimationVector1D>) : this(2, index, animatable, target)

    constructor(animatable: Animatable<Float, AnimationVector1D>, target: Int, spec: yb) : this(0, target, animatable, spec)

    override suspend fun invoke(p1: Any?) {
        when (state) {
            0 -> runAmount(value as Animatable<Float, AnimationVector1D>, receiver as yb)
            // Only this state reads p1, which must be a ScrollScope.
            1 -> runFlow(p1 as ScrollScope, receiver as LazyListState)
            else -> runPulse(value as Animatable<Float, AnimationVector1D>)
        }
    }

    private suspend fun runAmount(m: Animatable<Float, AnimationVector1D>, n: yb) {
        val b = n.b
        m.animateTo(amount.toFloat(), b)
    }

    private suspend fun runFlow(m: ScrollScope, n: LazyListState) {
        val scroller = LazyLayoutScrollScope(n, m)
        val layoutInfo = n.layoutInfo
        val path = layoutInfo.density
        // Targets item index amount at scroll offset 0.
        scroller.animateScrollToItem(amount, 0, 100, path)
    }

    // Shrinks to 0.8 and springs back over 500 ms, only while the target is at this index.
    private suspend fun runPulse(m: Animatable<Float, AnimationVector1D>) {
        if ((receiver as PagerState).currentPage != amount) {
            return
        }
        // snapTo cancels any running animation, so a repeated pulse restarts from 0.8.
        m.snapTo(0.8f)
        m.animateTo(1.0f, tween(500, easing = FastOutSlowInEasing))
    }
}
