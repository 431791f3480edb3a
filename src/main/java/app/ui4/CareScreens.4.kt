package app.ui4

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.api.CoachInput
import app.api.DisplayFormats
import app.api.Queued
import app.api.Reading
import app.api.ReadingResult
import app.api.SavedReading
import app.api.Translations2
import java.time.LocalDate
import java.time.LocalTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit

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

    @Composable
    fun TodayCard(status: Boolean, clinicianOnline: () -> Unit, consentActions: (TodayItem) -> Unit) {
        val due = remember { mutableStateOf(null as List<TodayItem>?) }
        // Keyed on Unit, so the items load once when the card enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            due.value = loadTodayItems()
        }
        // Before loading finishes the list is null and nothing is shown; afterwards only the last
        // two items appear.
        val shown = (due.value ?: emptyList()).takeLast(2)
        selectableCard(Translations2.translate("Today for you"), content = {
            TodayCardContent(status, clinicianOnline, shown, consentActions, due)
        })
    }

    @Composable
    fun ListItemRow(icon: ImageVector, text: String, actionLabel: String, onClick: () -> Unit) = Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Icon in a tinted circle
        Box(
            modifier = Modifier.size(36.dp).clip(CircleShape).background(MaterialTheme.colorScheme.primaryContainer),
            contentAlignment = Alignment.Center,
        ) {
            // The icon is decorative, and the text beside it carries the meaning for
            // accessibility.
            Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = MaterialTheme.colorScheme.primary)
        }
        Spacer(modifier = Modifier.width(12.dp))
        // The weight makes the text take the leftover width, which keeps the button at the end of
        // the row.
        Text(text, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
        TextButton(onClick = onClick) { Text(actionLabel) }
    }

    /**
     * The "programme_" prefix is checked first, so "programme_abc" becomes "programme/abc".
     * Unknown targets give null.
     */
    fun toRoutePath(target: String): String? = when {
        target.startsWith("programme_") -> "programme/${target.removePrefix("programme_")}"
        target == "add_reading" -> "add"
        target == "medicines" -> "medicines"
        target == "centres" -> "centres"
        target == "passport" -> "passport"
        target == "upload" -> "upload"
        target == "consent" -> "consent"
        target == "health_profile" -> "healthprofile"
        target == "programmes" -> "programmes"
        target == "devices" -> "devices"
        target == "insurance" -> "insurance"
        target == "learn" -> "learn"
        target == "questions" -> "questions"
        target == "security" -> "security"
        target == "twofactor" -> "twofactor"
        else -> null
    }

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

    /**
     * Counts calendar days in the device time zone, so 23:00 one day to 01:00 the next counts as
     * 1. Unparseable input gives -1, and future dates give negative values.
     */
    fun daysSince(isoDate: String): Long = try {
        ChronoUnit.DAYS.between(OffsetDateTime.parse(isoDate).atZoneSameInstant(ZoneId.systemDefault()).toLocalDate(), LocalDate.now())
    } catch (e: Exception) {
        -1L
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
}
