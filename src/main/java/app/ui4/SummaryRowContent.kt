/*
 * Returns a composable lambda for one consult message row; nothing is drawn until a caller invokes
 * it inside composition, and MaterialTheme is read at that time.
 */
package app.ui4

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.api.ConsultMessage
import screens.ConsultationUi

/** The message text with its formatted time below; colours depend on whether the user sent it. */
internal fun ConsultMessageContent(message: ConsultMessage): @Composable () -> Unit = {
    Column(Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
        Text(
            message.body,
            color = if (message.mine) {
                MaterialTheme.colorScheme.onPrimary
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant
            },
        )
        // Uses the same sender-based colour as the body so both lines match, then lowers it to
        // 0.75 alpha so the time reads as secondary.
        Text(
            ConsultationUi.formatTime(message.at),
            color = (
                if (message.mine) {
                    MaterialTheme.colorScheme.onPrimary
                } else {
                    MaterialTheme.colorScheme.onSurfaceVariant
                }
                ).copy(alpha = 0.75f),
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
