package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui.MapFieldUpdater

/**
 * The edit form's contact fields, preferred language and SMS reminders: [fieldValues] holds the
 * fields by key, [language] the language and [smsRemindersEnabled] whether SMS reminders are on
 * (the merged class called them systolicState and diastolicState). It was mode 0 of
 * SectionCardContent, which hands on to it.
 */
@Suppress("UNCHECKED_CAST")
class ContactFieldsContent(
    private val fieldValues: MutableState<*>,
    private val language: MutableState<*>,
    private val smsRemindersEnabled: MutableState<*>,
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Fields are emitted in the order of fieldLabels. A key absent
        // from the map shows as an empty field.
        for ((key, label) in fieldLabels) {
            // Phone fields get the phone keyboard, everything else capitalizes words.
            val isPhone = key.contains("phone") || key == "phone_number"
            OutlinedTextField(
                value = (fieldValues.value as Map<*, *>)[key] as String? ?: "",
                onValueChange = remember(key, isPhone) {
                    MapFieldUpdater(fieldValues as MutableState<Any?>, key, isPhone) as (String) -> Unit
                },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(label) },
                keyboardOptions = if (isPhone) KeyboardOptions(keyboardType = KeyboardType.Phone) else KeyboardOptions(capitalization = KeyboardCapitalization.Words),
                singleLine = true,
                shape = MaterialTheme.shapes.small,
            )
        }
        Text("Preferred language", style = MaterialTheme.typography.labelLarge)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // In mode 0, language (the merged class's systolicState) is handed to LanguageChips
            // rather than read as a reading.
            LanguageChips(language as MutableState<Any?>, 5)(this, currentComposer, 0)
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f gives the text column the width left over, which keeps the
            // checkbox at the row's end.
            Column(modifier = Modifier.weight(1f)) {
                Text("SMS reminders", style = MaterialTheme.typography.bodyMedium)
                Text(
                    "Visit and medicine refill reminders by text message. No health details.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // This remember has no keys, so the first StateSetter built is kept for as
            // long as this call stays in the composition.
            Checkbox(
                checked = smsRemindersEnabled.value as Boolean,
                onCheckedChange = remember { StateSetter(smsRemindersEnabled, 4) },
            )
        }
    }
}
