/*
 * Supplies the formatting and composables that consultation lists are built from. The two
 * formatters render a ZonedDateTime in its own zone, with no conversion. ConsultationRow combines
 * ModeBadge and formatWhen into a clickable card, and EmptyState fills the place of a list that
 * has nothing to show. None of these keep state, so each call depends only on its arguments and
 * the current MaterialTheme.
 */
package screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.LocalHospital
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.api.Consultation
import app.ui4.ButtonContentLambda
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/** The pieces the consultation screens share. */
object ConsultationUi {
    // ButtonContentLambda's last label (any index past 28) and index 10.
    val bookedActionLabel: @Composable RowScope.() -> Unit = { ButtonContentLambda(29)(this) }
    val consultationActionLabel: @Composable RowScope.() -> Unit = { ButtonContentLambda(10)(this) }

    /**
     * No locale is passed, so day and month names follow the device's default locale; HH is a
     * 24-hour clock.
     */
    private val WHEN = DateTimeFormatter.ofPattern("EEE d MMM, HH:mm")
    /**
     * With no weekday or year, messages from different years format alike.
     */
    private val TIME = DateTimeFormatter.ofPattern("d MMM, HH:mm")

    /** When a consultation starts, e.g. "Fri 18 Dec, 09:00". */
    fun formatWhen(at: ZonedDateTime): String = at.format(WHEN)

    /** When a message was written, e.g. "15 Dec, 13:00". */
    fun formatTime(at: ZonedDateTime): String = at.format(TIME)

    /** Nothing to list yet: an icon, what is missing and what to do. */
    @Composable
    fun EmptyState(icon: ImageVector, title: String, text: String) {
        Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // A null content description marks the icon as decorative; the title and text carry
            // the meaning for screen readers.
            Icon(icon, null, Modifier.size(48.dp), tint = MaterialTheme.colorScheme.primary)
            Text(title, style = MaterialTheme.typography.titleMedium)
            Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }

    /** The kind of consultation as a round badge of [size] dp: phone, video, clinic, or chat. */
    @Composable
    fun ModeBadge(mode: String, size: Float) {
        // The match is exact and case-sensitive: "Video", an empty string or any unknown mode
        // falls back to the chat icon.
        val icon = when (mode) {
            "phone" -> Icons.Filled.Call
            "video" -> Icons.Filled.Videocam
            "clinic" -> Icons.Filled.LocalHospital
            else -> Icons.AutoMirrored.Filled.Chat
        }
        // The float size becomes dp, and the circular background is drawn before the icon is
        // centred inside it.
        Box(Modifier.size(size.dp).background(MaterialTheme.colorScheme.primaryContainer, CircleShape), contentAlignment = Alignment.Center) {
            Icon(icon, null, tint = MaterialTheme.colorScheme.onPrimaryContainer)
        }
    }

    /** One consultation in the list: when, with whom, its status; [onOpen] opens it. */
    @Composable
    fun ConsultationRow(consultation: Consultation, onOpen: () -> Unit) {
        Card(onClick = onOpen, modifier = Modifier.fillMaxWidth()) {
            Row(Modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                // The 40 dp badge takes consultation.kind, while the text below shows kindLabel.
                ModeBadge(consultation.kind, 40f)
                // Weight 1 gives this column all the width left after the badge, which pushes the
                // unread label to the row's end.
                Column(Modifier.weight(1f)) {
                    Text(formatWhen(consultation.startsAt), style = MaterialTheme.typography.titleSmall)
                    Text("${consultation.clinicianName} · ${consultation.kindLabel}")
                    Text(consultation.statusLabel, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
                // When unread is false, nothing follows the column.
                if (consultation.unread) Text("New message", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelMedium)
            }
        }
    }
}
