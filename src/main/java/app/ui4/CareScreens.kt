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
