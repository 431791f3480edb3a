/*
 * Shows the alerts list from a ReferralState inside a screen with a top bar and a back arrow, and
 * lets the user mark alerts read and open what each alert points to. renderAlertsScreen only wraps
 * renderAlerts in a Scaffold. renderAlerts reads state.alertState and draws a header row, any
 * error, an empty state and one card per alert. Read changes go through state.markAllAlertsRead
 * and state.markAlertRead in coroutines, while navigation is left to the onOpenCare and
 * onOpenTarget callbacks. With JvmName and JvmMultifileClass, these top-level functions join the
 * CareScreens JVM facade class together with any other file declaring that name.
 */
@file:JvmName("CareScreens")
@file:JvmMultifileClass

package app.ui4

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.NotificationsNone
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.api.Translations2
import kotlinx.coroutines.launch

// The alerts inbox (route "alerts"): the first commit's CareScreens.renderAlertsScreen and
// renderAlerts, one part of the CareScreens file facade as Home's part is (HomeContent.kt).

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun renderAlertsScreen(
    state: ReferralState,
    onBack: () -> Unit,
    onOpenCare: () -> Unit,
    onOpenTarget: (String) -> Unit
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(Translations2.translate("Alerts")) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        Box(Modifier.padding(padding)) {
            // The Scaffold's padding is applied here so the list starts below the top bar instead
            // of under it.
            renderAlerts(state, onOpenCare, onOpenTarget)
        }
    }
}

@Composable
fun renderAlerts(state: ReferralState, onOpenCare: () -> Unit, onOpenTarget: (String) -> Unit) {
    // The scope belongs to this composition, so a mark-read call still running is cancelled when
    // the list leaves the composition.
    val scope = rememberCoroutineScope()
    val alertState = state.alertState
    // A null data list is treated as empty, so the unread check, the empty state and the card loop
    // all see zero alerts.
    val alerts = alertState.data ?: emptyList()

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = Translations2.translate("Messages from your care team and reminders."),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            // Only offered while at least one alert is unread
            if (alerts.any { !it.read }) {
                TextButton(onClick = { scope.launch { state.markAllAlertsRead() } }) {
                    Text(Translations2.translate("Mark all read"))
                }
            }
        }

        ErrorText(alertState.error)

        // Both conditions are needed: while a load runs with no data yet, neither the empty state
        // nor any card appears. An error and the empty state can show together.
        if (!alertState.isRunning && alerts.isEmpty()) {
            EmptyState(
                Icons.Outlined.NotificationsNone,
                Translations2.translate("No alerts"),
                Translations2.translate("Reminders about follow-ups and messages from your care team appear here.")
            )
        }

        alerts.forEach { alert ->
            // Unread alerts are tinted with the primary container colour
            val color = if (alert.read) {
                MaterialTheme.colorScheme.surface
            } else {
                MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.5f)
            }
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(MaterialTheme.shapes.medium)
                    .clickable {
                        // The mark-read call is only launched, not awaited, so the navigation
                        // below happens at once. An alert with a null target opens the care screen
                        // instead.
                        scope.launch { state.markAlertRead(alert) }
                        val target = alert.target
                        if (target != null) onOpenTarget(target) else onOpenCare()
                    },
                shape = MaterialTheme.shapes.medium,
                color = color,
                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant)
            ) {
                Column(Modifier.padding(12.dp)) {
                    Text(text = alert.title, style = MaterialTheme.typography.titleSmall)
                    // A null body still emits an empty Text, so every card keeps both of its Text
                    // children.
                    Text(text = alert.body.orEmpty(), style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}
