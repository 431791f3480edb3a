/*
 * A layout modifier node that measures its child with the given constraints and feeds the child's
 * size and constraints to measureBlock, which returns a new anchor set plus a payload. A changed
 * set is pushed into nodeState. Both nodeState and measureBlock must be assigned before the first
 * measure pass, because both are dereferenced with !!. The measured flag limits lookahead to one
 * anchor computation until onReset clears it.
 */
package app.code

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import app.gesture.DragOrientation
import app.ui.ContainerContentDraw
import app.util.AuthApi2

class MeasureNode() :
    Modifier.Node(), LayoutModifierNode {

    var nodeState: AnchorState? = null
    var measureBlock: ((IntSize, Constraints) -> Pair<AnchorSet, Any?>)? = null
    var anchor: DragOrientation? = null
    var measured: Boolean = false

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val p = measurable.measure(constraints)
        // Anchors are recomputed on every approach pass, but only once during lookahead.
        if (!isLookingAhead || !measured) {
            val w = p.width
            val outcome = measureBlock!!.invoke(
                IntSize(w, p.height),
                constraints,
            )
            val anim = nodeState!!
            val newAnchors = outcome.first
            val payload = outcome.second
            if (anim.value != newAnchors) {
                anim.anchorsHolder.value = newAnchors
                val lock = anim.dragMutex.mutex
                val looking = lock.tryLock()
                // tryLock does not wait. When the drag mutex is free, the node applies the
                // measured progress and the payload itself; otherwise it only records the payload
                // through setAnchor.
                if (looking) {
                    try {
                        val state = anim.measureState
                        val progress = anim.value.measure(payload)
                        // A NaN progress skips applyMeasure and leaves the stored anchor as it is.
                        if (!progress.isNaN()) {
                            AuthApi2.applyMeasure(state, progress)
                            anim.setAnchor(null)
                        }
                        anim.apply(payload)
                    } finally {
                        lock.unlock(null)
                    }
                }
                if (!looking) anim.setAnchor(payload)
            }
        }
        measured = isLookingAhead || measured
        return layout(p.width, p.height, emptyMap(), ContainerContentDraw(this, this@MeasureNode, p))
    }

    override fun onReset() {
        measured = false
    }
}
