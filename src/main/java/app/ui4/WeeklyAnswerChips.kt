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
                val scope = a as FlowRowScope
                val composer = b as Composer
                val changed = c as Int
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    for (choice in PrescriptionRepository.adherenceOptions) {
                        val key = choice.component1()
                        val label = choice.component2()
                        // Only key is checked for changes here; the lambda is rebuilt when
                        // the option key differs.
                        val selected = (accessor.value as String?) == key
                        val keyChanged = composer.changed(key)
                        var onSelect = composer.rememberedValue()
                        if ((keyChanged || onSelect === Composer.Empty)) {
                            onSelect = SetStateAction(key, accessor, 12)
                            composer.updateRememberedValue(onSelect)
                        }
                        labelledButton(label, selected, (onSelect as () -> Unit))
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            12 -> composed(b, c) {
                val scope = a as FlowRowScope
                val composer = b as Composer
                val changed = c as Int
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    for (choice in PrescriptionRepository.missedDoseReasons) {
                        val key = choice.component1()
                        val label = choice.component2()
                        val chosen = accessor.value as List<*>
                        // Selection is list membership, so several missed-dose reasons can show
                        // selected at the same time.
                        val selected = chosen.contains(key)
                        val keyChanged = composer.changed(key)
                        var onSelect = composer.rememberedValue()
                        if ((keyChanged || onSelect === Composer.Empty)) {
                            onSelect = SetStateAction(key, accessor, 13)
                            composer.updateRememberedValue(onSelect)
                        }
                        labelledButton(label, selected, (onSelect as () -> Unit))
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> throw IllegalArgumentException("No weekly answer chips " + index)
        }
    }
}
