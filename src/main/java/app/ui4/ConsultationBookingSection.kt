/*
 * Renders a multi-step consultation booking flow, and the caller's step number picks which page is
 * shown. It reads and writes only the MutableState holders it is handed. Step 1 records a contact
 * method code, step 2 a clinician id, step 3 a day and time slot from the loaded free times, and
 * any other step shows a summary with notes and a booking button. Choices are written into the
 * state holders, not returned, and onSelect is passed on to bookConsultation together with the
 * chosen values. Until availability is loaded, the section shows only a loading indicator.
 */
package app.ui4

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.api.Clinician
import app.api.ConsultKind
import app.api.ConsultOptions
import java.time.LocalDate
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
fun ColumnScope.ConsultationBookingSection(
    title: String,
    step: Int,
    scope: CoroutineScope,
    onSelect: (String) -> Unit,
    headerText: MutableState<String?>,
    availability: MutableState<ConsultOptions?>,
    contactMethod: MutableState<String?>,
    clinicianId: MutableState<String?>,
    freeTimes: MutableState<List<ZonedDateTime>?>,
    selectedDate: MutableState<LocalDate?>,
    selectedSlot: MutableState<ZonedDateTime?>,
    notes: MutableState<String>,
    busy: MutableState<Boolean>
) {
    Text(title, style = MaterialTheme.typography.headlineSmall)
    // ErrorText receives headerText.value, which may be null, and the same holder is passed to
    // bookConsultation.
    ErrorText(headerText.value)
    // The let block always ends in Unit, even after return@let, so the elvis loadingIndicator runs
    // only while availability is still null.
    availability.value?.let { options ->
        val kinds: List<ConsultKind> = options.kinds as List<ConsultKind>
        val clinicians: List<Clinician> = options.clinicians as List<Clinician>
        // When booking is disabled, only this message shows and no step content is drawn, whatever
        // the step.
        if (!options.enabled) {
            infoMessage("Booking consultations is not available right now.")
            return@let
        }
        when (step) {
            1 -> {
                for (kind in kinds) {
                    // Tapping a kind stores its code, which the summary step's lookup and the
                    // phone check later match against.
                    OptionCard(onClick = { contactMethod.value = kind.code }) {
                        Text(kind.label)
                    }
                }
            }
            2 -> {
                // Lets the user skip picking a specific clinician
                OptionCard(onClick = { clinicianId.value = "" }, emphasized = true) {
                    Text("Any available clinician")
                }
                // This message shows in addition to the any-clinician card, so the user can still
                // continue with no clinicians listed.
                if (clinicians.isEmpty()) {
                    infoMessage("No doctors or nurses have set their hours yet. Please try again later.")
                }
                for (clinician in clinicians) {
                    ClinicianOption(clinician, onClick = { clinicianId.value = clinician.id })
                }
            }
            3 -> {
                val times = freeTimes.value
                // A null freeTimes means the times are still loading, while an empty list means
                // loading finished with no free times.
                if (times == null) {
                    loadingIndicator()
                } else if (times.isEmpty()) {
                    infoMessage("No free times in the next two weeks. Try another clinician.")
                } else {
                    // groupBy keeps the order of first appearance, so days follow the order of the
                    // times list; for example, times on day A at 9:00, day A at 10:00 and day B at
                    // 9:00 give two keys, A then B.
                    val byDate = times.groupBy { it.toLocalDate() }
                    // Fall back to the first day with free times when the chosen day has none
                    val date = selectedDate.value?.takeIf { byDate.containsKey(it) } ?: byDate.keys.first()
                    Row(
                        modifier = Modifier.horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        for (day in byDate.keys) {
                            // The highlight follows the effective date, which may be the fallback
                            // day rather than the stored one.
                            val selected = day == date
                            Surface(
                                onClick = { selectedDate.value = day },
                                shape = RoundedCornerShape(14.dp),
                                color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surface,
                                border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant)
                            ) {
                                Text(
                                    day.toString(),
                                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
                                )
                            }
                        }
                    }
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // date is always a key of byDate, so orEmpty only satisfies the nullable
                        // lookup; picking another day does not clear a slot already chosen on a
                        // different day.
                        byDate[date].orEmpty().forEach { slot ->
                            FilterChip(
                                selected = selectedSlot.value == slot,
                                onClick = { selectedSlot.value = slot },
                                label = { Text(slot.toLocalTime().toString()) }
                            )
                        }
                    }
                }
            }
            else -> {
                // Both lookups give null when nothing matches; for example, the empty id from the
                // any-clinician card matches no clinician unless one has an empty id, so the
                // header then gets null.
                val kind = kinds.find { it.code == contactMethod.value }
                val clinician = clinicians.find { it.id == clinicianId.value }
                SummaryCard {
                    ConsultationKindHeader(kind, clinician, options, selectedSlot)
                }
                OutlinedTextField(
                    value = notes.value,
                    onValueChange = { notes.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("Notes (optional)") },
                    minLines = 2,
                    shape = MaterialTheme.shapes.small
                )
                // The calling note appears only for the "phone" kind code.
                if (contactMethod.value == "phone") {
                    Text(
                        "They will call the phone number on your HealthPortal account.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // busy both drives the button's loading display and is handed to bookConsultation.
                ActionButton(
                    "Book consultation",
                    {
                        bookConsultation(
                            scope, busy, headerText, onSelect, contactMethod, selectedSlot, clinicianId, notes
                        )
                    },
                    loading = busy.value
                )
            }
        }
    } ?: loadingIndicator()
}
