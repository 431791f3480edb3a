/*
 * Draws the correction-requests card body inside a column. It shows an explanation, a sent
 * confirmation, either the request form or a button that opens it, and then the past requests. The
 * category, note, status, sending flag and form visibility are MutableStates owned by the caller.
 * Send passes them, with the repository and user id, to sendCorrectionRequest. showForm switches
 * between the form and the Show form button; requestSent is cleared only when the form is
 * reopened.
 */
package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.api.Correction
import app.api.humanize
import app.icons.correctedIcon
import app.records.RecordRepository

// The correction requests card, moved out of SettingsContent2.kt (which keeps the settings sections,
// waiting for the security settings): its class keeps the name it had there.

class SettingsContent2(
    private val isPending: Boolean,
    private val state: State<List<Correction>?>,
    private val requestSent: MutableState<Boolean>,
    private val showForm: MutableState<Boolean>,
    private val category: MutableState<String>,
    private val noteText: MutableState<String>,
    private val statusText: MutableState<String>,
    private val repository: RecordRepository,
    private val userId: String,
    private val sending: MutableState<Boolean>,
) : (@Composable (ColumnScope) -> Unit) {
    /**
     * FlowRow below is an experimental layout API, so this opt-in is needed.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    override fun invoke(scope: ColumnScope) {
        Text(
            "Ask your clinic to correct your record. They check it and let you know the outcome.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The confirmation stays visible until Show form resets requestSent.
        if (requestSent.value) {
            mutedNote("Request sent. Your clinic will review it.")
        }
        if (showForm.value) {
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The chips are called directly with changed flags of 0. (0 and 17) is 0, not 16,
                // so they redraw on every composition of this card.
                CategoryChips(category as MutableState<Any?>, 7)(this, currentComposer, 0)
            }
            // Each keystroke replaces the whole note.
            OutlinedTextField(
                value = noteText.value,
                onValueChange = {
                    noteText.value = it
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("What should be corrected?") },
                minLines = 3,
                shape = MaterialTheme.shapes.small,
            )
            statusNote(statusText.value)
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Example: a note of only spaces is blank, so Send stays disabled; while sending
                // is true the button shows loading.
                ActionButton(
                    "Send request",
                    onClick = {
                        sendCorrectionRequest(repository, sending, state, userId, category, noteText, statusText, showForm, requestSent)
                    },
                    modifier = Modifier.weight(1f),
                    enabled = noteText.value.isNotBlank(),
                    loading = sending.value,
                )
                // Cancel only hides the form. Category, note and status keep their values, so
                // reopening the form shows them again.
                OutlinedButton(
                    onClick = { showForm.value = false },
                    modifier = Modifier.height(54.dp),
                    shape = MaterialTheme.shapes.small,
                ) {
                    Text("Cancel")
                }
            }
        } else {
            OutlinedButton(
                onClick = {
                    requestSent.value = false
                    showForm.value = true
                },
                shape = MaterialTheme.shapes.small,
            ) {
                Text("Show form")
            }
        }
        // While isPending is true no past requests are drawn; a null list draws none either.
        if (!isPending) {
            val records = state.value ?: emptyList()
            records.forEach {
                // A divider goes above every entry, the first one included.
                HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
                Column(
                    modifier = Modifier.padding(vertical = 4.dp),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // An unknown category falls back to humanize of its raw key. The label map
                        // is rebuilt for each row.
                        val labels = consentLabels.toMap()[it.category] ?: humanize(it.category)
                        Text(labels, Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
                        // Any status other than "open" or "resolved" shows "Not changed".
                        when (it.status) {
                            "open" -> labelWithIcon("Waiting for clinic", MaterialTheme.colorScheme.tertiary)
                            "resolved" -> labelWithIcon("Corrected", AppColors.success, correctedIcon())
                            else -> labelWithIcon("Not changed", MaterialTheme.colorScheme.secondary)
                        }
                    }
                    Text(it.message, style = MaterialTheme.typography.bodyMedium)
                    val note = it.note
                    // The clinic's line appears only when the request has a note.
                    if (note != null) {
                        Text(
                            "Clinic: $note",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // The sent date is createdAt passed through formatDate.
                    Text(
                        "Sent " + it.createdAt.formatDate(),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }
    }

}
