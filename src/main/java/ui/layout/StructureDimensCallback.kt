/*
 * Maps edges to ViewStructure dimensions, with zero scroll: (10,20,110,70) gives width 100, height
 * 50.
 */
package ui.layout

import android.view.ViewStructure

class StructureDimensCallback(
    private val structure: ViewStructure,
) : (Int, Int, Int, Int) -> Unit {
    override fun invoke(left: Int, top: Int, right: Int, bottom: Int) {
        structure.setDimens(left, top, 0, 0, right - left, bottom - top)
    }
}
