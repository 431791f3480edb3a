package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.api.Reading
import app.api.humanize
import app.api.translate
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.text.style.TextAlign
import java.time.LocalDate
import app.api.ProgrammeCatalogue
import app.api.WellnessStore
import app.api.parseMedicines
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import app.api.Referral
import app.core.localized
import app.core.statusLabel
import java.time.OffsetDateTime
import java.time.ZoneId
import androidx.compose.runtime.LaunchedEffect
import androidx.fragment.app.FragmentActivity
import app.api.AppUtils
import app.api.AuthApiClient
import app.api.DurationFormat
import app.api.Translations2
import app.icons.checkIcon
import app.ui.TrailingContent
import java.time.Instant
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.vector.ImageVector
import app.api.CoachInput
import app.api.DisplayFormats
import app.api.Queued
import app.api.ReadingResult
import app.api.SavedReading
import java.time.LocalTime
import java.time.temporal.ChronoUnit
import android.provider.CalendarContract
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Event
import androidx.compose.material.icons.outlined.LocalHospital
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.NotificationsNone
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.sp
import app.api.FollowUp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.graphics.Color
import app.ui.ActionButton
import app.ui.AppColors
import app.ui.AppIcon
import app.ui.AppText
import app.ui.CardSurface
import app.ui.LocalAppShapes
import app.ui.TextComponent
import app.ui.ThemeKey
import app.api.Patient
import app.api.NudgeBuilder
import app.api.ProgrammeCatalog
import app.api.ProgrammeInfo
import app.api.ScoreCalculator
import app.api.Translations
import app.code.SectionCardContent
import app.code.ChatIcons
import app.icons.TaskIcons
import app.ui.IconComponents
import org.json.JSONObject
import java.util.Arrays
import model.DueItem
import model.Localization
import model.NavEvents
import model.NavTransition
import model.PatientDetail
import model.RecordEntry
import model.Session
import model.UserProfile
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material3.ListItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

val monthYearFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM yyyy")

/**
 * Shows [content] when expanded; when collapsed shows a tappable placeholder that expands it.
 * Only a section that starts collapsed can be collapsed again by tapping its content.
 */
@Composable
fun CollapsibleSection(startCollapsed: Boolean, content: @Composable () -> Unit) {
    // Expansion state lives only as long as this composable stays in the composition.
    var expanded by remember { mutableStateOf(!startCollapsed) }
    if (expanded) {
        // Tapping expanded content collapses it only when the section started collapsed; otherwise
        // the click is disabled.
        Box(modifier = Modifier.clickable(enabled = startCollapsed) { expanded = false }) {
            content()
        }
    } else {
        Surface(
            modifier = Modifier.fillMaxWidth().clip(MaterialTheme.shapes.medium).clickable { expanded = true },
            shape = MaterialTheme.shapes.medium,
            color = MaterialTheme.colorScheme.primaryContainer,
        ) {
            Box(modifier = Modifier.padding(12.dp), contentAlignment = Alignment.Center) {
                Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null)
            }
        }
    }
}

@Composable
fun ReadingRow(r: Reading) {
    val measured = r.measuredAt
    val status = r.status
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val slot = readingSlot(measured)
        Box(
            modifier = Modifier.size(40.dp).clip(CircleShape).background(slot.tint.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(slot.icon, contentDescription = slot.label, modifier = Modifier.size(22.dp), tint = slot.tint)
        }
        Spacer(modifier = Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.Bottom) {
                // A missing systolic or diastolic shows as "?" rather than hiding the row.
                Text("${r.systolic ?: "?"}/${r.diastolic ?: "?"}", style = MaterialTheme.typography.titleMedium)
                Text(" mmHg", style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                val pulse = r.pulse
                if (pulse != null) Text("  \u00b7  $pulse bpm", style = MaterialTheme.typography.bodyMedium)
            }
            val formattedDate = formatDate(measured)
            // Any unlisted source, including null, is labelled as a health worker reading.
            val sourceLabel = when (r.source) {
                "simulated" -> "simulated (demo)"
                "med21_wearable" -> "Northwind wearable"
                "connected_device" -> "your blood pressure monitor"
                "patient_self_reported" -> "home reading"
                else -> "health worker"
            }
            Text("$formattedDate \u00b7 $sourceLabel", style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        // Any status other than "active" is spelled out, with "not_sent" in the error colour.
        if (status != "active") {
            val statusColor = if (status == "not_sent") MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.secondary
            iconLabel(humanize(status), statusColor)
        } else Icon(Icons.Filled.CheckCircle, contentDescription = null, tint = MaterialTheme.colorScheme.outline)
    }
}

@Composable
fun GroupedSummary(readings: ArrayList<Reading>) {
    val measured = readings.filter { it.systolic != null && it.diastolic != null }
    // With no complete blood pressure reading, no summary card is drawn at all, even if pulses
    // exist.
    if (measured.isEmpty()) return
    val pulses = ArrayList<Int>()
    // Pulses are collected from every reading, including those dropped from measured for lacking
    // systolic or diastolic.
    var ji = 0; while (ji < readings.size) { val x = readings[ji]; ji++; if (x.pulse != null) { pulses.add(x.pulse!!) } }
    // groupBy keeps slots in the order their first reading appears, so the lines below follow that
    // order.
    val slotGroups = measured.groupBy { readingSlot(it.measuredAt) }
    SectionCard(translate("Summary")) {
        ReadingRow(measured.last())
        Text("Average pulse: ${average(pulses)?.let { "$it bpm" } ?: "not recorded"}", style = MaterialTheme.typography.bodyMedium)
        slotGroups.forEach { group ->
            Text("${group.key.label} | ${group.value.size} readings", style = MaterialTheme.typography.bodyMedium)
        }
    }
}

fun average(values: ArrayList<Int>): Int? {
    // Math.round rounds halves up, so pulses 70 and 71 average 70.5 and show as 71.
    return if (values.isEmpty()) null else Math.round(values.average()).toInt()
}

@Composable
fun AccountScreen(
    state: ReferralState,
    auth: AuthViewModel,
    onNavigate: (String) -> Unit,
) {
    val consent = state.consentState
    val identity = state.avatarState
    val patient = consent.data

    // Closing the dialog before signOut keeps it from reappearing if this screen recomposes.
    var showSignOut by remember { mutableStateOf(false) }
    if (showSignOut) {
        ConfirmDialog(
            title = "Sign out?",
            body = "This removes your session and PIN from this phone. You will need your password to sign in again.",
            confirmLabel = "Sign out",
            onConfirm = {
                showSignOut = false
                auth.signOut()
            },
            onDismiss = { showSignOut = false },
        )
    }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        ProfileHeader(patient, identity.data, identity.action)

        // profile source banner
        ProfileOrigin(patient, identity.data, { onNavigate("profile") })

        SettingsGroup("My health") {
            HealthLinks(onNavigate, patient, state)
        }

        SettingsGroup("Tools") {
            ToolLinks(onNavigate, auth)
        }

        SettingsGroup("Account") {
            AccountLinks(onNavigate)
        }

        OutlinedButton(
            onClick = { showSignOut = true },
            modifier = Modifier.fillMaxWidth().height(52.dp),
            shape = MaterialTheme.shapes.small,
        ) { Text("Sign out") }
        Text(
            text = "MED21 1.2.0",
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
@Composable
fun SettingsGroup(
    title: String,
    content: @Composable () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(
            text = title.uppercase(),
            modifier = Modifier.padding(start = 4.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )
        errorMessage(content = content)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReadingsContent(state: ReferralState, onAddReading: () -> Unit) {
    // These selections are saveable and survive recreation. The detail sheet and dialog use plain
    // remember and reset.
    var days by rememberSaveable { mutableIntStateOf(0) } // 0 = all
    var filter by rememberSaveable { mutableStateOf("all") }
    // Reading shown in the detail sheet.
    val detailReading = remember { mutableStateOf<Reading?>(null) }
    val showFilter = remember { mutableStateOf(false) }

    val all = state.dataState.value ?: emptyList()
    val pending = state.pendingItems
    // A set range of N days keeps readings 0 to N-1 days old, so 30 keeps ages 0..29. A negative
    // age falls outside any set range, and only "All" (0) skips the check.
    fun inRange(r: Reading) = days == 0 || daysSince(r.measuredAt) in 0..(days - 1).toLong()
    // Range only (no source).
    val rangeItems = all.filter { inRange(it) }
    // Range and source.
    val filtered = rangeItems.filter { filter == "all" || (filter == "home") == it.isPatientSourced }
    // The chart and summary use only active readings from the range and source selection, so they
    // can hold fewer items than the list.
    val chartData = filtered.filter { it.status == "active" }
    // 365 reads as "year" and other values as a day count.
    val rangeLabel = if (days == 0) "all readings" else "last ${if (days == 365) "year" else "$days days"}"
    val summaryLine = rangeLabel + when (filter) { "home" -> ", home"; "clinic" -> ", health worker"; else -> "" }

    // The dialog shows the same range and source selection as the list, with its summary line.
    if (showFilter.value) {
        ReadingsDialog(filtered, summaryLine) { showFilter.value = false }
    }

    Box(Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(localized("My readings"), style = MaterialTheme.typography.headlineSmall)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for ((value, label) in listOf(30 to "30 days", 90 to "90 days", 365 to "1 year", 0 to "All")) {
                    OptionChip(label, days == value) { days = value }
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for ((key, label) in listOf("all" to "All", "home" to "Home", "clinic" to "Health worker")) {
                    OptionChip(label, filter == key) { filter = key }
                }
            }

            SectionCard(title = localized("Trend")) { TrendBlock(state = state, readings = filtered, chartList = chartData, days = days, showFilter = showFilter) }

            // Needs at least two active readings, since one gives nothing to compare.
            if (chartData.size >= 2) GroupedSummary(list = chartData)

            // Waiting for loading to finish keeps the empty notice from flashing while data is
            // still arriving.
            if (!state.dataState.loading && filtered.isEmpty()) {
                EmptyNotice(r4.a_2.x(), localized("No readings in this period"), localized("Readings your health worker records, and readings you add, appear here."))
            }

            if (pending.isNotEmpty()) {
                SectionCard(title = "Saved on this phone (${pending.size})") {
                    PendingList(state = state, detailReading = detailReading)
                }
            }

            // Months are in the device's time zone. groupBy keeps first-seen order, so headers
            // follow the order of `filtered`. A measuredAt that fails to parse goes under
            // "Earlier".
            val grouped = filtered.groupBy { try { OffsetDateTime.parse(it.measuredAt).atZoneSameInstant(ZoneId.systemDefault()).format(monthYearFormat) } catch (e: Exception) { "Earlier" } }
            grouped.forEach { (month, items) ->
                Text(
                    month,
                    modifier = Modifier.padding(top = 4.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.titleSmall,
                )
                SectionCard {
                    GroupedRows(
                        items = items,
                        detailReading = detailReading,
                    )
                }
            }

            // Leaves room so the last card is not hidden under the floating button.
            Spacer(Modifier.height(72.dp))
        }

        // Collapsed button: only the icon shows.
        ExtendedFloatingActionButton(
            text = { Text("Add a reading") },
            icon = { Icon(Icons.Filled.Add, contentDescription = null) },
            onClick = onAddReading,
            modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp),
            expanded = false,
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary,
        )
    }

    // Dismissing clears the reading, which removes the sheet on the next composition.
    detailReading.value?.let { r ->
        ModalBottomSheet(onDismissRequest = { detailReading.value = null }) {
            ReadingSummarySheet(
                reading = r,
                state = state,
                detailReading = detailReading,
            )
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ReferralDetails(referral: Referral, onAction: (String, String) -> Unit) {
    // Referrals still open get the preparation hint and the action buttons.
    val isOpen = setOf("pending", "sent", "received").contains(referral.status)
    // Read during composition, because a CompositionLocal cannot be read from inside an action
    // callback.
    val context = LocalContext.current
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        referral.facility?.let { facility ->
            Text(facility, style = MaterialTheme.typography.bodyMedium)
        }
        referral.referredBy?.let { name ->
            val role = referral.referrerRole?.let { ", $it" } ?: ""
            Text(
                "Referred by $name$role",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // Events without a timestamp are dropped here, and the `!!` below relies on that. The rest
        // are listed oldest first.
        for (event in referral.events.filter { it.at != null }.sortedBy { it.at }) {
            Text(
                "${statusLabel(event.status)} \u00b7 ${formatDate(event.at!!)}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        if (isOpen) {
            InfoHint(localized("Take your MED21 passport (Care \u2192 Passport) and any medicines you use."))
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                ReferralActions(referral, onAction, context)
            }
        }
    }
}

@Composable
fun ReferralCard(referral: Referral, compact: Boolean = false) {
    val steps = listOf("sent", "received", "attended", "completed")
    // A step counts as reached if its status appears anywhere in the history or is the current
    // status, so steps can show done out of order; for example, a history with "attended" but no
    // "received" ticks attended and leaves received grey.
    val reached = (referral.history.map { it.status }.toSet() + referral.status)
    // These three statuses replace the whole stepper with one error-coloured label, even if
    // earlier steps were reached.
    val cancelled = referral.status in setOf("declined", "missed", "cancelled")
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Destination and department on the left, urgency label on the right.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(
                    referral.destination ?: Translations2.translate("Referral"),
                    style = MaterialTheme.typography.titleSmall,
                )
                referral.department?.let {
                    Text(
                        it,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            labelWithIcon(AppUtils.humanize(referral.urgency), MaterialTheme.colorScheme.tertiary)
        }
        // Compact cards leave out the reason text.
        if (!compact) Text(referral.reason, style = MaterialTheme.typography.bodyMedium)
        if (cancelled) {
            labelWithIcon(AppUtils.humanize(referral.status), MaterialTheme.colorScheme.error)
        } else {
            // One circle per step, joined by a bar coloured by whether the next step was reached.
            Row(verticalAlignment = Alignment.CenterVertically) {
                steps.forEachIndexed { i, s ->
                    val done = s in reached
                    Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                        Box(
                            Modifier.size(22.dp)
                                .clip(CircleShape)
                                .background(if (done) AppTheme.alertColor else MaterialTheme.colorScheme.outlineVariant),
                            contentAlignment = Alignment.Center,
                        ) {
                            if (done) {
                                Icon(
                                    checkIcon(),
                                    contentDescription = null,
                                    modifier = Modifier.size(16.dp),
                                    tint = MaterialTheme.colorScheme.surface,
                                )
                            }
                        }
                        Text(
                            AppUtils.humanize(s),
                            color = if (done) AppTheme.alertColor else MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                    // Bars go only between circles, so four steps give three bars; with weights 1
                    // and 0.4 the row splits into 5.2 shares.
                    if (i < steps.lastIndex) {
                        Box(
                            Modifier.weight(0.4f)
                                .height(2.dp)
                                .background(
                                    if (steps[i + 1] in reached) AppTheme.alertColor
                                    else MaterialTheme.colorScheme.outlineVariant
                                )
                        )
                    }
                }
            }
        }
        referral.referredAt?.let {
            Text(
                "Referred " + formatDate(it),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

/**
 * Offline cached data banner: tells the user when the readings shown here were
 * saved on this phone. Shows nothing when there is no cached copy.
 */
@Composable
fun SavedDataNotice(state: ReadingsUiState) {
    // No cache, no readings, or no saved "readings" entry each show nothing.
    val cache = AuthApiClient.offlineCache ?: return
    if (state.data.readings == null || "readings" !in cache.savedKeys) return
    // The entry's second value is read as epoch milliseconds and shown in the phone's own time
    // zone.
    val savedAt = cache.entry("readings")?.second ?: return
    val savedLabel = Instant.ofEpochMilli(savedAt).atZone(ZoneId.systemDefault()).s()
        .format(DateTimeFormatter.ofPattern("d MMM, HH:mm"))
    Text(
        "Showing what was saved on this phone on $savedLabel.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
}

@Composable
fun BloodPressureSection(actions: @Composable () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        ConditionIcon("hypertension", 28)
        Spacer(Modifier.width(8.dp))
        Text(
            "Blood pressure",
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.titleMedium,
        )
        TrailingContent(actions, true)
    }
}

@Composable
fun CoachSection(state: ReferralState, vm: AuthViewModel, onBack: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        ReferralCoachBody(state, vm, onBack)
    }
}

@Composable
fun ActionCard(onClick: () -> Unit) {
    SectionCard {
        SectionCardContent(onClick)
    }
}

@Composable
fun OnTheListSection(entries: ArrayList<ProgrammeInfo>, onViewAll: () -> Unit) {
    SectionCard(
        title = Translations.translate("You're on the list"),
        action = {
            ActionButton(onClick = onViewAll) {
                TextComponent.text(Translations.translate("See all"))
            }
        }
    ) {
        Column {
            entries.forEach { entry ->
                TextComponent.text(entry.title, style = AppText.caption)
            }
        }
    }
}

@Composable
internal fun ProgrammeList(
    joined: List<String>,
    onOpen: () -> Unit
) {
    // Catalogue programmes the user has not joined yet
    val available = ProgrammeCatalog.all
        .filter { !joined.contains(it.code) }
        .sortedWith(compareBy { it.title })
    LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        items(available) { programme ->
            TextComponent.text(programme.title,
                modifier = Modifier.fillMaxWidth().clickable(onClick = onOpen))
        }
    }
}

@Composable
fun ProgressBar(
    title: String,
    subtitle: String,
    done: Int,
    total: Int,
    items: List<String>,
    onOpen: () -> Unit
) {
    // A total of zero gives 0 instead of dividing by zero. For example, done 3 of total 4 gives
    // 0.75. The ratio is not clamped here, so done above total gives more than 1.
    val p = if (total == 0) 0f else done.toFloat() / total
    // Animates from the previous fraction to the new one over 900 ms rather than jumping.
    val animated by animateFloatAsState(targetValue = p,
        animationSpec = tween(900), label = "progress")
    CardSurface(modifier = Modifier.fillMaxWidth(), shape = LocalAppShapes.current.large,
        color = Color.White) {
        Column(modifier = Modifier.clickable(onClick = onOpen)) {
            TextComponent.text(title, style = AppText.title)
            // The fill fraction must stay within 0..1. This clamps overshoot from done > total or
            // from a negative done.
            Box(modifier = Modifier.fillMaxWidth(animated.coerceIn(0f, 1f))
                .height(6.dp).background(AppColors.brand))
            items.forEach { item ->
                TextComponent.text(item, style = AppText.caption)
            }
        }
    }
}

@Composable
fun SectionHeader(
    title: String,
    actionLabel: String? = null,
    onAction: () -> Unit = {}
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The title takes all spare width, pushing any action button to the end of the row.
        TextComponent.text(text = title,
            style = AppText.title,
            modifier = Modifier.weight(1f))
        // The button appears only when a label is given, so onAction has no effect without one.
        if (actionLabel != null) {
            ActionButton(onClick = onAction) {
                TextComponent.text(actionLabel, color = ThemeKey.brand)
            }
        }
    }
}

@Composable
fun TaskRow(
    task: FollowUp,
    hidePlace: Boolean = false
) {
    val status = task.status
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(modifier = Modifier.size(40.dp).clip(CircleShape).background(AppColors.brandSoft),
                contentAlignment = Alignment.Center) {
                AppIcon(TaskIcons.task(), null, Modifier.size(20.dp), AppColors.brand)
            }
            Spacer(Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                TextComponent.text(AppUtils.humanize(task.type),
                    style = AppText.bodyBold)
                TextComponent.text(formatDate(task.dueDate),
                    style = AppText.caption, color = AppColors.muted)
            }
            when {
                // Overdue is checked first, so it wins over every status, even "completed".
                // Statuses other than completed and scheduled fall through to a humanized label in
                // a neutral colour.
                task.overdue -> LabelledText(
                    Translations.translate("Overdue"),
                    color = AppColors.danger,
                    imageVector = ChatIcons.warning())
                status == "completed" -> LabelledText(
                    Translations.translate("Done"),
                    color = AppSurface.success,
                    imageVector = IconComponents.check())
                status == "scheduled" -> LabelledText(
                    Translations.translate("Scheduled"),
                    color = AppColors.info)
                else -> LabelledText(
                    AppUtils.humanize(status),
                    color = AppColors.neutral)
            }
        }
        // Callers pass hidePlace when the place is already clear from context.
        if (!hidePlace) TextComponent.text(task.placeName, style = AppText.caption)
    }
}

@Composable
fun HelpSection(vm: AuthViewModel, patient: Patient, onBack: () -> Unit) {
    TitledScreenWithBack(Translations.translate("Help and privacy"), onBack = onBack) {
        Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
            // One row per consent action available to this patient. If there are none, the column
            // is empty.
            patient.availableConsentActions(vm).forEach { action ->
                ConsentRow(action = action, patient = patient)
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
object CareScreens {
    @Composable
    fun ListContent(list: List<*>) =
        selectableCard(content = { ListRows(list) })

    @Composable
    fun TitledScreenWithBack(title: String, onBack: () -> Unit, actions: (@Composable () -> Unit)? = null, key: @Composable ColumnScope.() -> Unit) = Scaffold(
        topBar = { TitleContent(title, onBack) },
        bottomBar = { actions?.invoke() },
        containerColor = MaterialTheme.colorScheme.background,
        content = { padding -> Column(modifier = Modifier.padding(padding)) { key() } },
    )

    @Composable
    fun SurfaceCard(title: String, value: String, detail: String, modifier: Modifier) = Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.small,
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
        content = {
            Column {
                Text(title)
                Text(value)
                Text(detail)
            }
        },
    )

    fun CoachInputFor(state: CareUiState, vm: AuthViewModel): CoachInput {
        val localStore = vm.localStore
        val appPrefs = vm.appPrefs
        // Only active, non-simulated readings that have a systolic value feed the coach.
        val active = (state.readings.data ?: emptyList()).filter { it.status == "active" && it.source != "simulated" && it.systolic != null }

        val programmes = state.profile.data?.conditions ?: emptyList()
        val today = LocalDate.now()
        val habits = localStore.entriesFor(localStore.currentDayKey(), "habits")
        val meds = localStore.entriesFor(localStore.currentDayKey(), "meds")

        val medications = DisplayFormats.parseMedications(appPrefs.getString("medicines") ?: "[]")

        // Elevated readings keep their full date-time. Readings whose timestamp fails to parse are
        // dropped rather than failing the whole input.
        val windowDays = active.filter { it.isElevated() }.mapNotNull { x509CodecConfig.parseDateTime(it.measuredAt) }
        val readingDays = active.mapNotNull { x509CodecConfig.parseDateTime(it.measuredAt)?.toLocalDate() }
        val queuedDays = state.queuedReadings.mapNotNull { x509CodecConfig.parseDateTime(it.capturedAt)?.toLocalDate() }
        // This is a plain concatenation, so a day with several readings or queued captures appears
        // more than once.
        val daysWithReadings = readingDays + queuedDays

        // Any active reading counts as hypertension, even when the profile does not list the
        // condition.
        val hypertension = programmes.contains("hypertension") || active.isNotEmpty()
        val remindersOn = appPrefs.remindersEnabled()
        // Minutes since midnight, so the default of 480 is 08:00.
        val reminderTimeMinutes = appPrefs.prefs.getInt("reminder_time", 480)
        // Stays null while pending data is not loaded, which is distinct from a count of zero.
        val pendingCount = state.pending.data?.size

        return CoachInput(today, habits, meds, medications, windowDays, daysWithReadings, hypertension, remindersOn, reminderTimeMinutes, pendingCount)
    }

    fun openMapQuery(context: Context, query: String) {
        // The query is encoded so spaces and '&' stay inside the q parameter.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=${Uri.encode(query)}"))
        try {
            // NEW_TASK lets this start from a non-Activity context.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // No app can show the location; nothing to do.
        }
    }

    // Buckets a timestamp by its local hour; unparseable input counts as noon.
    fun timeOfDay(iso: String) = runCatching { OffsetDateTime.parse(iso).atZoneSameInstant(ZoneId.systemDefault()).hour }.getOrDefault(12).let { hour -> if (4 <= hour && hour < 12) ReadingCategory.Morning else if (12 <= hour && hour < 17) ReadingCategory.Afternoon else ReadingCategory.Evening }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ReferralCard(pendingReferral: String, onReboook: CareUiState, onBooked: () -> Unit, onContinue: () -> Unit) {
        val systolic = rememberSaveable { mutableStateOf("") }
        val diastolic = rememberSaveable { mutableStateOf("") }
        val pulse = rememberSaveable { mutableStateOf("") }
        val arm = rememberSaveable { mutableStateOf("") }
        val position = rememberSaveable { mutableStateOf("") }
        val date = rememberSaveable { mutableStateOf("") }
        // Stored as minutes since midnight, e.g. 14:35 is 875. It defaults to the current time.
        val timeMinutes = rememberSaveable { mutableIntStateOf(LocalTime.now().let { it.hour * 60 + it.minute }) }
        val notes = rememberSaveable { mutableStateOf("") }
        // Dialog, saving and result state use remember, not rememberSaveable, so they reset when
        // the activity is recreated.
        val showTimePicker = remember { mutableStateOf(false) }
        val saving = remember { mutableStateOf(false) }
        val saveError = remember { mutableStateOf<String?>(null) }
        val savedResult = remember { mutableStateOf<ReadingResult?>(null) }
        val scope = rememberCoroutineScope()

        if (showTimePicker.value) {
            // This splits the stored minutes back apart: 875 / 60 = 14 and 875 % 60 = 35.
            val timeState = rememberTimePickerState(initialHour = timeMinutes.intValue / 60, initialMinute = timeMinutes.intValue % 60, is24Hour = true)
            AlertDialog(
                onDismissRequest = { showTimePicker.value = false },
                confirmButton = {
                    TextButton(onClick = {
                        timeMinutes.intValue = timeState.hour * 60 + timeState.minute
                        showTimePicker.value = false
                    }) { Text(Translations2.translate("OK")) }
                },
                dismissButton = {
                    TextButton(onClick = { showTimePicker.value = false }) { Text(Translations2.translate("Cancel")) }
                },
                title = { Text(Translations2.translate("Reading time")) },
                text = { TimePicker(state = timeState) },
            )
        }

        val recordedReading = savedResult.value
        // Once a result exists, the saved screen replaces the form and the early return skips
        // composing it.
        if (recordedReading != null) {
            val reading: Reading = when (recordedReading) {
                is SavedReading -> recordedReading.reading
                is Queued -> recordedReading.pending.toSubmission()
            }
            val queued = recordedReading is Queued
            TitledScreenWithBack(Translations2.translate("Reading saved"), onBooked, key = {
                ReadingSavedBody(reading, queued, onBooked)
            })
            return
        }

        // Clinical care is off when the feature map is not loaded, lacks the key, or the flag is
        // not enabled.
        val clinicalCare = onReboook.features.data?.get("clinical_care")?.enabled == true
        TitledScreenWithBack(
            Translations2.translate("Add a reading"),
            onBooked,
            actions = {
                SaveReadingBar(clinicalCare, scope, date, timeMinutes, pendingReferral, systolic, diastolic, pulse, arm, position, notes, onReboook, saving, saveError, savedResult)
            },
            key = {
                AddReadingForm(onReboook, clinicalCare, onContinue, pulse, systolic, diastolic, notes, arm, position, date, showTimePicker, timeMinutes, saveError)
            },
        )
    }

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


    @JvmStatic
    fun showInfoCard(
        changed: Int,
        icon: ImageVector,
        composer: Composer,
        title: String,
        subtitle: String,
        onClick: Function0<Unit>
    ) {
        composer.startRestartGroup(-816331354)
        val dirty = changed or (if (composer.changed(icon)) 4 else 2) or (if (composer.changed(title)) 32 else 16) or
            (if (composer.changed(subtitle)) 256 else 128) or (if (composer.changedInstance(onClick)) 2048 else 1024)
        // Masking with 0x493 keeps bit 0 and bits 1, 4, 7 and 10. When all four checks fail, those
        // bits give 2+16+128+1024 = 1170. With bit 0 also clear, the second argument is false.
        if (composer.shouldExecute((dirty and 0x493) != 1170, dirty and 1)) {
            val colorSchemeLocal = MaterialTheme.colorScheme
            val containerColor = colorSchemeLocal.surface
            val unspecified = Color.Unspecified
            val scheme = colorSchemeLocal
            // The scheme's default list item colours are built once and cached on it.
            var defaults = scheme.defaultListItemColorsCached
            if (defaults == null) {
                defaults = b1.v7_2(
                    scheme.fromToken(e1.d0_2.a),
                    scheme.fromToken(e1.d0_2.j),
                    scheme.fromToken(e1.d0_2.l),
                    scheme.fromToken(e1.d0_2.n),
                    scheme.fromToken(e1.d0_2.o),
                    scheme.fromToken(e1.d0_2.r),
                    scheme.fromToken(e1.d0_2.d).copy(alpha = e1.d0_2.e),
                    scheme.fromToken(e1.d0_2.f).copy(alpha = e1.d0_2.g),
                    scheme.fromToken(e1.d0_2.h).copy(alpha = e1.d0_2.i)
                )
                scheme.defaultListItemColorsCached = defaults
            }
            // 16L is the packed value of an unspecified colour: fall back to the defaults then.
            val colors = b1.v7_2(
                if (containerColor == 16L) defaults.a else containerColor,
                if (unspecified != 16L) unspecified else defaults.b,
                if (unspecified != 16L) unspecified else defaults.c,
                if (unspecified != 16L) unspecified else defaults.d,
                if (unspecified != 16L) unspecified else defaults.e,
                if (unspecified != 16L) unspecified else defaults.f,
                if (unspecified != 16L) unspecified else defaults.g,
                if (unspecified != 16L) unspecified else defaults.h,
                if (unspecified == 16L) defaults.i else unspecified
            )
            val shape: CornerBasedShape = MaterialTheme.shapes.small
            val modifier = Modifier.clip(shape).clickable(onClick = onClick)
            ListItem(
                headlineContent = rememberComposableLambda(-138192252, true, TextSlot(title, 15)),
                modifier = modifier,
                supportingContent = rememberComposableLambda(305041543, true, TextSlot(subtitle, 17)),
                leadingContent = rememberComposableLambda(-978869624, true, b1.d2_2(25, icon)),
                trailingContent = Common.listItemIcon,
                colors = colors,
                tonalElevation = 0.0f.dp,
                shadowElevation = 0.0f.dp
            )
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            // Holds the caller's `changed`, not the computed `dirty`.
            restartScope.updateScope(ListItemRestart(icon, title, subtitle, onClick, changed, 1))
        }
    }

    @JvmStatic
    fun showDueDateCard(item: DueItem, onOpen: Function2<Composer, Int, Unit>, composer: Composer, changed: Int) {
        val rdate = item.dueDate
        composer.startRestartGroup(808089503)
        val dirty = (if (composer.changed(item)) 4 else 2) or changed or (if (composer.changedInstance(onOpen)) 32 else 16)
        // 0x13 keeps bits 0, 1 and 4. When both checks fail, that gives 2+16 = 18. With bit 0
        // clear, the second argument is false.
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            // A date that does not parse as ISO yyyy-MM-dd throws inside runCatching and gives
            // null. The card then shows only the formatted date and no relative wording.
            val days = runCatching {
                ChronoUnit.DAYS.between(
                    LocalDate.now(),
                    LocalDate.parse(rdate)
                )
            }.getOrNull()
            // Days are counted from LocalDate.now() in the system default zone. For example, one
            // day ago gives -1 and "Was due …", and five days ahead gives "In 5 days · …".
            val primary = when {
                days == null -> Sections.formatDate(rdate)
                days < 0L -> "Was due ${Sections.formatDate(rdate)}"
                days == 0L -> "Today"
                days == 1L -> "Tomorrow"
                else -> "In $days days · ${Sections.formatDate(rdate)}"
            }
            Sections.section(
                Localization.translate("Next"),
                null,
                null,
                rememberComposableLambda(-147494264, true, SectionContent(item, primary, onOpen)),
                composer,
                3072,
                6
            )
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope(NextItemRestart(item, onOpen, changed, 2))
        }
    }

    @JvmStatic
    fun showMedicalPassport(
        y7_: ReferralState,
        onBack: Function0<Unit>,
        onNavigate: Function1<Any?, Unit>,
        composer: Composer,
        changed: Int
    ) {
        composer.startRestartGroup(-156101341)
        val dirty = (if (composer.changedInstance(y7_)) 4 else 2) or changed or (if (composer.changedInstance(onBack)) 32 else 16) or
            (if (composer.changedInstance(onNavigate)) 256 else 128)
        // 0x93 keeps bits 0, 1, 4 and 7. When all three checks fail, that gives 2+16+128 = 146.
        // With bit 0 clear, the second argument is false.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            val me = y7_.detail.b as PatientDetail?
            val bloodGroup = me?.bloodGroup
            val empty = Composer.Empty
            // The draft starts as null and is created once; it is not rebuilt on later passes.
            var draftHolder = composer.rememberedValue()
            if (draftHolder === empty) {
                draftHolder = mutableStateOf(null)
                composer.updateRememberedValue(draftHolder)
            }
            val bloodGroupDraft = draftHolder as MutableState<Any?>
            // A new blood group replaces the reset effect, and the effect is keyed on the blood
            // group. A null `me` gives a null blood group too.
            val bloodGroupChanged = composer.changed(bloodGroup)
            var resetDraft = composer.rememberedValue()
            if (bloodGroupChanged || resetDraft === empty) {
                resetDraft = ResetEffect(bloodGroup, bloodGroupDraft, null, 1)
                composer.updateRememberedValue(resetDraft)
            }
            LaunchedEffect(bloodGroup, resetDraft as suspend CoroutineScope.() -> Unit)
            screenScaffold(
                Localization.translate("Medical passport"),
                onBack,
                null,
                rememberComposableLambda(814582450, true, SectionContent(y7_, onNavigate, bloodGroupDraft, 9)),
                composer,
                (dirty and 0x70) or 0xc00,
                4
            )
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope(PassportRestart(y7_, onBack, onNavigate, changed, 0))
        }
    }

    @JvmStatic
    fun showPatientRecord(changed: Int, composer: Composer, me: UserProfile, vm: HealthViewModel) {
        composer.startRestartGroup(-1733887685)
        val dirty = (if (composer.changed(me)) 4 else 2) or changed or (if (composer.changedInstance(vm)) 32 else 16)
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            val myPatientId = me.patientId
            // Without a patient id nothing else can load. The restart object is stored before the
            // early return, because the tail of the function is never reached on this path.
            if (myPatientId == null) {
                composer.startReplaceGroup(1323746064)
                Common.emptyState(
                    Localization.translate("Not linked yet"),
                    Localization.translate("Your account is not linked to a patient record yet. Ask your clinic."),
                    null,
                    rememberComposableLambda(-1114874322, true, EmptyStateAction(vm, 1)),
                    composer,
                    3072,
                    4
                )
                composer.endReplaceGroup()
                val restartScope = composer.endRestartGroup()
                if (restartScope != null) {
                    restartScope.updateScope(PatientRecordRestart(me, vm, changed, 1))
                }
                return
            }
            composer.startReplaceGroup(1314028711)
            composer.endReplaceGroup()
            val empty = Composer.Empty

            // Each loader is rebuilt only when myPatientId changes or nothing is held yet. Each
            // result is also keyed on the same id, so switching patients reloads all of them
            // together.
            val detailChanged = composer.changed(myPatientId)
            var loadDetail = composer.rememberedValue()
            if (detailChanged || loadDetail === empty) {
                loadDetail = PatientLoader(myPatientId, null, 5)
                composer.updateRememberedValue(loadDetail)
            }
            val detailPending = Common.loadState(arrayOf<Any?>(myPatientId), loadDetail as Function1<Any?, Unit>, composer)

            val problemsChanged = composer.changed(myPatientId)
            var loadProblems = composer.rememberedValue()
            if (problemsChanged || loadProblems === empty) {
                loadProblems = PatientLoader(myPatientId, null, 6)
                composer.updateRememberedValue(loadProblems)
            }
            val problemsPending = Common.loadState(arrayOf<Any?>(myPatientId), loadProblems as Function1<Any?, Unit>, composer)

            val prescriptionsChanged = composer.changed(myPatientId)
            var loadPrescriptions = composer.rememberedValue()
            if (prescriptionsChanged || loadPrescriptions === empty) {
                loadPrescriptions = PatientLoader(myPatientId, null, 7)
                composer.updateRememberedValue(loadPrescriptions)
            }
            val prescriptionsPending =
                Common.loadState(arrayOf<Any?>(myPatientId), loadPrescriptions as Function1<Any?, Unit>, composer)

            val appointmentsChanged = composer.changed(myPatientId)
            var loadAppointments = composer.rememberedValue()
            if (appointmentsChanged || loadAppointments === empty) {
                loadAppointments = PatientLoader(myPatientId, null, 8)
                composer.updateRememberedValue(loadAppointments)
            }
            val appointmentsPending =
                Common.loadState(arrayOf<Any?>(myPatientId), loadAppointments as Function1<Any?, Unit>, composer)

            var loadLabResults = composer.rememberedValue()
            if (loadLabResults === empty) {
                loadLabResults = SuspendLoader(1, null, 1)
                composer.updateRememberedValue(loadLabResults)
            }
            val labResultsPending = Common.loadState(arrayOf<Any?>(myPatientId), loadLabResults as Function1<Any?, Unit>, composer)

            val allergiesChanged = composer.changed(myPatientId)
            var loadAllergies = composer.rememberedValue()
            if (allergiesChanged || loadAllergies === empty) {
                loadAllergies = PatientLoader(myPatientId, null, 9)
                composer.updateRememberedValue(loadAllergies)
            }
            val allergiesPending = Common.loadState(arrayOf<Any?>(myPatientId), loadAllergies as Function1<Any?, Unit>, composer)

            // Share targets are filled once from the session cache, or left empty when there is no
            // cache. Later cache changes do not reach this list.
            var targetsHolder = composer.rememberedValue()
            if (targetsHolder === empty) {
                val targets = SnapshotStateList<Any?>()
                targetsHolder = targets
                val cached = Session.cache?.entries()
                targets.addAll(cached ?: emptyList())
                composer.updateRememberedValue(targetsHolder)
            }
            @Suppress("UNCHECKED_CAST")
            val shareTargets = targetsHolder as SnapshotStateList<Any?>

            val emergencyContactChanged = composer.changed(myPatientId)
            var loadEmergencyContact = composer.rememberedValue()
            if (emergencyContactChanged || loadEmergencyContact === empty) {
                loadEmergencyContact = PatientLoader(myPatientId, null, 10)
                composer.updateRememberedValue(loadEmergencyContact)
            }
            val emergencyContactPending =
                Common.loadState(arrayOf<Any?>(myPatientId), loadEmergencyContact as Function1<Any?, Unit>, composer)

            val caregiverChanged = composer.changed(myPatientId)
            var loadCaregiver = composer.rememberedValue()
            if (caregiverChanged || loadCaregiver === empty) {
                loadCaregiver = PatientLoader(myPatientId, null, 11)
                composer.updateRememberedValue(loadCaregiver)
            }
            val caregiverPending = Common.loadState(arrayOf<Any?>(myPatientId), loadCaregiver as Function1<Any?, Unit>, composer)

            // Built on every pass from the current pending results, so each effect and the graph
            // below that compare `state` see a new value whenever it is rebuilt.
            val state = ReferralState(
                detail = detailPending,
                problems = problemsPending,
                prescriptions = prescriptionsPending,
                appointments = appointmentsPending,
                labResults = labResultsPending,
                allergies = allergiesPending,
                shareTargets = shareTargets,
                emergencyContact = emergencyContactPending,
                caregiver = caregiverPending)

            var rememberedScope = composer.rememberedValue()
            if (rememberedScope === empty) {
                rememberedScope = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
                composer.updateRememberedValue(rememberedScope)
            }
            val scope = rememberedScope as CoroutineScope

            val navigators = arrayOf<Navigator<*>>()
            val contextLocal = LocalContext
            val context = contextLocal.current as Context
            // Copying a zero-length array with length 0 gives another empty array, so no extra
            // navigators are supplied.
            val navigatorInputs = Arrays.copyOf(navigators, 0)
            val saver = v0.j_2(23, b3.d0_2(11), b1.h2_2(21, context))
            // The nav controller factory is replaced when the Context changes, so a new factory is
            // tied to the new Context.
            val contextChanged = composer.changedInstance(context)
            var createController = composer.rememberedValue()
            if (contextChanged || createController === empty) {
                createController = h5.n_2(context, 0)
                composer.updateRememberedValue(createController)
            }
            val navController =
                rememberSaveable(*navigatorInputs, saver = saver, init = createController as Function0<Unit>) as NavHostController

            var initSavedState = composer.rememberedValue()
            if (initSavedState === empty) {
                initSavedState = j5.b_2(26)
                composer.updateRememberedValue(initSavedState)
            }
            val savedState = rememberSaveable(*arrayOf<Any?>(), init = initSavedState as Function0<Unit>) as MutableState<Any?>

            val effectContext = contextLocal.current as Context
            // Null until the detail load has produced a PatientDetail, so recordKey is null while
            // loading.
            val detail = detailPending.b as PatientDetail?
            val recordKey = detail?.recordKey
            // The detail effect is keyed on recordKey. It reruns when the key changes and is
            // rebuilt when the state or the Context changes.
            val detailEffectChanged = composer.changedInstance(state) or composer.changedInstance(effectContext)
            var onDetail = composer.rememberedValue()
            if (detailEffectChanged || onDetail === empty) {
                onDetail = a1.j_2(state, effectContext, null, 24)
                composer.updateRememberedValue(onDetail)
            }
            LaunchedEffect(recordKey, onDetail as suspend CoroutineScope.() -> Unit)

            val prescriptions = prescriptionsPending.b
            val prescriptionsEffectChanged = composer.changedInstance(state) or composer.changedInstance(effectContext) or composer.changedInstance(vm)
            var onPrescriptions = composer.rememberedValue()
            if (prescriptionsEffectChanged || onPrescriptions === empty) {
                onPrescriptions = m0.z_2(state, effectContext, vm, null, 1)
                composer.updateRememberedValue(onPrescriptions)
            }
            LaunchedEffect(prescriptions, onPrescriptions as suspend CoroutineScope.() -> Unit)

            // The nav controller follows the global route. The effect is keyed on the route string
            // and rebuilt only for a new controller.
            val route = NavEvents.route.value as String
            val navChanged = composer.changedInstance(navController)
            var followRoute = composer.rememberedValue()
            if (navChanged || followRoute === empty) {
                followRoute = v0.g_2(navController, null, 2)
                composer.updateRememberedValue(followRoute)
            }
            LaunchedEffect(route, followRoute as suspend CoroutineScope.() -> Unit)

            // The four transitions are created once and reused on every later pass.
            var enterTransition = composer.rememberedValue()
            if (enterTransition === empty) {
                enterTransition = NavTransition(16)
                composer.updateRememberedValue(enterTransition)
            }
            var exitTransition = composer.rememberedValue()
            if (exitTransition === empty) {
                exitTransition = NavTransition(17)
                composer.updateRememberedValue(exitTransition)
            }
            var popEnterTransition = composer.rememberedValue()
            if (popEnterTransition === empty) {
                popEnterTransition = NavTransition(18)
                composer.updateRememberedValue(popEnterTransition)
            }
            var popExitTransition = composer.rememberedValue()
            if (popExitTransition === empty) {
                popExitTransition = NavTransition(19)
                composer.updateRememberedValue(popExitTransition)
            }

            // The graph builder captures all six inputs. A change in any one of them rebuilds the
            // builder so it never holds a stale one.
            val graphChanged = composer.changedInstance(state) or composer.changedInstance(navController) or composer.changed(savedState) or
                composer.changedInstance(scope) or composer.changedInstance(vm) or composer.changed(myPatientId)
            var buildGraph = composer.rememberedValue()
            if (graphChanged || buildGraph === empty) {
                buildGraph = d0.m_2(state, navController, savedState, scope, vm, myPatientId, 4)
                composer.updateRememberedValue(buildGraph)
            }
            i2.c_2.e(
                navController,
                null,
                null,
                enterTransition as Function1<Any?, Unit>,
                exitTransition as Function1<Any?, Unit>,
                popEnterTransition as Function1<Any?, Unit>,
                popExitTransition as Function1<Any?, Unit>,
                buildGraph as Function1<Any?, Unit>,
                composer,
                115015728
            )
        } else {
            composer.skipToGroupEnd()
        }
        // Only the caller's `changed` is stored, not `dirty`.
        val restartScope = composer.endRestartGroup() ?: return
        restartScope.updateScope(PatientRecordRestart(me, vm, changed, 2))
    }

    @JvmStatic
    fun showSectionDivider(list: List<RecordEntry>, composer: Composer, changed: Int) {
        composer.startRestartGroup(992715592)
        val dirty = (if (composer.changedInstance(list)) 4 else 2) or changed
        // With one argument, mask 3 keeps bits 0 and 1, so the only value that makes the second
        // argument false is 2.
        if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
            // Counts only entries with a non-null alert. An empty list gives 0 and the second
            // accent colour.
            val unread = list.count { a -> a.alert != null }
            val shape: CornerBasedShape = MaterialTheme.shapes.medium
            val accent: Color
            // Any alert switches the card to a different colour from the scheme.
            if (unread > 0) {
                composer.startReplaceGroup(516950710)
                accent = MaterialTheme.colorScheme.errorContainer
            } else {
                composer.startReplaceGroup(516952186)
                accent = MaterialTheme.colorScheme.secondaryContainer
            }
            composer.endReplaceGroup()

            Surface(
                Modifier.fillMaxWidth(1.0f),
                shape = shape,
                color = accent,
                content = rememberComposableLambda(-1757776691, true, EntryListContent(unread, 0, list))
            )
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope(s7.q_2(list, changed, 1))
        }
    }
}
