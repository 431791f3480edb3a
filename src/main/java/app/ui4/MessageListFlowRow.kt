/*
 * Draws one FilterChip per option of a check-in question and writes the answer into the shared
 * values map under the question's key. Mode 0 keeps the answer as a list of option values and
 * toggles membership on each tap. Mode 1 stores a single value, which replaces any earlier one.
 */
package app.ui4

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.api.CheckInQuestion

/**
 * Answer chips for a check-in question. The constructor picks the mode: values first for a
 * question with several answers (stored as a list), question first for a single answer.
 */
internal class MessageListFlowRow private constructor(
    private val mode: Int,
    private val values: MutableMap<String, Any?>,
    private val group: CheckInQuestion,
) : @Composable FlowRowScope.() -> Unit {

    constructor(values: MutableMap<String, Any?>, group: CheckInQuestion) : this(0, values, group)

    constructor(group: CheckInQuestion, values: MutableMap<String, Any?>) : this(1, values, group)

    @Composable
    override fun invoke(receiver: FlowRowScope) {
        when (mode) {
            0 -> {
                // A missing entry, or one that is not a List, yields an empty list, so no chip
                // starts selected.
                val currentValues = values[group.key] as? List<String> ?: emptyList()
                for (opt in group.options) {
                    val selected = currentValues.contains(opt.value)
                    // The click builds a new list from the one read at composition. For example,
                    // tapping b turns [a] into [a, b], and tapping a then gives [b].
                    FilterChip(
                        selected = selected,
                        onClick = {
                            values[group.key] =
                                if (currentValues.contains(opt.value)) currentValues - opt.value
                                else currentValues + opt.value
                        },
                        label = { Text(opt.label) },
                    )
                }
            }

            else -> for (opt in group.options) {
                // Plain equality is used, so a list left by mode 0 selects no chip here.
                val selected = values[group.key] == opt.value
                FilterChip(
                    selected = selected,
                    onClick = { values[group.key] = opt.value },
                    label = { Text(opt.label) },
                )
            }
        }
    }
}
