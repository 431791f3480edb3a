/*
 * Draws a read-only row: a 16dp lock icon, an 8dp gap, then label and value sharing the leftover
 * width at 0.42 to 0.58. labeledField opens a restart group, decides from the change flags whether
 * to emit or skip, and closes the group. The scope that closing returns is handed a
 * FieldRowRestart, which calls labeledField again with the same label and value when that scope
 * must recompose.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// The edit form's read-only row (PatientEditForm.kt), in a file of its own: the details card shows it
// too, and the form waits for its other parts (README).

// Read-only row: lock icon, label and value side by side.
fun labeledField(label: String, value: String, composer: Composer, changed: Int) = composed(composer, changed) {
    composer.startRestartGroup(1681428893)
    // Only value is compared with the previous call, setting 32 or 16. Traced: changed 0 with
    // value unchanged gives 16, so the test below is true and the row is drawn; changed 2 with
    // value unchanged gives 18, so shouldExecute receives false.
    val dirty = changed or (if (composer.changed(value)) 32 else 16)
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        val modifier = Modifier
        val rowModifier = modifier.fillMaxWidth()
        val verticalAlignment = Alignment.CenterVertically
        Row(rowModifier, Arrangement.Start, verticalAlignment) {
        val icon = PlaceholderIcon
        val iconModifier = modifier.size(16.dp)
        val colorsLocal = MaterialTheme.colorScheme
        Icon(icon, "Locked", modifier = iconModifier, tint = colorsLocal.onSurfaceVariant)
        Spacer(modifier.width(8.dp))
        val typographyLocal = MaterialTheme.typography
        val labelStyle = typographyLocal.bodyMedium
        val labelColor = colorsLocal.onSurfaceVariant
        val labelWeight = 0.42f
        if (!(0.42f > 0.0)) {
            throw IllegalArgumentException("invalid weight; must be greater than zero")
        }
        // Both texts use fill = true and split the width left after icon and spacer in proportion:
        // with 300dp left, the label takes 126dp and the value 174dp.
        Text(
            label, modifier = Modifier.weight(if (0.42f > Float.MAX_VALUE) Float.MAX_VALUE else labelWeight, true), color = labelColor, style = labelStyle)
        val valueStyle = typographyLocal.bodyMedium
        if (!(0.58f > 0.0)) {
            throw IllegalArgumentException("invalid weight; must be greater than zero")
        }
        Text(
            value, modifier = Modifier.weight(if (0.58f > Float.MAX_VALUE) Float.MAX_VALUE else 0.58f, true), style = valueStyle)
        }
    } else {
        composer.skipToGroupEnd()
    }
    // endRestartGroup pairs with the startRestartGroup above; when it returns null, no
    // FieldRowRestart is registered.
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope(FieldRowRestart(changed, 3, label, value))
    }
}

/** Composes [labeledField] again when its values change. */
class FieldRowRestart(private val changed: Int, private val kind: Int, private val label: String, private val value: String) : (Composer, Int) -> Unit {
    /**
     * The force argument is ignored; the saved flags are passed again with 1 set, which reaches
     * shouldExecute as its second argument.
     */
    override fun invoke(composer: Composer, force: Int) = labeledField(label, value, composer, changed or 1)
}
