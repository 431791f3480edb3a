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
        when (index) {
            9 -> composed(b, c) {
                val flowRowScope = a as FlowRowScope
                val composerImpl = b as Composer
                val bioThousands = c as Int
                if (composerImpl.shouldExecute((bioThousands and 17) != 16, bioThousands and 1)) {
                    for (s in listOf(*arrayOf("left", "right"))) {
                        val isEmbedded = (accessor.value as String?) == s
                        // The displayed label is the humanized side plus " arm", while the stored
                        // value stays "left" or "right".
                        val setStateAction = humanize(s) + " arm"
                        val changed = composerImpl.changed(accessor) or composerImpl.changed(s)
                        var computedValue = composerImpl.rememberedValue()
                        if ((changed || computedValue === Composer.Empty)) {
                            computedValue = SetStateAction(s, accessor, 11)
                            composerImpl.updateRememberedValue(computedValue)
                        }
                        val dateString = computedValue
                        labelledButton(setStateAction, isEmbedded, (dateString as () -> Unit))
                    }
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            else -> composed(b, c) {
                val flowRowScope = a as FlowRowScope
                val composerImpl = b as Composer
                val bioThousands = c as Int
                if (composerImpl.shouldExecute((bioThousands and 17) != 16, bioThousands and 1)) {
                    for (option in listOf(*arrayOf("sitting", "standing", "lying"))) {
                        val stateValue = accessor.value as String?
                        val fg = stateValue == option
                        // The button shows the humanized position, but the raw string ("sitting",
                        // "standing", "lying") is what gets stored and compared.
                        val lb = humanize(option)
                        val changed = composerImpl.changed(accessor) or composerImpl.changed(option)
                        var initialValue = composerImpl.rememberedValue()
                        if ((changed || initialValue === Composer.Empty)) {
                            initialValue = SetStateAction(option, accessor, 10)
                            composerImpl.updateRememberedValue(initialValue)
                        }
                        labelledButton(lb, fg, (initialValue as () -> Unit))
                    }
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
        }
    }
}
