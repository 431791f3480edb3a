// Java callers (ShareRemindersAction) name these functions TimelineKt.x.
@file:JvmName("TimelineKt")

package app.ui4

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Event
import androidx.compose.material.icons.outlined.LocalHospital
import androidx.compose.material.icons.outlined.MonitorHeart
import app.api.humanize
import app.api.Reading
import app.api.Translations2
import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * Builds a health timeline screen and a readings dialog from HealthRecordState, and sends blood
 * pressure readings out through the Android share sheet. Both ReadingsDialog and TimelineScreen
 * keep only readings with status "active", a source other than "simulated" and a systolic value,
 * and date them with parseDateTime, which also dates visits, referrals and documents.
 * ReadingsDialog sorts readings oldest first and passes that list to shareReadings, which writes
 * it in that order as CSV or reversed as text. TimelineScreen merges four record kinds into
 * TimelineEntry values, sorts newest first, applies the chip filter and splits upcoming visits
 * from history drawn by TimelineItem.
 */
@JvmField
val monthYearFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM yyyy")

/**
 * Abbreviated weekday, day number and abbreviated month name in the default locale, such as "Mon 3
 * Mar", with no year, so entries a year apart show the same label.
 */
@JvmField
val dayMonthFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE d MMM")

/**
 * 24-hour clock, shared by the on-screen labels and both shared formats.
 */
@JvmField
val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

/**
 * Used only in shared output; year-month-day order makes CSV rows sort as text in date order.
 */
@JvmField
val isoDateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

/**
 * Dialog with the active, non-simulated blood pressure readings of a period, which can be shared as text or as a
 * CSV file.
 */
@Composable
fun ReadingsDialog(readings: ArrayList<Reading>, period: String, onDismiss: () -> Unit) {
    val context = LocalContext.current
    // Readings whose measuredAt does not parse are dropped silently; the ascending sort leaves the
    // oldest reading first, which is the order shareReadings receives.
    val choices = readings.filter { it.status == "active" && it.source != "simulated" && it.systolic != null }
        .mapNotNull { r -> parseDateTime(r.measuredAt)?.let { it to r } }
        .sortedBy { (at, _) -> at }

    // The confirm slot shares plain text and the dismiss slot shares a file; each closes the
    // dialog after starting the chooser, while tapping outside closes it without sharing.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                shareReadings(context, choices, period, asFile = false)
                onDismiss()
            }) {
                Text("Share")
            }
        },
        dismissButton = {
            TextButton(onClick = {
                shareReadings(context, choices, period, asFile = true)
                onDismiss()
            }) {
                Text("Share as file")
            }
        },
        title = { Text("Readings") },
        text = {
            Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                Text(period, style = MaterialTheme.typography.labelMedium)
                Spacer(modifier = Modifier.height(8.dp))
                // asReversed gives a newest-first view for display while choices itself stays
                // oldest-first for sharing.
                choices.asReversed().forEach { (at, r) ->
                    Text(
                        at.format(dayMonthFormatter) + "  " + at.format(timeFormatter) + "  " +
                            "${r.systolic}/${r.diastolic} mmHg",
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
        },
    )
}

/**
 * Readings, visits, referrals and documents in one list, filterable by kind, with upcoming visits shown apart
 * from the history.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimelineScreen(
    state: HealthRecordState,
    onBack: () -> Unit,
) {
    // Name of the selected TimelineKind, or null for everything
    val filter = rememberSaveable { mutableStateOf<String?>(null) }
    // Read on each recomposition in the system zone; due dates are compared against this local
    // date.
    val today = LocalDate.now()

    // Rebuilt on every recomposition; a source whose data is null contributes nothing because of
    // orEmpty.
    val entries = buildList {
        state.readings.data.orEmpty()
            .filter { it.status == "active" && it.source != "simulated" && it.systolic != null }
            .forEach { r ->
                val at = parseDateTime(r.measuredAt) ?: return@forEach
                // Pulse is shown as a whole number, giving titles like "Blood pressure 120/80
                // mmHg, pulse 72"; with no pulse the suffix is empty.
                val pulse = r.pulse?.let { ", pulse ${it.toInt()}" } ?: ""
                add(
                    TimelineEntry(
                        at = at,
                        kind = TimelineKind.Reading,
                        title = "Blood pressure ${r.systolic}/${r.diastolic} mmHg$pulse",
                        caption = if (r.isPatientSourced) "Added at home" else "Recorded by a health worker",
                        upcoming = false,
                    ),
                )
            }
        state.followUps.data.orEmpty().forEach { f ->
            val at = parseDateTime(f.dueDate) ?: return@forEach
            // A visit is upcoming only while scheduled and due today or later: due today counts,
            // due yesterday does not, even if still scheduled.
            val still_upcoming = f.status == "scheduled" && !at.toLocalDate().isBefore(today)
            // overdue is tested first, so an overdue flag wins over "Planned"; any other case
            // shows the humanized status.
            val when_ = when {
                f.overdue -> "Date has passed"
                still_upcoming -> "Planned"
                else -> humanize(f.status)
            }
            add(
                TimelineEntry(
                    at = at,
                    kind = TimelineKind.Visit,
                    title = humanize(f.type),
                    caption = "$when_${f.withName?.let { " \u00b7 with $it" } ?: ""}",
                    upcoming = still_upcoming,
                ),
            )
        }
        // A referral with no destination reads "Referral to a facility".
        state.referrals.data.orEmpty().forEach { r ->
            val at = parseDateTime(r.referredAt) ?: return@forEach
            add(
                TimelineEntry(
                    at = at,
                    kind = TimelineKind.Referral,
                    title = "Referral to ${r.destination ?: "a facility"}",
                    caption = "${humanize(r.status)}${r.department?.let { " \u00b7 $it" } ?: ""}",
                    upcoming = false,
                ),
            )
        }
        state.documents.data.orEmpty().forEach { d ->
            val date = d.documentDate.ifBlank { d.createdAt }
            val at = parseDateTime(date) ?: return@forEach
            // Two known statuses get friendly wording; every other status is humanized.
            val caption = when (d.status) {
                "verified" -> "Checked by a clinician"
                "pending_review" -> "Waiting to be checked"
                else -> humanize(d.status)
            }
            add(
                TimelineEntry(
                    at = at,
                    kind = TimelineKind.Document,
                    title = d.title.ifBlank { humanize(d.category) },
                    caption = "${humanize(d.category)} \u00b7 $caption",
                    upcoming = false,
                ),
            )
        }
    }
    // Newest first; the sort is stable, so entries with equal times keep build order: readings,
    // visits, referrals, documents.
    val allEntries = entries.sortedByDescending { it.at }
    // The filter holds a kind's enum name as a String, which rememberSaveable can store; it hides
    // upcoming entries as well as history.
    val shown = allEntries.filter { filter.value == null || it.kind.name == filter.value }

    // Re-sorted ascending so the nearest visit comes first, while past keeps the newest-first
    // order.
    val upcoming = shown.filter { it.upcoming }.sortedBy { it.at }
    // History also holds visits that are not upcoming: overdue, done, or scheduled with a past
    // date.
    val past = shown.filterNot { it.upcoming }

    TitledScreenWithBack(
        title = Translations2.translate("My health timeline"),
        onBack = onBack,
    ) {
        Text(
            "Readings, home blood pressure, clinic visits, referrals and documents in one place. " +
                "Your health worker reviews this information.",
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
        ) {
            // Selected only when no kind is chosen; tapping it clears the filter.
            FilterChip(
                selected = filter.value == null,
                onClick = { filter.value = null },
                label = { Text("Everything") },
            )
            // One chip per TimelineKind in declaration order; the exhaustive when means a new kind
            // needs a label here and an icon in TimelineItem.
            TimelineKind.entries.forEach { kind ->
                FilterChip(
                    selected = filter.value == kind.name,
                    onClick = { filter.value = kind.name },
                    label = {
                        Text(
                            when (kind) {
                                TimelineKind.Reading -> "Blood pressure readings"
                                TimelineKind.Visit -> "Appointments"
                                TimelineKind.Referral -> "Referrals"
                                TimelineKind.Document -> "Documents"
                            },
                        )
                    },
                )
            }
        }
        // The whole "Coming up" block is omitted when nothing is upcoming; its rows are plain text
        // rather than TimelineItem.
        if (upcoming.isNotEmpty()) {
            Spacer(modifier = Modifier.height(24.dp))
            Text("Coming up", style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.primary)
            Spacer(modifier = Modifier.height(8.dp))
            upcoming.forEach { e ->
                Text("${e.at.format(dayMonthFormatter)}  ${e.title}", style = MaterialTheme.typography.bodySmall)
                Text(e.caption, style = MaterialTheme.typography.labelSmall)
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
        Text("Your history", style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.primary)
        Spacer(modifier = Modifier.height(8.dp))
        // Also shown when the filter hides every past entry or when only upcoming visits remain.
        if (past.isEmpty()) {
            Text("Nothing recorded yet.", style = MaterialTheme.typography.bodyMedium)
        }
        past.forEach { e ->
            TimelineItem(e)
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

@Composable
fun TimelineItem(entry: TimelineEntry) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.primaryContainer),
            contentAlignment = Alignment.Center,
        ) {
            // Exhaustive over TimelineKind, like the chip labels in TimelineScreen.
            val icon = when (entry.kind) {
                TimelineKind.Reading -> Icons.Outlined.MonitorHeart
                TimelineKind.Visit -> Icons.Outlined.Event
                TimelineKind.Referral -> Icons.Outlined.LocalHospital
                TimelineKind.Document -> Icons.Outlined.Description
            }
            // A null content description marks the icon as decorative; the title text carries the
            // meaning.
            Icon(icon, null, modifier = Modifier.size(18.dp), tint = MaterialTheme.colorScheme.primary)
        }
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives the text all remaining width, keeping the date column at the end of the
        // row.
        Column(Modifier.weight(1f)) {
            Text(entry.title, style = MaterialTheme.typography.titleSmall)
            Text(
                entry.caption,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(entry.at.format(dayMonthFormatter), style = MaterialTheme.typography.labelMedium)
            if (entry.kind == TimelineKind.Reading) {
                // Readings also show the time of day.
                Text(
                    entry.at.format(timeFormatter),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
        }
    }
}

/**
 * Parses an ISO 8601 date-time with offset into local time or, failing that, the leading date at start of day.
 * Returns `null` for blank input or anything else.
 */
fun parseDateTime(raw: String?): LocalDateTime? {
    // Null, empty and whitespace-only input all return null before any parsing is tried.
    if (raw.isNullOrBlank()) return null
    // Text with an offset is moved to the device zone: 23:30 at offset +00:00 becomes 01:30 the
    // next day in a +02:00 zone; parse failures become null.
    val offset = runCatching { OffsetDateTime.parse(raw).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime() }.getOrNull()
    if (offset != null) return offset
    // Fallback uses the first ten characters as a date at midnight, so a date-time without offset
    // loses its time; anything that is not a date there yields null.
    return runCatching { LocalDate.parse(raw.take(10)).atStartOfDay() }.getOrNull()
}

/**
 * Shares readings via the platform chooser, either as a CSV file in the cache exposed by [FileProvider], or as
 * plain text listing the newest reading first.
 */
fun shareReadings(
    context: Context,
    choices: List<Pair<LocalDateTime, Reading>>,
    period: String,
    asFile: Boolean,
) {
    val intent = Intent(Intent.ACTION_SEND)

    if (asFile) {
        // getUriForFile below throws IllegalArgumentException unless the provider under this
        // authority covers this cache subdirectory.
        val dir = File(context.cacheDir, "shared").apply { mkdirs() }
        // A fixed name means each export overwrites the previous file.
        val file = File(dir, "med21-readings.csv")
        file.writeText(
            buildString {
                // Empty pulse fields stand for a missing pulse; the last column is "home" for
                // patient-sourced readings and "health worker" otherwise.
                appendLine("date,time,systolic_mmHg,diastolic_mmHg,pulse_bpm,where")
                // Rows follow the list order, oldest first when called from ReadingsDialog.
                choices.forEach { (at, r) ->
                    appendLine(
                        "${at.format(isoDateFormatter)},${at.format(timeFormatter)}," +
                            "${r.systolic},${r.diastolic},${r.pulse ?: ""}," +
                            if (r.isPatientSourced) "home" else "health worker",
                    )
                }
            },
        )
        val uri = FileProvider.getUriForFile(
            context,
            "${context.packageName}.files",
            file,
        )
        intent.type = "text/csv"
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // Lets the receiving app read the content URI without broader file access.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The period string passed by the caller ends up in the subject, such as "My blood
        // pressure readings (period)".
        intent.putExtra(Intent.EXTRA_SUBJECT, "My blood pressure readings ($period)")
    } else {
        // Newest first, the reverse of the CSV row order.
        val lines = choices.asReversed()
        intent.type = "text/plain"
        intent.putExtra(
            Intent.EXTRA_TEXT,
            buildString {
                appendLine("My blood pressure readings ($period), from the MED21 app")
                appendLine()
                lines.forEach { (at, r) ->
                    append("${at.format(isoDateFormatter)} ${at.format(timeFormatter)}  " +
                        "${r.systolic}/${r.diastolic} mmHg")
                    r.pulse?.let { append(", pulse ${it.toInt()}") }
                    appendLine(if (r.isPatientSourced) " (home)" else " (health worker)")
                }
                appendLine()
                // Singular only for exactly one: 1 gives "1 reading", 0 or 3 give "0 readings" or
                // "3 readings".
                append("${lines.size} reading${if (lines.size == 1) "" else "s"}. My health worker reviews my readings.")
            },
        )
    }

    // The chooser lets the user pick the target app on every share.
    context.startActivity(Intent.createChooser(intent, "Share my readings"))
}
