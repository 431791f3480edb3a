/*
 * Copies the edges into the scope's reused frameRect, then has the renderer draw the node at its
 * index.
 */
package ui.layout

import sort.ItemSortKey

class FrameCallback(
    private val scope: LayoutScope,
    private val node: ItemSortKey,
) : (Int, Int, Int, Int) -> Unit {
    override fun invoke(left: Int, top: Int, right: Int, bottom: Int) {
        with(scope) {
            frameRect.set(left, top, right, bottom)
            renderer.drawNode(patient, node.index, frameRect)
        }
    }
}
