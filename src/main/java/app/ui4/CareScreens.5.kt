package app.ui4

import android.content.Intent
import android.provider.CalendarContract
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Event
import androidx.compose.material.icons.outlined.LocalHospital
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.NotificationsNone
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.api.FollowUp
import app.api.Translations2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
object CareScreens {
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
                    title = { Text(Translations2.localize("Alerts")) },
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
                renderAlerts(state, onOpenCare, onOpenTarget)
            }
        }
    }

    @Composable
    fun renderAlerts(state: ReferralState, onOpenCare: () -> Unit, onOpenTarget: (String) -> Unit) {
        val scope = rememberCoroutineScope()
        val alertState = state.alertState
        // A null item list is treated the same as an empty one.
        val alerts = alertState.items ?: emptyList()

        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = Translations2.localize("Messages from your care team and reminders."),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
                // Only offered while at least one alert is unread
                if (alerts.any { !it.read }) {
                    // All alerts are marked read in one coroutine tied to this composition.
                    TextButton(onClick = { scope.launch { state.markAllAlertsRead() } }) {
                        Text(Translations2.localize("Mark all read"))
                    }
                }
            }

            ErrorBanner(alertState.error)

            // The empty state waits until loading has finished, so a load in progress never reads
            // as "No alerts". It can appear together with the error banner.
            if (!alertState.loading && alerts.isEmpty()) {
                EmptyState(
                    Icons.Outlined.NotificationsNone,
                    Translations2.localize("No alerts"),
                    Translations2.localize("Reminders about follow-ups and messages from your care team appear here.")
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
                            // Navigation below runs straight away and does not wait for the alert
                            // to be marked read.
                            scope.launch { state.markAlertRead(alert) }
                            val target = alert.target
                            // Alerts with no target fall back to the care screen.
                            if (target != null) onOpenTarget(target) else onOpenCare()
                        },
                    shape = MaterialTheme.shapes.medium,
                    color = color,
                    border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant)
                ) {
                    Column(Modifier.padding(12.dp)) {
                        Text(text = alert.title, style = MaterialTheme.typography.titleSmall)
                        Text(text = alert.body, style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
    }

    @Composable
    fun renderDelayedAppear(index: Int, content: @Composable () -> Unit) {
        var visible by remember { mutableStateOf(false) }

        // Staggers the entrance by the item's index
        LaunchedEffect(Unit) {
            // The delay grows with the index, so item 0 appears at once and item 5 waits 300 ms.
            // LaunchedEffect(Unit) runs once per entry into composition, so a later change of
            // index does not restart it. A non-positive delay returns immediately.
            delay(index * 60L)
            visible = true
        }

        AnimatedVisibility(
            visible = visible,
            enter = fadeIn(tween(350)) + slideInVertically(tween(350)) { it / 4 }
        ) {
            content()
        }
    }

    @Composable
    fun renderNumberField(label: String, value: String, onValueChange: (String) -> Unit, modifier: Modifier) {
        OutlinedTextField(
            value = value,
            onValueChange = { onValueChange(it.filter(Char::isDigit)) },
            modifier = modifier,
            textStyle = MaterialTheme.typography.headlineSmall.copy(fontSize = 26.sp, fontWeight = FontWeight.SemiBold),
            label = { Text(label) },
            suffix = { Icon(Icons.Outlined.Edit, contentDescription = null) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
            singleLine = true,
            shape = MaterialTheme.shapes.small
        )
    }

    @Composable
    fun renderElevatedBar(content: @Composable () -> Unit) {
        Surface(color = MaterialTheme.colorScheme.surface, shadowElevation = 8.dp) {
            content()
        }
    }

    @Composable
    fun renderTopBar(unreadCount: Int, onAlerts: () -> Unit) {
        TopAppBar(
            title = { Text(Translations2.localize("Care")) },
            actions = {
                IconButton(onClick = onAlerts) {
                    // The badge is drawn only for a positive count and shows the full number with
                    // no cap.
                    BadgedBox(badge = { if (unreadCount > 0) Badge { Text(unreadCount.toString()) } }) {
                        Icon(Icons.Outlined.Notifications, contentDescription = null)
                    }
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface)
        )
    }

    @Composable
    fun renderAppointment(followUp: FollowUp, onNavigate: (String, String) -> Unit) {
        // Only scheduled follow-ups offer actions
        if (followUp.status != "scheduled") return

        val context = LocalContext.current
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            AssistChip(
                onClick = { onNavigate(followUp.id, "confirm") },
                label = { Text(Translations2.localize("Confirm")) }
            )
            AssistChip(
                onClick = { onNavigate(followUp.id, "reschedule") },
                label = { Text(Translations2.localize("Reschedule")) }
            )
            AssistChip(
                onClick = {
                    context.startActivity(
                        Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                            .putExtra(CalendarContract.Events.TITLE, Translations2.localize("Follow-up"))
                    )
                },
                label = { Text(Translations2.localize("Add to calendar")) }
            )
        }
    }

    @Composable
    fun renderCareScreen(
        state: ReferralState,
        vm: AppActionsViewModel,
        onNavigate: () -> Unit
    ) {
        // The tab survives configuration changes through rememberSaveable. message uses plain
        // remember and resets to null on recreation.
        var tab by rememberSaveable { mutableIntStateOf(0) }
        val scope = rememberCoroutineScope()
        val message = remember { mutableStateOf<String?>(null) }
        // Keyed on onNavigate and scope so the lambda is rebuilt only when those change. Both
        // arguments are ignored, so every follow-up chip and referral Details button clears the
        // message and then calls onNavigate the same way.
        val onFollowUpAction: (String, String) -> Unit = remember(onNavigate, scope) {
            { _, _ ->
                scope.launch {
                    // Any banner is cleared before navigating away.
                    message.value = null
                    onNavigate()
                }
            }
        }

        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(Translations2.localize("My care"), style = MaterialTheme.typography.headlineSmall)

            message.value?.let { ErrorBanner(it) }

            val followUps = state.reminderState
            val referrals = state.referralState

            // Earliest scheduled follow-up is shown at the top
            val nextScheduled = (followUps.items ?: emptyList())
                .filter { it.status == "scheduled" }
                .minByOrNull { it.dueAt }
            if (nextScheduled != null) {
                showDueDateCard(nextScheduled, onFollowUpAction)
            }

            SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
                SegmentedButton(
                    selected = tab == 0,
                    onClick = { tab = 0 },
                    shape = SegmentedButtonDefaults.itemShape(0, 2)
                ) { Text(Translations2.localize("Follow-ups")) }
                SegmentedButton(
                    selected = tab == 1,
                    onClick = { tab = 1 },
                    shape = SegmentedButtonDefaults.itemShape(1, 2)
                ) { Text(Translations2.localize("Referrals")) }
            }

            if (tab == 0) {
                // The actions panel belongs to the Follow-ups tab only.
                ActionsPanel(vm)

                val items = followUps.items ?: emptyList()
                ErrorBanner(followUps.error)
                // The empty state appears only after loading ends, and may sit under the error
                // banner.
                if (!followUps.loading && items.isEmpty()) {
                    EmptyState(
                        Icons.Outlined.Event,
                        Translations2.localize("No follow-ups"),
                        Translations2.localize("When your health worker schedules a visit or a call, it appears here.")
                    )
                }

                // partition keeps the original order. Any status not exactly "scheduled" lands in
                // Past.
                val (upcoming, past) = items.partition { it.status == "scheduled" }
                if (upcoming.isNotEmpty()) {
                    SectionCard(title = Translations2.localize("Upcoming")) {
                        upcoming.forEach { item ->
                            Text(text = item.dueAt, style = MaterialTheme.typography.bodyMedium)
                            renderAppointment(item, onFollowUpAction)
                        }
                    }
                }
                if (past.isNotEmpty()) {
                    SectionCard(title = Translations2.localize("Past")) {
                        past.forEach { item ->
                            Text(text = item.dueAt, style = MaterialTheme.typography.bodyMedium)
                            Text(text = item.status, style = MaterialTheme.typography.labelSmall)
                        }
                    }
                }
            } else {
                val items = referrals.items ?: emptyList()
                ErrorBanner(referrals.error)
                if (!referrals.loading && items.isEmpty()) {
                    EmptyState(
                        Icons.Outlined.LocalHospital,
                        Translations2.localize("No referrals"),
                        Translations2.localize("If a clinician refers you to another facility, you can follow its progress here.")
                    )
                }

                items.forEach { referral ->
                    SectionCard {
                        Text(text = referral.facility, style = MaterialTheme.typography.titleSmall)
                        Text(text = referral.status, style = MaterialTheme.typography.bodySmall)
                        TextButton(onClick = { onFollowUpAction(referral.id, "view") }) {
                            Text(Translations2.localize("Details"))
                        }
                    }
                }
            }
        }
    }
}
