/*
 * Renders the inside of a section card in one of two layouts chosen by mode. Mode 0 hands the same
 * three states to ContactFieldsContent. Any other mode shows systolic and diastolic fields side by
 * side, with a numeric reading field below them. Each field reads its text from a MutableState
 * cast to String and writes edits back through a remembered StateSetter, so each state must hold a
 * String or the cast throws.
 */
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

// Body of a SectionCard.
// Mode 0: profile fields, preferred language and the SMS reminder option.
// Mode 1: systolic/diastolic fields and one more numeric reading field.
class SectionCardContent(
    private val fieldValues: MutableState<*>,
    private val systolicState: MutableState<*>,
    private val diastolicState: MutableState<*>,
    private val mode: Int,
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Only 0 selects the contact fields; every other value, not just 1, gets the reading
        // layout.
        when (mode) {
            // Mode 0 stands apart as ContactFieldsContent (the edit form's body shows it).
            0 -> ContactFieldsContent(fieldValues, systolicState, diastolicState)(scope)
            else -> {
                // Both fields use weight 1f, so they split the row's width equally with a 10dp gap
                // between them.
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // The setter is remembered per state instance, so recompositions reuse the
                    // same onValueChange object until the state itself changes.
                    AuthRepositoryFormats.ReadingField(
                        "Systolic",
                        systolicState.value as String,
                        remember(systolicState) { StateSetter(systolicState, 16) },
                        Modifier.weight(1f),
                    )
                    // Same pattern as the systolic field, keyed on the diastolic state.
                    AuthRepositoryFormats.ReadingField(
                        "Diastolic",
                        diastolicState.value as String,
                        remember(diastolicState) { StateSetter(diastolicState, 10) },
                        Modifier.weight(1f),
                    )
                }
                // The number keyboard and Done action suit a single numeric entry, and singleLine
                // stops Enter from adding a line break.
                OutlinedTextField(
                    value = fieldValues.value as String,
                    onValueChange = remember(fieldValues) { StateSetter(fieldValues, 11) },
                    modifier = Modifier.fillMaxWidth(),
                    label = AppScreens.readingLabel,
                    leadingIcon = AppScreens.readingLeadingIcon,
                    suffix = AppScreens.readingSuffix,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                    singleLine = true,
                    shape = MaterialTheme.shapes.small,
                )
            }
        }
    }
}
