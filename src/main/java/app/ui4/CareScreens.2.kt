package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.api.Reading
import app.api.Referral
import app.core.localized
import app.core.statusLabel
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

val monthYearFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("MMMM yyyy")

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
