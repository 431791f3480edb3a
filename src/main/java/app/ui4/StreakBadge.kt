/*
 * Shows a small flame-and-count label for a positive day streak, using the shared streak tint for
 * the icon and the theme's labelLarge style for the text.
 */
package app.ui4

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Streak badge (flame icon + day count); shows nothing while there is no streak. */
@Composable
fun StreakBadge(days: Int) {
    // Zero and negative counts render nothing, so callers can pass any value without checking it
    // first.
    if (days > 0) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.LocalFireDepartment, contentDescription = null,
                modifier = Modifier.size(18.dp), tint = StreakIconTint)
            // The leading space separates the count from the icon, and the unit is singular only
            // for one: 1 gives "1 day", 5 gives "5 days".
            Text(" $days ${if (days == 1) "day" else "days"}", style = MaterialTheme.typography.labelLarge)
        }
    }
}
