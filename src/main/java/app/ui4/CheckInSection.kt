/*
 * Draws a check-in form inside a caller's column: an intro, one block per question, a status line
 * and, when enabled, an emergency notice. Every input writes straight into the shared answers map
 * under the question's key, so the caller reads the answers from that map and reports progress
 * through statusState. Free-text answers are stored as the typed string, "multi" answers as a
 * comma-joined list of option values, and every other type as the single chosen option value.
 */
package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.api.ApiService
import app.api.CheckInForm
import app.api.CheckInOption
import app.api.CheckInQuestion

/**
 * Holds no state of its own: answers and statusState belong to the caller, so the values last as
 * long as the caller keeps those holders, and a change to either recomposes this section.
 */
class CheckInSection(
    val checkInForm: CheckInForm,
    val emergencyCallEnabled: Boolean,
    val answers: SnapshotStateMap<String, Any>,
    val statusState: MutableState<String>
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(p1: ColumnScope) {
        p1.run {
            Text(checkInForm.intro, color = MaterialTheme.colorScheme.onSurfaceVariant)
            // filterIsInstance drops any entry of questions that is not a CheckInQuestion, so
            // nothing is drawn for it.
            checkInForm.questions.filterIsInstance<CheckInQuestion>().forEach { question ->
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(question.text, style = MaterialTheme.typography.titleSmall)
                    // Any type other than "text" or "multi", including an unknown one, falls to
                    // the single-choice branch.
                    when (question.type) {
                        "text" -> OutlinedTextField(
                            value = answers[question.key] as? String ?: "",
                            onValueChange = { answers[question.key] = it },
                            modifier = Modifier.fillMaxWidth(),
                            singleLine = false,
                            minLines = 2,
                            shape = MaterialTheme.shapes.small,
                        )

                        "multi" -> FlowRow(
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalArrangement = Arrangement.spacedBy(2.dp)
                        ) {
                            question.options.filterIsInstance<CheckInOption>().forEach { option ->
                                val values = answers[question.key] as? String ?: ""
                                // Tapping toggles option.value in the comma-joined string: with
                                // "a,b" stored, tapping b leaves "a" and tapping c gives "a,b,c";
                                // the isNotBlank filter drops the lone empty piece that splitting
                                // "" yields, so a first pick stores "c", not ",c".
                                SelectionChip(
                                    text = option.label,
                                    selected = values.split(",").contains(option.value),
                                    onClick = {
                                        val list =
                                            values.split(",").filter { it.isNotBlank() }.toMutableList()
                                        if (list.contains(option.value)) list.remove(option.value)
                                        else list.add(option.value)
                                        answers[question.key] = list.joinToString(",")
                                    }
                                )
                            }
                        }

                        else -> FlowRow(
                            horizontalArrangement = Arrangement.spacedBy(6.dp),
                            verticalArrangement = Arrangement.spacedBy(2.dp)
                        ) {
                            // Single choice: the chip whose value equals the stored answer is
                            // selected, and tapping any chip replaces the answer; tapping the
                            // selected chip again leaves it selected.
                            question.options.filterIsInstance<CheckInOption>().forEach { option ->
                                SelectionChip(
                                    text = option.label,
                                    selected = answers[question.key] == option.value,
                                    onClick = { answers[question.key] = option.value }
                                )
                            }
                        }
                    }
                }
            }

            // Shows whatever the caller last put in statusState.
            StatusText(statusState.value)
            // The notice splices ApiService.emergencyNumbers into its sentence and appears only
            // when the flag is set.
            if (emergencyCallEnabled) {
                Text(
                    "In an emergency call ${ApiService.emergencyNumbers}. Check-ins are not watched around the clock.",
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
