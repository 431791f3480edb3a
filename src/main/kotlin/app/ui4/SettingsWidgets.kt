/*
 * Small Compose pieces for settings screens: a label and value row, a generic row of choice chips
 * and a single language chip. None of them keeps state: which chip is selected comes only from the
 * caller's arguments, so a tap shows nothing until the caller's onSelect or onClick changes what
 * it passes back in.
 */
package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A label and its value on one line. */
@Composable
fun InfoRow(label: String, value: String) {
    // SpaceBetween with the full width puts the label at the start edge and the value at the end
    // edge.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(value)
    }
}

/** A titled choice among [options] (value to label); picking one calls [onSelect]. */
@Composable
fun <T> OptionPicker(label: String, options: List<Pair<T, String>>, selected: T, onSelect: (T) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(label, style = MaterialTheme.typography.titleSmall)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A chip is selected when its value equals selected, so two options with equal values
            // are both shown as selected.
            options.forEach { (value, text) ->
                FilterChip(selected = value == selected, onClick = { onSelect(value) }, label = { Text(text) })
            }
        }
    }
}

/** One language to choose. */
@Composable
fun LanguageChip(label: String, selected: Boolean, onClick: () -> Unit) {
    // The caller decides selected, so tapping the chip alone does not change how it looks.
    FilterChip(selected = selected, onClick = onClick, label = { Text(label) })
}
