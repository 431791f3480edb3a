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
                val flowRowScope = a as FlowRowScope
                val composerImpl = b as Composer
                val bioThousands = c as Int
                if (composerImpl.shouldExecute((bioThousands and 17) != 16, bioThousands and 1)) {
                    for (choiceOption in detailCategories) {
                        val stateValue = choiceOption.component1()
                        val state = choiceOption.component2()
                        val computationState = (accessor.value as String?) == stateValue
                        val changed = composerImpl.changed(stateValue)
                        var computedValue = composerImpl.rememberedValue()
                        if ((changed || computedValue === Composer.Empty)) {
                            computedValue = SetStateAction(stateValue, accessor, 6)
                            composerImpl.updateRememberedValue(computedValue)
                        }
                        labelledButton(state, computationState, (computedValue as () -> Unit))
                    }
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
    }
}
