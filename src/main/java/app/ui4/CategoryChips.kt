@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState

/**
 * What a correction request is about: the chips of the categories the clinic takes
 * (detailCategories), the content of a flow row (CorrectionsContent); [accessor] holds the chosen
 * key. It was index 7 of the R8-merged FormContent, which hands on to this class; it stands apart so
 * that it builds without that class's other fragments (README).
 */
@Suppress("UNCHECKED_CAST")
class CategoryChips(private val accessor: MutableState<Any?>, private val index: Int) : Function3<Any?, Any?, Any?, Unit> {

    override operator fun invoke(a: Any?, b: Any?, c: Any?) {
        composed(b, c) {
                val scope = a as FlowRowScope
                val composer = b as Composer
                val changed = c as Int
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    for (choice in detailCategories) {
                        val key = choice.component1()
                        val label = choice.component2()
                        val selected = (accessor.value as String?) == key
                        val keyChanged = composer.changed(key)
                        var onSelect = composer.rememberedValue()
                        if ((keyChanged || onSelect === Composer.Empty)) {
                            onSelect = SetStateAction(key, accessor, 6)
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
