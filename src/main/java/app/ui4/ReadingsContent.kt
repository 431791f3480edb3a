/*
 * Builds the readings history screen and the form for adding one blood pressure reading; the
 * top-level functions join the CareScreens multifile facade. ReadingsContent derives everything
 * from ReferralState on each composition: the loaded readings are cut to a day range, then to a
 * source, and only active ones feed the chart and summary. timeOfDay buckets a timestamp by local
 * hour for both ReadingRow's icon and GroupedSummary's counts. ReferralCard keeps the form's
 * fields in saveable state, and once a save result is set it shows a confirmation screen in place
 * of the form.
 */
@file:JvmName("CareScreens")
@file:JvmMultifileClass

package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.outlined.MonitorHeart
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.unit.dp
import app.api.Queued
import app.api.Reading
import app.api.Saved
import app.api.SubmitResult
import app.api.Translations2
import app.api.Translations2.translate
import app.api.Translations2.translate as localized
import app.api.humanize
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.ArrayList

// My readings (the Readings tab) and adding a reading: parts of the CareScreens file facade, moved
// out of the first commit's CareScreens pieces as HomeContent was.

val monthYearFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM yyyy")

/**
 * Draws one reading: a tinted round icon for its time-of-day bucket, the pressure with an optional
 * pulse, the date with a source label, and a status mark. A missing systolic or diastolic shows as
 * "?", so systolic 120 alone reads "120/? mmHg".
 */
@Composable
fun ReadingRow(r: Reading) {
    val measured = r.measuredAt
    val status = r.status
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val slot = timeOfDay(measured)
        Box(
            modifier = Modifier.size(40.dp).clip(CircleShape).background(slot.tint.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(slot.icon, contentDescription = slot.label, modifier = Modifier.size(22.dp), tint = slot.tint)
        }
        Spacer(modifier = Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.Bottom) {
                Text("${r.systolic ?: "?"}/${r.diastolic ?: "?"}", style = MaterialTheme.typography.titleMedium)
                Text(" mmHg", style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
                val pulse = r.pulse
                // A null pulse is left out entirely rather than shown as a placeholder.
                if (pulse != null) Text("  \u00b7  $pulse bpm", style = MaterialTheme.typography.bodyMedium)
            }
            val formattedDate = formatDate(measured)
            // A null or unlisted source falls to the last branch and is labelled as a health
            // worker reading.
            val sourceLabel = when (r.source) {
                "simulated" -> "simulated (demo)"
                "med21_wearable" -> "Northwind wearable"
                "connected_device" -> "your blood pressure monitor"
                "patient_self_reported" -> "home reading"
                else -> "health worker"
            }
            Text("$formattedDate \u00b7 $sourceLabel", style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        // Any status other than "active" gets a humanized label, in the error colour only for
        // "not_sent". Active readings get an outline check icon with no description.
        if (status != "active") {
            val statusColor = if (status == "not_sent") MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.secondary
            iconLabel(humanize(status), statusColor)
        } else Icon(Icons.Filled.CheckCircle, contentDescription = null, tint = MaterialTheme.colorScheme.outline)
    }
}

/**
 * Readings missing either pressure value are dropped, and the card is skipped if none remain.
 * Pulses are still gathered from every reading passed in, including those dropped ones.
 */
@Composable
fun GroupedSummary(readings: ArrayList<Reading>) {
    val measured = readings.filter { it.systolic != null && it.diastolic != null }
    if (measured.isEmpty()) return
    val pulses = ArrayList<Int>()
    var ji = 0; while (ji < readings.size) { val x = readings[ji]; ji++; if (x.pulse != null) { pulses.add(x.pulse!!) } }
    // groupBy keeps buckets in first-seen order, so the lines follow the order in which buckets
    // first appear. A bucket with no readings prints no line.
    val slotGroups = measured.groupBy { timeOfDay(it.measuredAt) }
    SectionCard(translate("Summary")) {
        ReadingRow(measured.last())
        Text("Average pulse: ${average(pulses)?.let { "$it bpm" } ?: "not recorded"}", style = MaterialTheme.typography.bodyMedium)
        slotGroups.forEach { group ->
            Text("${group.key.label} | ${group.value.size} readings", style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * Math.round rounds half up, so pulses 70 and 71 average 70.5 and show as 71. An empty list gives
 * null, which the summary shows as "not recorded".
 */
fun average(values: ArrayList<Int>): Int? {
    return if (values.isEmpty()) null else Math.round(values.average()).toInt()
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReadingsContent(state: ReferralState, onAddReading: () -> Unit) {
    // rememberSaveable keeps the chosen range and source across recreation, unlike the detail and
    // dialog flags below.
    var days by rememberSaveable { mutableIntStateOf(0) } // 0 = all
    var filter by rememberSaveable { mutableStateOf("all") }
    // Reading shown in the detail sheet.
    val detailReading = remember { mutableStateOf<Reading?>(null) }
    val showFilter = remember { mutableStateOf(false) }

    val all = state.readingsState.data ?: emptyList()
    val pending = state.pendingItems
    // A reading is in range when daysSince falls in 0..days-1. With days 30 that is 0..29, so 30
    // days ago is out, and so is any negative value.
    fun inRange(r: Reading) = days == 0 || daysSince(r.measuredAt) in 0..(days - 1).toLong()
    // Range only (no source).
    val rangeItems = all.filter { inRange(it) }
    // Range and source.
    val filtered = rangeItems.filter { filter == "all" || (filter == "home") == it.isPatientSourced }
    // Only readings whose status is "active" feed the chart and summary; readings with other
    // statuses still appear in the list.
    val chartData = filtered.filter { it.status == "active" }
    // A range of 365 reads "last year", and other non-zero values read "last N days", so 90 gives
    // "last 90 days". The source filter then appends ", home" or ", health worker".
    val rangeLabel = if (days == 0) "all readings" else "last ${if (days == 365) "year" else "$days days"}"
    val summaryLine = rangeLabel + when (filter) { "home" -> ", home"; "clinic" -> ", health worker"; else -> "" }

    if (showFilter.value) {
        // The dialog gets a copy of the filtered list and the summary text, and closing it sets
        // showFilter false. TrendBlock receives the same flag.
        ReadingsDialog(ArrayList(filtered), summaryLine) { showFilter.value = false }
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

            // No summary card is drawn with fewer than two chart readings, even though
            // GroupedSummary can handle one.
            if (chartData.size >= 2) GroupedSummary(readings = ArrayList(chartData))

            // The empty notice waits until loading stops, so a load still in progress does not
            // show it.
            if (!state.readingsState.isRunning && filtered.isEmpty()) {
                EmptyNotice(Icons.Outlined.MonitorHeart, localized("No readings in this period"), localized("Readings your health worker records, and readings you add, appear here."))
            }

            if (pending.isNotEmpty()) {
                // The count in the title is the whole pending list, not narrowed by range or
                // source.
                SectionCard(title = "Saved on this phone (${pending.size})") {
                    PendingList(state = state, detailReading = detailReading)
                }
            }

            // Readings are grouped by the local month and year of their timestamp, and any that
            // fail to parse go under "Earlier". Groups keep the order of their first reading.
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

            // The bottom spacer leaves room so the floating button at the bottom end does not
            // cover the last card.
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

    // Any non-null detailReading opens the sheet, and dismissing it sets the state back to null.
    // The same state is handed to PendingList, GroupedRows and the sheet content.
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


// Buckets a timestamp by its local hour; unparseable input counts as noon.
fun timeOfDay(iso: String) = runCatching { OffsetDateTime.parse(iso).atZoneSameInstant(ZoneId.systemDefault()).hour }.getOrDefault(12).let { hour -> if (4 <= hour && hour < 12) ReadingCategory.Morning else if (12 <= hour && hour < 17) ReadingCategory.Afternoon else ReadingCategory.Evening }

/**
 * Field text lives in rememberSaveable strings so entries survive recreation, while the dialog,
 * saving and result flags use plain remember. The time is kept as minutes since midnight, starting
 * from the current local time, so 14:35 is stored as 875.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReferralCard(patientId: String, state: ReferralState, onBack: () -> Unit, onConsent: () -> Unit) {
    val systolic = rememberSaveable { mutableStateOf("") }
    val diastolic = rememberSaveable { mutableStateOf("") }
    val pulse = rememberSaveable { mutableStateOf("") }
    val arm = rememberSaveable { mutableStateOf("") }
    val position = rememberSaveable { mutableStateOf("") }
    val date = rememberSaveable { mutableStateOf("") }
    val timeMinutes = rememberSaveable { mutableIntStateOf(LocalTime.now().let { it.hour * 60 + it.minute }) }
    val notes = rememberSaveable { mutableStateOf("") }
    val showTimePicker = remember { mutableStateOf(false) }
    val saving = remember { mutableStateOf(false) }
    val saveError = remember { mutableStateOf<String?>(null) }
    val savedResult = remember { mutableStateOf<SubmitResult?>(null) }
    val scope = rememberCoroutineScope()

    if (showTimePicker.value) {
        // The picker splits the minutes back: 875 / 60 = 14 hours and 875 % 60 = 35 minutes. OK
        // writes the pick back the same way; Cancel or dismiss leaves it unchanged.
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
    // Once savedResult is set, the confirmation replaces the form and the function returns early.
    // A Queued result is shown through its pending item's toSubmission() and flagged as queued.
    if (recordedReading != null) {
        val reading: Reading = when (recordedReading) {
            is Saved -> recordedReading.reading
            is Queued -> recordedReading.pending.toSubmission()
        }
        val queued = recordedReading is Queued
        TitledScreenWithBack(Translations2.translate("Reading saved"), onBack, key = {
            ReadingSavedBody(reading, queued, onBack)
        })
        return
    }

    // Consent counts only when a clinical_care entry exists and its valid flag is true; missing
    // consent data gives false, which goes to both the save bar and the form.
    val clinicalCare = state.consents.data?.get("clinical_care")?.valid == true
    TitledScreenWithBack(
        Translations2.translate("Add a reading"),
        onBack,
        actions = {
            SaveReadingBar(clinicalCare, scope, date, timeMinutes, patientId, systolic, diastolic, pulse, arm, position, notes, state, saving, saveError, savedResult)
        },
        key = {
            AddReadingForm(state, clinicalCare, onConsent, pulse, systolic, diastolic, notes, arm, position, date, showTimePicker, timeMinutes, saveError)
        },
    )
}
