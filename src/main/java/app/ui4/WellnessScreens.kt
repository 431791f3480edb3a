/*
 * Draws the health programme screens in Compose. A programme page fetches its programme by topic
 * code and lists its check-in forms, check-ups, learning section and sent messages, and tapping a
 * form card swaps in the check-in screen. That screen collects answers in a state map, sends them
 * with submitCheckIn, and then shows a confirmation in place of the form. The check-ups list loads
 * saved records from ApiService, and its dialog saves through createCheckup and merges the
 * returned record back into the list. Closing a check-in bumps a counter that makes the
 * sent-messages section reload.
 */
@file:JvmName("WellnessScreens")
@file:JvmMultifileClass

package app.ui4

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.api.ApiService
import app.api.CheckInForm
import app.api.CheckInQuestion
import app.api.Checkup
import app.api.ChecklistDef
import app.api.EducationArticles
import app.api.ProgrammeInfo
import app.api.ProgrammeCatalogue
import app.api.WellnessStore
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Short description shown for each programme offered. */
val programmeSummaries: Map<String, String> = mapOf(
    "hypertension" to "Readings, medicines and check-ups",
    "early_detection" to "Your check-ups list and reminders",
    "nutrition_lifestyle" to "Daily habits and a weekly check-in",
    "diabetes_prevention" to "Risk factors, habits and check-ups",
    "womens_health" to "Period calendar, screening and questions",
    "mental_health" to "Mood check-in, breathing and support"
)

/** Clickable tile for one programme. */
@Composable
fun programmeTile(title: String, subtitle: String, icon: ImageVector, onClick: () -> Unit) {
    // The clip comes before clickable so the press ripple stays inside the tile's rounded medium
    // shape instead of its bounding rectangle.
    val shape = MaterialTheme.shapes.medium
    Section(modifier = Modifier.clip(shape).clickable(onClick = onClick)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, null, tint = AppColors.primary, modifier = Modifier.size(28.dp))
            Spacer(Modifier.width(12.dp))
            Column {
                Text(title, style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold))
                Text(subtitle, style = MaterialTheme.typography.bodySmall, color = AppColors.secondaryText)
            }
        }
    }
}

/** Card that opens a check-in form. */
@Composable
fun checkInCard(form: CheckInForm, onStart: () -> Unit) {
    Section(form.title) {
        Column {
            // The count is the size of form.questions as given, so every entry in that list is
            // counted.
            Text("${form.questions.size} questions", style = MaterialTheme.typography.bodyMedium)
            Spacer(Modifier.height(6.dp))
            Button(onClick = onStart) { Text("Start") }
        }
    }
}

/** Check-in form screen; switches to a confirmation once the answers are sent. */
@Composable
fun checkInScreen(
    topic: String,
    form: CheckInForm,
    careName: String,
    careContact: String,
    onRoute: (String) -> Unit,
    onBack: () -> Unit
) {
    // Answers are keyed by question key; values are Any because an answer may be text or a list of
    // chosen options.
    val answers = remember { mutableStateMapOf<String, Any>() }
    var sending by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    var sent by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()

    // Every required question needs a non-empty answer before sending
    val required = form.questions.filterIsInstance<CheckInQuestion>().filter { it.required }
    // Entries that are not CheckInQuestion are ignored, and optional questions never block
    // sending. An answer counts as missing when absent, an empty string or an empty list, so a
    // multi-choice question whose choices were all cleared keeps Send disabled.
    val complete = required.all { question ->
        val answer = answers[question.key]
        answer != null && answer != "" && answer != emptyList<Any>()
    }
    val isMentalHealth = topic == "mental_health"

    // Once sent is true the confirmation replaces the form, and the return below keeps the form's
    // DetailScreen from also being drawn in the same pass.
    if (sent) {
        DetailScreen("Sent", onBack, bottomBar = {
            Button(onClick = onBack, modifier = Modifier.fillMaxWidth()) { Text("Done") }
        }) {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text("Your answers were sent to your care team.")
                // The page after a check-in: whether contact was asked for, and help in a crisis.
                @Suppress("UNCHECKED_CAST")
                CheckInSectionsContent(answers.toMap() as Map<String, String>, { _: Any? -> onBack() }, isMentalHealth, careName, careContact).invoke(this)
                // Only on the mental health topic is the care team's name and contact added below
                // the confirmation content.
                if (isMentalHealth) CareTeamContact(careName, careContact)
            }
        }
        return
    }

    DetailScreen(form.title, onBack, bottomBar = {
        Button(
            onClick = {
                scope.launch {
                    // Setting sending disables the Send button for the whole request, so repeated
                    // taps do not start further submissions while one is running.
                    sending = true
                    // Clearing the old error first means a retry that succeeds leaves no stale
                    // message on screen.
                    error = null
                    try {
                        // toMap hands over a snapshot of the answers, so edits made while the
                        // request runs do not change what is submitted.
                        submitCheckIn(topic, form, answers.toMap())
                        sent = true
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown rather than shown as an error, so leaving the
                        // screen mid-send, which cancels the remembered scope, ends without a
                        // message.
                        throw e
                    } catch (e: Exception) {
                        error = e.message
                    } finally {
                        // The finally block resets sending after success, failure and cancellation
                        // alike, so the button cannot stay disabled after an error.
                        sending = false
                    }
                }
            },
            enabled = complete && !sending,
            modifier = Modifier.fillMaxWidth()
        ) { Text("Send") }
    }) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // The questions' inputs (text, several choices or one), and the emergency note on the
            // mental health check-in.
            CheckInSection(form, isMentalHealth, answers, remember { mutableStateOf("") }).invoke(this)
            error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        }
    }
}

/** Check-ups list with the dates recorded for each. */
@Composable
fun myCheckups(checkups: ArrayList<ChecklistDef>, topic: String, onRoute: (String) -> Unit) {
    // Records are keyed by checklist item so each row can look up its saved check-up with
    // checkup.item.
    var records by remember { mutableStateOf(emptyMap<String, Checkup>()) }
    var loadError by remember { mutableStateOf<String?>(null) }
    var editing by remember { mutableStateOf<ChecklistDef?>(null) }

    // Keyed on Unit, the load runs once while this list stays in the composition; if two records
    // share an item, associateBy keeps the last one.
    LaunchedEffect(Unit) {
        try {
            records = ApiService.instance.listCheckups().associateBy { it.item }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failed load leaves records empty, so rows still draw, without next dates, under
            // the error text.
            loadError = e.message
        }
    }

    Section("My check-ups") {
        Column {
            loadError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            checkups.forEach { checkup ->
                val record = records[checkup.item]
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable { editing = checkup }
                        .padding(horizontal = 12.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(Modifier.weight(1f)) {
                        Text(
                            checkup.label,
                            style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold)
                        )
                        // Only a record with a reminder date shows a Next line; rows with no
                        // record or no remindOn show the label alone.
                        record?.remindOn?.let {
                            Text(
                                "Next: ${it.format(dateFormatter)}",
                                style = MaterialTheme.typography.bodySmall,
                                color = AppColors.secondaryText
                            )
                        }
                    }
                    Icon(Icons.Default.ChevronRight, null, tint = AppColors.secondaryText)
                }
            }
        }
    }

    // The dialog shows while editing is non-null: tapping a row sets it, and cancel or a
    // successful save clears it. A save also merges the returned record into records under the
    // item's key, so the row's Next line updates without reloading the list.
    editing?.let { checkup ->
        checkupDialog(
            checkup,
            records[checkup.item],
            onDismiss = { editing = null },
            onSaved = { record ->
                editing?.let { records = records + (it.item to record) }
                editing = null
            }
        )
    }
}

/** Dialog to edit a check-up's last and next dates and a note. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun checkupDialog(
    checkup: ChecklistDef,
    record: Checkup?,
    onDismiss: () -> Unit,
    onSaved: (Checkup) -> Unit
) {
    // Fields start from the saved record, or empty when the item has none; the note field is
    // seeded from the record's place value.
    var lastDate by remember { mutableStateOf(record?.lastDone) }
    var nextDate by remember { mutableStateOf(record?.remindOn) }
    var note by remember { mutableStateOf(record?.place ?: "") }
    // "last" while picking the last date, anything else for the next date, null when no picker is shown
    var pickingFor by remember { mutableStateOf<String?>(null) }
    var saving by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    // today is used only as the picker's starting selection when the date being picked is still
    // unset.
    val today = LocalDate.now()

    val picking = pickingFor
    // While a picker is open it replaces the edit dialog, and the return skips the AlertDialog.
    // The edit state is remembered above this branch, so the fields come back unchanged when the
    // picker closes.
    if (picking != null) {
        val initial = if (picking == "last") lastDate else nextDate
        val pickerState = rememberDatePickerState(
            initialSelectedDateMillis = (initial ?: today).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
        )
        DatePickerDialog(
            onDismissRequest = { pickingFor = null },
            confirmButton = {
                TextButton(onClick = {
                    val picked = pickerState.selectedDateMillis?.let {
                        // When the picker has no selection, picked is null and confirming clears
                        // that date back to Not set.
                        Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate()
                    }
                    if (picking == "last") lastDate = picked else nextDate = picked
                    pickingFor = null
                }) { Text("OK") }
            }
        ) {
            DatePicker(pickerState)
        }
        return
    }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    scope.launch {
                        saving = true
                        error = null
                        try {
                            // The record returned by createCheckup, not the local fields, goes to
                            // onSaved and closes the dialog. On failure the dialog stays open with
                            // the message shown under the fields.
                            onSaved(ApiService.instance.createCheckup(checkup.item, lastDate, note, nextDate))
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            error = e.message
                        } finally {
                            // Resetting saving in finally re-enables Save after both a failed and
                            // a successful attempt.
                            saving = false
                        }
                    }
                },
                enabled = !saving
            ) { Text("Save") }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancel") }
        },
        title = { Text(checkup.label) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each of these two buttons opens the picker for one date by setting pickingFor;
                // the label reads Not set while that date is null.
                TextButton(onClick = { pickingFor = "last" }) {
                    Text("Last: " + (lastDate?.format(dateFormatter) ?: "Not set"))
                }
                TextButton(onClick = { pickingFor = "next" }) {
                    Text("Next: " + (nextDate?.format(dateFormatter) ?: "Not set"))
                }
                OutlinedTextField(
                    value = note,
                    onValueChange = { note = it },
                    label = { Text("Note") },
                    modifier = Modifier.fillMaxWidth()
                )
                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        }
    )
}

/** My programmes list; nothing is shown when there are none. */
@Composable
fun myProgrammesList(programmes: ArrayList<ProgrammeInfo>, onOpen: (String) -> Unit) {
    // Returning early means an empty list draws no section header at all.
    if (programmes.isEmpty()) return
    Section("My programmes") {
        Column {
            programmes.forEachIndexed { idx, programme ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable { onOpen(programme.code) }
                        .padding(horizontal = 12.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        Icons.Default.Description, null,
                        tint = AppColors.primary,
                        modifier = Modifier.size(20.dp)
                    )
                    Spacer(Modifier.width(10.dp))
                    Text(
                        programme.name,
                        style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.SemiBold),
                        modifier = Modifier.weight(1f)
                    )
                    Icon(
                        Icons.Default.ChevronRight, null,
                        tint = AppColors.secondaryText
                    )
                }
                // Dividers go between rows only: with three programmes, dividers follow indices 0
                // and 1 but not the last, index 2.
                if (idx != programmes.lastIndex) HorizontalDivider(Modifier.padding(horizontal = 12.dp))
            }
        }
    }
}

/** Programme screen; shows an opened check-in form in place of the programme content. */
@Composable
fun programmeScreen(
    topic: String,
    wellness: WellnessStore,
    careName: String,
    careContact: String,
    onRoute: (String) -> Unit,
    onBack: () -> Unit
) {
    // The catalogue entry gives the screen a name straight away, before the fetch below replaces
    // it with the fetched programme.
    var programme by remember { mutableStateOf(ProgrammeCatalogue.programmes.firstOrNull { it.code == topic }) }
    var ready by remember { mutableStateOf(false) }
    var openForm by remember { mutableStateOf<CheckInForm?>(null) }
    // Bumped after a form closes so the sent list reloads
    var sentRefresh by remember { mutableIntStateOf(0) }

    // Keyed on topic, so opening another programme fetches again; ready keeps the check-in cards
    // hidden until this fetch has returned.
    LaunchedEffect(topic) {
        programme = ProgrammeCatalogue.fetchProgramme(topic)
        ready = true
    }

    val form = openForm
    if (form != null) {
        // The form's back and Done both end here. Clearing openForm returns to the programme
        // content, and bumping sentRefresh changes sentToCareTeam's key so it reloads.
        checkInScreen(topic, form, careName, careContact, onRoute, onBack = {
            openForm = null
            sentRefresh++
        })
        return
    }

    val current = programme
    // Without a programme, the title falls back to the catalogue's name for the topic code.
    val title = current?.name ?: ProgrammeCatalogue.programmeName(topic)
    DetailScreen(title, onBack) {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Topics with no entry in programmeSummaries show no summary line.
            programmeSummaries[topic]?.let {
                Text(it, style = MaterialTheme.typography.bodyMedium, color = AppColors.secondaryText)
            }
            if (ready) {
                // Entries in checkins that are not CheckInForm are skipped. Tapping a card stores
                // its form in openForm, which swaps in checkInScreen on the next composition.
                current?.engine?.checkins?.filterIsInstance<CheckInForm>()?.forEach { checkIn ->
                    checkInCard(checkIn) { openForm = checkIn }
                }
            }
            // The period calendar and the breathing exercise appear only for their own topic
            // codes.
            if (topic == "womens_health") periodCalendar(wellness)
            if (topic == "mental_health") breathingExercise()
            // The programme's check-ups (its engine's checklist) with the dates kept for each.
            current?.engine?.checklist?.filterIsInstance<ChecklistDef>()?.takeIf { it.isNotEmpty() }?.let { checklist ->
                myCheckups(ArrayList(checklist), topic, onRoute)
            }
            learnSection(topic, onRoute)
            sentToCareTeam(topic, sentRefresh)
            // Asking for a call back goes to the care team as a message.
            val careTeam = rememberCareTeamWriter()
            // The call-back message names the programme by the same title shown in the screen
            // header.
            talkToSomeone(careName, careContact) { careTeam("Please call me back", "Please call me back about my $title programme.") }
            CareTeamOutcome(careTeam)
        }
    }
}

/** Message sent summary — shows recent sent items. */
@Composable
fun sentToCareTeam(topic: String, refreshKey: Int) {
    var sent by remember { mutableStateOf(emptyList<String>()) }
    // Keyed on both topic and refreshKey, so a bumped key reloads the list after a check-in
    // closes.
    LaunchedEffect(topic, refreshKey) {
        sent = loadSentMessages(topic)
    }
    // An empty or not yet loaded list hides the whole section.
    if (sent.isEmpty()) return
    Section("Sent to your care team") {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            sent.forEach { message ->
                Text(message, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

/**
 * Shows the call-back button in its own section, with the care team contact drawn below it outside
 * that section; the button only calls onRequestCall.
 */
@Composable
fun talkToSomeone(careName: String, careContact: String, onRequestCall: () -> Unit) {
    Section("Talk to someone") {
        Button(onClick = onRequestCall) { Text("Ask for a call back") }
    }
    CareTeamContact(careName, careContact)
}
