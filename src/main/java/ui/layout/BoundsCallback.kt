/*
 * Forwards edge coordinates to the scope's renderer as a new Rect for a fixed index.
 */
package ui.layout

import android.graphics.Rect

class BoundsCallback(
    private val scope: LayoutScope,
    private val index: Int,
) : (Int, Int, Int, Int) -> Unit {
    override fun invoke(left: Int, top: Int, right: Int, bottom: Int) {
        scope.renderer.placeBounds(scope.patient, index, Rect(left, top, right, bottom))
    }
}
