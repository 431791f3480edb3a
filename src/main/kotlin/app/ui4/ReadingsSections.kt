package app.ui4

import android.content.Context
import android.net.ConnectivityManager
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DarkMode
import androidx.compose.material.icons.outlined.LightMode
import androidx.compose.material.icons.outlined.WbTwilight
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.api.ApiException
import app.api.AuthApiClient
import app.api.Reading
import app.api.SubmitResult
import app.api.Translations2.translate
import app.api.humanize
import app.ui.NetworkCallbackEffect
import app.ui.ReadingSavedContent
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

// The parts that My readings (ReadingsContent) and adding a reading (ReferralCard) call and the
// first commit does not hold, written from their calls.

/** The part of the day a reading was taken in, as the readings list groups and marks them. */
enum class ReadingCategory(val label: String, val icon: ImageVector, val tint: Color) {
    Morning("Morning", Icons.Outlined.LightMode, Color(0xFFE0A100)),
    Afternoon("Afternoon", Icons.Outlined.WbTwilight, Color(0xFFE65100)),
    Evening("Evening", Icons.Outlined.DarkMode, Color(0xFF3949AB)),
}

private val READING_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMM yyyy, HH:mm")

/** A reading's time in this phone's zone; the text as it came when it is not a date-time. */
private fun readingTime(iso: String): String =
    runCatching { OffsetDateTime.parse(iso).atZoneSameInstant(ZoneId.systemDefault()).format(READING_TIME) }.getOrDefault(iso)

/** A screen's top bar: its title, and Back. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TitleContent(title: String, onBack: () -> Unit) = TopAppBar(
    title = { Text(title) },
    navigationIcon = {
        IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = translate("Back")) }
    },
)

/** A short status word in its colour. */
@Composable
fun iconLabel(text: String, color: Color) = Text(text, color = color, style = MaterialTheme.typography.labelMedium)

/** A card of rows with an optional title (selectableCard under the name the readings code uses). */
@Composable
fun SectionCard(title: String? = null, content: @Composable ColumnScope.() -> Unit) = selectableCard(title, content)

/** One choice of a row of filters. */
@Composable
fun OptionChip(label: String, selected: Boolean, onClick: () -> Unit) =
    FilterChip(selected = selected, onClick = onClick, label = { Text(translate(label)) })

/** A chip of a choice on a form; [onClick] picks it. */
@Composable
fun labelledButton(label: String, selected: Boolean, onClick: () -> Unit) =
    FilterChip(selected = selected, onClick = onClick, label = { Text(label) })

/** Shown while a reply is on its way. */
@Composable
fun typingIndicator() = LinearProgressIndicator(Modifier.fillMaxWidth())

/** This text as an error line; nothing when it is blank. */
@Composable
fun String.errorMessage() = ErrorText(this)

/** Nothing to show: an icon, what is missing and where it comes from. */
@Composable
fun EmptyNotice(icon: ImageVector, title: String, text: String) = selectableCard {
    Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    Text(title, style = MaterialTheme.typography.titleSmall)
    infoMessage(text)
}

/** The colours of the trend chart's two lines (ProgressChartDrawer). */
val SeriesColorPrimary = Color(0xFFC62828)
val SeriesColorSecondary = Color(0xFF1565C0)

/** Where the chart puts point [index] across [width]: evenly spaced, one point in the middle. */
fun xPosition(width: Float, points: List<Reading>, index: Int): Float =
    if (points.size < 2) width / 2 else index * width / (points.size - 1)

/** Where the chart puts [value] down [height], [max] at the top and [min] at the bottom. */
fun yPosition(height: Float, min: Int, max: Int, value: Int?): Float =
    height - ((value ?: min) - min).toFloat() / (max - min).coerceAtLeast(1) * height

/**
 * The trend of the chosen readings, oldest on the left, drawn as it is revealed (ProgressChartDrawer),
 * and sharing them. A chart needs two readings.
 */
@Composable
fun TrendBlock(state: ReferralState, readings: List<Reading>, chartList: List<Reading>, days: Int, showFilter: MutableState<Boolean>) {
    if (chartList.size < 2) {
        infoMessage(translate("The trend chart appears after a second reading."))
    } else {
        val points = chartList.sortedBy { it.measuredAt }
        val values = points.flatMap { listOfNotNull(it.systolic, it.diastolic) }
        val progress = remember(points) { Animatable(0f) }
        LaunchedEffect(points) { progress.animateTo(1f) }
        val grid = MaterialTheme.colorScheme.outlineVariant
        // Ten mmHg of room above and below, so the highest and lowest points are not on the frame.
        Canvas(Modifier.fillMaxWidth().height(160.dp).padding(8.dp)) {
            ProgressChartDrawer(grid, progress, points, (values.minOrNull() ?: 60) - 10, (values.maxOrNull() ?: 160) + 10).invoke(this)
        }
        Text(translate("Top number (systolic)"), color = SeriesColorPrimary, style = MaterialTheme.typography.labelSmall)
        Text(translate("Bottom number (diastolic)"), color = SeriesColorSecondary, style = MaterialTheme.typography.labelSmall)
    }
    if (readings.isNotEmpty()) TextButton(onClick = { showFilter.value = true }) { CareActionsContent(4)(this, currentComposer, 0) }
}

/** Readings saved on this phone that the server has not taken yet; tapping one shows it. */
@Composable
fun PendingList(state: ReferralState, detailReading: MutableState<Reading?>) {
    infoMessage(translate("These readings will be sent automatically when you are online."))
    GroupedRows(state.pendingItems.map { it.toSubmission() }, detailReading)
}

/** Rows of readings, each opening its details. */
@Composable
fun GroupedRows(items: List<Reading>, detailReading: MutableState<Reading?>) = items.forEachIndexed { index, reading ->
    if (index > 0) HorizontalDivider()
    Column(Modifier.clickable { detailReading.value = reading }) { ReadingRow(reading) }
}

/**
 * One reading in full, as the first commit's compiled-form reading sheet shows it. One still on
 * this phone can be deleted; one the server did not accept says why, and can be tried again (sent
 * now, when online) or deleted (ClearCacheAction).
 */
@Composable
fun ReadingSummarySheet(reading: Reading, state: ReferralState, detailReading: MutableState<Reading?>) =
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("${reading.systolic ?: "?"}/${reading.diastolic ?: "?"} mmHg", style = MaterialTheme.typography.headlineMedium)
        Text(readingTime(reading.measuredAt), color = MaterialTheme.colorScheme.onSurfaceVariant)
        HorizontalDivider()
        Text("${translate("Pulse")}: ${reading.pulse?.let { "$it bpm" } ?: "\u2014"}")
        reading.position?.let { Text("${translate("Position")}: ${humanize(it)}") }
        reading.arm?.let { Text("${translate("Arm")}: ${humanize(it)}") }
        // The first source that matches wins; anything else was recorded by the health worker.
        val recordedBy = when {
            reading.source == "simulated" -> "Simulated device (demo, not used for your care)"
            reading.source == "med21_wearable" -> "Your MED21 wearable"
            reading.source == "connected_device" -> "Your blood pressure monitor"
            reading.source == "patient_self_reported" -> "You (home reading)"
            else -> "Your health worker"
        }
        Text("${translate("Recorded by")}: ${translate(recordedBy)}")
        reading.quality?.let { Text("${translate("Quality check")}: ${humanize(it)}") }
        reading.notes?.let { Text("${translate("Note")}: $it") }
        when (reading.status) {
            "active" -> Unit
            "waiting" -> {
                infoMessage(translate("Saved on this phone. It will be sent automatically when you are online."))
                TextButton(onClick = { ClearCacheAction(reading, state, detailReading, 0).invoke() }) {
                    CareActionsContent(15)(this, currentComposer, 0)
                }
            }
            "not_sent" -> {
                ErrorText("${translate("Not sent")}: ${reading.statusReason ?: translate("the server did not accept it")}")
                val scope = rememberCoroutineScope()
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // The sheet stays open while the reading is sent, as closing it would end its scope.
                    TextButton(onClick = {
                        ClearCacheAction(reading, state, mutableStateOf(reading), 1).invoke()
                        scope.launch {
                            state.refreshAndNotify()
                            detailReading.value = null
                        }
                    }) { CareActionsContent(16)(this, currentComposer, 0) }
                    TextButton(onClick = { ClearCacheAction(reading, state, detailReading, 0).invoke() }) {
                        CareActionsContent(15)(this, currentComposer, 0)
                    }
                }
            }
            else -> infoMessage(translate("Updated by your health worker") + ((reading.correctionReason ?: reading.statusReason)?.let { ": $it" } ?: ""))
        }
    }

/** The page after saving: the reading, and whether it waits on this phone (ReadingSavedContent). */
@Composable
fun ColumnScope.ReadingSavedBody(reading: Reading, queued: Boolean, onDone: () -> Unit) {
    ReadingSavedContent(reading, onDone, queued).invoke(this, currentComposer, 0)
}

/** The form's "Save reading" button (ReadingFormAction). */
@Composable
fun SaveReadingBar(
    enabled: Boolean, scope: CoroutineScope, day: MutableState<String>, minutes: MutableIntState, patientId: String,
    systolic: MutableState<String>, diastolic: MutableState<String>, pulse: MutableState<String>, arm: MutableState<String>,
    position: MutableState<String>, notes: MutableState<String>, state: ReferralState, saving: MutableState<Boolean>,
    error: MutableState<String?>, result: MutableState<SubmitResult?>,
) = Column(Modifier.padding(16.dp)) {
    ReadingFormAction(enabled, scope, day, minutes, patientId, systolic, diastolic, pulse, arm, position, notes, state, saving, error, result)
        .invoke(currentComposer, 0)
}

/**
 * The reading form: the numbers, when it was taken, the arm and position (ReadingChoiceChips) and
 * a note. Without clinical-care consent it asks for that first.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AddReadingForm(
    state: ReferralState, clinicalCare: Boolean, onConsent: () -> Unit, pulse: MutableState<String>,
    systolic: MutableState<String>, diastolic: MutableState<String>, notes: MutableState<String>,
    arm: MutableState<String>, position: MutableState<String>, day: MutableState<String>,
    showTimePicker: MutableState<Boolean>, minutes: MutableIntState, error: MutableState<String?>,
) = Column(
    Modifier.padding(16.dp).verticalScroll(rememberScrollState()),
    verticalArrangement = Arrangement.spacedBy(10.dp),
) {
    if (!clinicalCare) {
        infoMessage(translate("Clinical-care consent is needed before you can add readings."))
        TextButton(onClick = onConsent) { ButtonContentLambda(24)(this) }
    }
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        NumberField(translate("Systolic"), systolic, Modifier.weight(1f))
        NumberField(translate("Diastolic"), diastolic, Modifier.weight(1f))
    }
    NumberField(translate("Pulse (optional)"), pulse, Modifier.fillMaxWidth())
    Text(translate("Time of reading"), style = MaterialTheme.typography.labelLarge)
    val touched = remember { mutableStateOf(false) }
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) { TimerChipsContent(day, touched)(this) }
    // A reading from earlier today or yesterday takes the time chosen here.
    if (day.value == "today" || day.value == "yesterday") {
        TextButton(onClick = { showTimePicker.value = true }) {
            Text("%s %02d:%02d".format(translate("At"), minutes.intValue / 60, minutes.intValue % 60))
        }
    }
    Text(translate("Arm"), style = MaterialTheme.typography.labelLarge)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) { ReadingChoiceChips(arm as MutableState<Any?>, 9).invoke(this, currentComposer, 0) }
    Text(translate("Position"), style = MaterialTheme.typography.labelLarge)
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) { ReadingChoiceChips(position as MutableState<Any?>, 8).invoke(this, currentComposer, 0) }
    OutlinedTextField(notes.value, { notes.value = it }, Modifier.fillMaxWidth(), label = { Text(translate("Note (optional)")) })
    ErrorText(error.value)
}

@Composable
private fun NumberField(label: String, value: MutableState<String>, modifier: Modifier) = OutlinedTextField(
    value.value,
    { typed -> value.value = typed.filter { it.isDigit() }.take(3) },
    modifier,
    label = { Text(label) },
    suffix = { Text(if (label.startsWith(translate("Pulse"))) "bpm" else "mmHg") },
    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    singleLine = true,
)

/** The ranges a reading's numbers must fall in before it is sent. */
val SYSTOLIC_RANGE = 60..300
val DIASTOLIC_RANGE = 30..200
val PULSE_RANGE = 25..250

/**
 * Checks the form's numbers and sends the reading (AuthApiClient.submitReading: saved, or kept on
 * this phone when offline); [result] takes the outcome. A number out of range, or the server's
 * refusal, is thrown as the message the form shows after "Please check:".
 */
class SubmitReadingTask(
    private val patientId: String,
    private val takenAt: String,
    private val systolic: MutableState<*>,
    private val diastolic: MutableState<*>,
    private val pulse: MutableState<*>,
    private val arm: MutableState<*>,
    private val position: MutableState<*>,
    private val notes: MutableState<*>,
    private val result: MutableState<*>,
) : suspend () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke() {
        val top = number(systolic, "the top number (systolic)", SYSTOLIC_RANGE)!!
        val bottom = number(diastolic, "the bottom number (diastolic)", DIASTOLIC_RANGE)!!
        val beat = if ((pulse.value as String).isBlank()) null else number(pulse, "the pulse", PULSE_RANGE)
        if (top <= bottom) throw IllegalArgumentException(translate("the top number must be higher than the bottom number."))
        (result as MutableState<SubmitResult?>).value = AuthApiClient.submitReading(
            patientId, top, bottom, beat,
            (position.value as String).ifBlank { "sitting" }, (arm.value as String).ifBlank { "unknown" },
            takenAt, (notes.value as String).trim(),
        )
    }

    private fun number(state: MutableState<*>, name: String, range: IntRange): Int? {
        val value = (state.value as String).trim().toIntOrNull()
        if (value == null || value !in range) {
            throw IllegalArgumentException("$name ${translate("should be between")} ${range.first} ${translate("and")} ${range.last}.")
        }
        return value
    }
}

/**
 * Sends the readings waiting on this phone when it is back online: the network callback the app
 * registers (NetworkCallbackEffect, with ConnectivityCallback and NetworkCallbackRegistration) keeps
 * [online], and each return to online flushes the outbox (ReferralState.refreshAndNotify).
 */
@Composable
fun SendWhenOnline(record: ReferralState?) {
    if (record == null) return
    val context = LocalContext.current
    val online = remember { mutableStateOf(true) }
    DisposableEffect(context) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        NetworkCallbackEffect(context, online, manager).invoke(this) as DisposableEffectResult
    }
    LaunchedEffect(record) {
        snapshotFlow { online.value }.drop(1).filter { it }.collect { record.refreshAndNotify() }
    }
}
