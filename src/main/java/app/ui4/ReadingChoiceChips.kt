/*
 * Draws one row of selectable chips for the reading form as the content of a flow row. Index 9
 * gives left and right arm chips, and every other index gives sitting, standing and lying chips. A
 * chip is selected when the accessor's string equals its option. Its click callback is a
 * SetStateAction built from the option and the accessor, cached in the composer's remembered
 * slots.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import app.api.humanize

/**
 * The reading form's chips, the content of a flow row: index 9 the arm, index 8 the body position;
 * [accessor] holds the choice. They were indices 9 and 8 of the R8-merged FormContent; they stand
 * apart so that they build without that class's other fragments.
 */
@Suppress("UNCHECKED_CAST")
class ReadingChoiceChips(private val accessor: MutableState<Any?>, private val index: Int) : Function3<Any?, Any?, Any?, Unit> {

    override operator fun invoke(a: Any?, b: Any?, c: Any?) {
        // Only 9 is matched, so any other index, not just 8, falls through to the position chips.
        when (index) {
            9 -> composed(b, c) {
                val scope = a as FlowRowScope
                val composer = b as Composer
                val changed = c as Int
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    for (side in listOf(*arrayOf("left", "right"))) {
                        // A null accessor, or a value not in the list, leaves every chip
                        // unselected.
                        val selected = (accessor.value as String?) == side
                        val label = humanize(side) + " arm"
                        // The callback is rebuilt when the accessor or the side changes, or while
                        // its slot is still Composer.Empty. Using or rather than || keeps both
                        // changed() calls running every time.
                        val sideChanged = composer.changed(accessor) or composer.changed(side)
                        var onSelect = composer.rememberedValue()
                        if ((sideChanged || onSelect === Composer.Empty)) {
                            onSelect = SetStateAction(side, accessor, 11)
                            composer.updateRememberedValue(onSelect)
                        }
                        labelledButton(label, selected, (onSelect as () -> Unit))
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> composed(b, c) {
                val scope = a as FlowRowScope
                val composer = b as Composer
                val changed = c as Int
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    for (option in listOf(*arrayOf("sitting", "standing", "lying"))) {
                        val current = accessor.value as String?
                        val selected = current == option
                        val label = humanize(option)
                        val optionChanged = composer.changed(accessor) or composer.changed(option)
                        var onSelect = composer.rememberedValue()
                        if ((optionChanged || onSelect === Composer.Empty)) {
                            // This follows the same pattern as the arm chips, except that
                            // SetStateAction gets 10 instead of 11.
                            onSelect = SetStateAction(option, accessor, 10)
                            composer.updateRememberedValue(onSelect)
                        }
                        labelledButton(label, selected, (onSelect as () -> Unit))
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
