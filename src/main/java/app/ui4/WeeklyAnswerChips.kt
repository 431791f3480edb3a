@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import app.api.PrescriptionRepository

/**
 * The weekly medicine check-in's chips, the content of a flow row (MedicinesScreen's WeeklyAnswer),
 * by [index]: 11 how the week went (PrescriptionRepository.adherenceOptions, one chosen), 12 why
 * doses were missed (missedDoseReasons, [accessor] holds the list of those chosen). They were those
 * indices of the R8-merged FormContent, which hands on to this class; they stand apart so that they
 * build without that class's other fragments (README).
 */
@Suppress("UNCHECKED_CAST")
class WeeklyAnswerChips(private val accessor: MutableState<Any?>, private val index: Int) : Function3<Any?, Any?, Any?, Unit> {

    override operator fun invoke(a: Any?, b: Any?, c: Any?) {
        when (index) {
            11 -> composed(b, c) {
                val flowRowScope = a as FlowRowScope
                val composerImpl = b as Composer
                val bioThousands = c as Int
                if (composerImpl.shouldExecute((bioThousands and 17) != 16, bioThousands and 1)) {
                    for (choiceOption in PrescriptionRepository.adherenceOptions) {
                        val component1 = choiceOption.component1()
                        val buttonColors = choiceOption.component2()
                        // Only component1 is checked for changes here; the lambda is rebuilt when
                        // the option key differs.
                        val s = (accessor.value as String?) == component1
                        val changed = composerImpl.changed(component1)
                        var computedValue = composerImpl.rememberedValue()
                        if ((changed || computedValue === Composer.Empty)) {
                            computedValue = SetStateAction(component1, accessor, 12)
                            composerImpl.updateRememberedValue(computedValue)
                        }
                        labelledButton(buttonColors, s, (computedValue as () -> Unit))
                    }
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            12 -> composed(b, c) {
                val flowRowScope = a as FlowRowScope
                val composerImpl = b as Composer
                val bioThousands = c as Int
                if (composerImpl.shouldExecute((bioThousands and 17) != 16, bioThousands and 1)) {
                    for (choiceOption in PrescriptionRepository.missedDoseReasons) {
                        val key = choiceOption.component1()
                        val s = choiceOption.component2()
                        val formatDate = accessor.value as List<*>
                        // Selection is list membership, so several missed-dose reasons can show
                        // selected at the same time.
                        val computationState = formatDate.contains(key)
                        val changed = composerImpl.changed(key)
                        var computedValue = composerImpl.rememberedValue()
                        if ((changed || computedValue === Composer.Empty)) {
                            computedValue = SetStateAction(key, accessor, 13)
                            composerImpl.updateRememberedValue(computedValue)
                        }
                        labelledButton(s, computationState, (computedValue as () -> Unit))
                    }
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
            else -> throw IllegalArgumentException("No weekly answer chips " + index)
        }
    }
}
