/*
 * Builds the content of section cards, a menu group and a drag callback as lambdas that the caller
 * places into a column or pointer handler. None of the card or menu builders navigate themselves:
 * each button or menu entry only passes a NavigationAction to the supplied onAction, so the caller
 * decides what Settings, Reminders, Security or Privacy do. Visible strings go through
 * Translations2.translate each time the content is composed. The drag callback ignores its first
 * and third arguments and forwards only the position of the second change.
 */
package app.ui4

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Security
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.dp
import app.api.Translations2

/** Section card content shown while clinical-care consent is missing. */
fun consentPromptContent(onAction: (NavigationAction) -> Unit): @Composable ColumnScope.() -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A null content description leaves the icon unannounced by screen readers; the text next
        // to it carries the meaning.
        Icon(Icons.Filled.Lock, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.width(10.dp))
        // Weight 1f gives the text whatever width the icon and spacer leave, so a long translation
        // wraps inside the row instead of pushing past its edge.
        Text(
            Translations2.translate("Clinical-care consent is needed before you can add readings."),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium
        )
    }
    Button(onClick = { onAction(NavigationAction.Settings) }, shape = MaterialTheme.shapes.small) {
        // This button sits outside the Row, so the surrounding ColumnScope places it below the
        // message.
        Text(Translations2.translate("Settings"))
    }
}

/** Section card content for the daily check-in reminder. */
fun reminderNudgeContent(onAction: (NavigationAction) -> Unit): @Composable ColumnScope.() -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Filled.Notifications, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        Spacer(Modifier.width(10.dp))
        // Weighting the text column takes the width between the icon and the button, which keeps
        // the button at the row's end whatever the text length.
        Column(Modifier.weight(1f)) {
            Text(Translations2.translate("Daily check-in reminder"), style = MaterialTheme.typography.titleSmall)
            // The onSurfaceVariant colour and smaller style set this line apart from the title
            // above as secondary text.
            Text(
                Translations2.translate("A gentle nudge to keep your record up to date."),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // The tap only emits NavigationAction.Reminders; what happens next depends on the caller's
        // onAction.
        TextButton(onClick = { onAction(NavigationAction.Reminders) }) {
            Text(Translations2.translate("Remind me"))
        }
    }
}

/** Menu group content with the settings, security and help entries. */
fun accountMenuContent(onAction: (NavigationAction) -> Unit): @Composable ColumnScope.() -> Unit = {
    CollapsibleSection(
        leadingIcon = Icons.Filled.Settings,
        title = Translations2.translate("Settings"),
        subtitle = Translations2.translate("Fingerprint, auto-lock, notifications, theme, text size"),
        onAction = { onAction(NavigationAction.Settings) }
    )
    HorizontalDivider()
    CollapsibleSection(
        leadingIcon = Icons.Filled.Security,
        title = Translations2.translate("Security"),
        subtitle = Translations2.translate("Password, PIN, two-step sign-in, recovery email"),
        onAction = { onAction(NavigationAction.Security) }
    )
    HorizontalDivider()
    CollapsibleSection(
        leadingIcon = Icons.AutoMirrored.Filled.HelpOutline,
        title = Translations2.translate("Help and privacy"),
        subtitle = Translations2.translate("How MED21 protects your information"),
        onAction = { onAction(NavigationAction.Privacy) }
    )
}

/** Forwards the current pointer position of a drag. */
fun dragPositionHandler(onDrag: (Offset) -> Unit): (PointerInputChange, PointerInputChange, Offset) -> Unit =
    { _, change, _ -> onDrag(change.position) }
