/*
 * Builds the medicines screen: the medicine list kept in the secure store, the clinician's
 * prescriptions with the reports a patient can send about them, and the dialogs that add, edit,
 * time and remove a medicine. MedicinesScreen turns the stored text into one snapshot list, which
 * the list content, the save action and the remove action all share. Three pieces of state,
 * adding, selected and removing, decide which dialog shows. MedicineEditor keeps its own field
 * state and opens TimePickerDialog, which also backs ReminderTimeDialog. PrescriptionsSection
 * sends every report through one local send helper, and each success bumps a counter that makes
 * the prescriptions load again.
 */
package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.api.Medicine
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.rememberCoroutineScope
import app.api.ApiException
import app.api.ApiService
import app.api.PrescribedMedicine
import app.api.PrescriptionRepository
import java.time.DayOfWeek
import java.time.LocalDate
import kotlinx.coroutines.launch
import app.api.Translations2.translate
import app.ui.MedicineFormAction
import app.ui.MedicineSaveButton
import app.ui.MedicineSaveAction
import app.ui.MedicineTimePick

/**
 * My medicines (route "medicines"): the medicines this phone reminds about, kept
 * encrypted under "medicines". The list and its cards are the code's [MedicineListContent]; a card
 * opens the medicine in the editor, its switch turns its reminders on or off, and its remove button
 * asks first. The screen around them and the editor are not in the first commit; they are written
 * from the labels and actions the code keeps for them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MedicinesScreen(viewModel: AuthViewModel, onBack: () -> Unit) {
    val context = LocalContext.current
    val store = viewModel.appPrefs
    // Starts empty and is filled through the load effect below; the editable list is rebuilt from
    // whatever list it holds.
    val loaded = remember { mutableStateOf<List<Medicine>>(emptyList()) }
    // Starts true, so only the loading indicator shows until the flag is cleared; the list and the
    // add button wait for it.
    val loading = remember { mutableStateOf(true) }
    // When nothing is stored under "medicines", the effect gets the text "[]" instead of null. The
    // store is read and the block built on every recomposition, but with the Unit key only the
    // first block is launched.
    LaunchedEffect(Unit, block = medicinesLoadEffect(store.getSecureString("medicines") ?: "[]", loaded, loading))
    // Keyed on the loaded list itself: while loaded keeps the same list, edits to this copy last
    // across recompositions, and a new list put into loaded replaces the copy and any edits made
    // to it.
    val medicines = remember(loaded.value) { loaded.value.toMutableStateList() }
    // A new medicine being added; the medicine being edited; the one waiting for its removal to be confirmed.
    val adding = remember { mutableStateOf(false) }
    // Typed Any? because the actions it is handed take a MutableState of any type; it is only ever
    // read back as a Medicine or null.
    val selected = remember { mutableStateOf<Any?>(null) }
    val removing = remember { mutableStateOf<Any?>(null) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(translate("My medicines")) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, translate("Back")) } },
            )
        },
    ) { padding ->
        Column(
            Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Shown only when the signed-in user has a patientId, and above the loading branch, so
            // it does not wait for the local list.
            viewModel.currentUser?.patientId?.let { PrescriptionsSection(it) }
            if (loading.value) {
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { loadingIndicator() }
            } else {
                // MedicineListContent gives back a composable lambda, called here with this
                // Column's scope, the current composer and a changed mask of 0; it shares the list
                // and the selected and removing states with the dialogs below.
                MedicineListContent(null, medicines, context, store, selected, removing)(this, currentComposer, 0)
                // The add button appears only once loading is over, so a medicine cannot be added
                // before the stored list is in place.
                ActionButton(translate("Add a medicine"), onClick = { adding.value = true })
            }
        }
    }

    // selected only ever holds a Medicine or null, so this cast decides between the edit and the
    // no-edit case.
    val editing = selected.value as Medicine?
    if (adding.value || editing != null) {
        // The editor opens for a new medicine (editing null) or for the selected one. Its dismiss
        // clears both flags, so it closes the same way whichever of them opened it;
        // MedicineSaveAction is handed the same two states.
        MedicineEditor(editing, MedicineSaveAction(medicines, store, context, adding, selected)) {
            adding.value = false
            selected.value = null
        }
    }
    (removing.value as Medicine?)?.let { medicine ->
        confirmDialog(
            translate("Remove"),
            "${medicine.name}: " + translate("its reminders stop on this phone."),
            translate("Remove"),
            onConfirm = { MedicineFormAction(medicines, removing, medicine, store, context, 8).invoke() },
            onDismiss = { removing.value = null },
        )
    }
}

/**
 * The editor of one medicine ([medicine] null for a new one): its name, dose and reminder times.
 * Save hands the medicine to [onSave] (MedicineSaveButton, with MedicineFormAction kind 7).
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MedicineEditor(medicine: Medicine?, onSave: (Any?) -> Any, onDismiss: () -> Unit) {
    // These states are remembered with no key; they start from the medicine each time the editor
    // enters composition, which happens on each opening, because it leaves composition when it
    // closes.
    val name = remember { mutableStateOf<Any?>(medicine?.name ?: "") }
    val dose = remember { mutableStateOf<Any?>(medicine?.dose ?: "") }
    // The times are copied, so deleting one here leaves the medicine's own times untouched until
    // it is saved.
    val times = remember { mutableStateListOf<Any?>().apply { addAll(medicine?.times.orEmpty()) } }
    val pickingTime = remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(translate(if (medicine == null) "Add a medicine" else "Edit medicine")) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The name and dose states are typed Any? because MedicineSaveButton takes them
                // that way; they only ever hold strings.
                OutlinedTextField(name.value as String, { name.value = it }, label = { Text(translate("Medicine name")) }, singleLine = true)
                OutlinedTextField(dose.value as String, { dose.value = it }, label = { Text(translate("Dose, as prescribed (optional)")) }, singleLine = true)
                // Iterates over a copy, since the delete button changes times while the rows are
                // built. remove takes out the first equal value, so two identical times go one tap
                // at a time.
                for (minute in times.toList()) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Minutes after midnight shown as hours and minutes: 1305 gives 21 and 45,
                        // shown as "21:45".
                        Text(ReminderTimeLabel(3)(minute).toString(), Modifier.weight(1f))
                        IconButton(onClick = { times.remove(minute) }) { Icon(Icons.Outlined.Delete, translate("Remove")) }
                    }
                }
                // Only raises the flag; the picker dialog is drawn at the end of the editor.
                TextButton(onClick = { pickingTime.value = true }) { ActionButtonContent(16)(this, currentComposer, 0) }
            }
        },
        confirmButton = { MedicineSaveButton(onSave, medicine, name, times, dose).invoke(currentComposer, 0) },
        dismissButton = { TextButton(onClick = onDismiss) { Text(translate("Cancel")) } },
    )
    // The picker always starts at 8 * 60 = 480 minutes, that is 08:00. MedicineTimePick gets the
    // picker's state, the times list and the flag.
    if (pickingTime.value) TimePickerDialog(8 * 60, { picker -> MedicineTimePick(picker, times, pickingTime).invoke() }) { pickingTime.value = false }
}

/** Picks a reminder time, in minutes after midnight, starting at [initial]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ReminderTimeDialog(initial: Int, onPicked: (Int) -> Unit, onDismiss: () -> Unit) =
    TimePickerDialog(initial, { picker -> onPicked(picker.hour * 60 + picker.minute); onDismiss() }, onDismiss)

/** The reminder time picker, starting at [initial] minutes after midnight; [onConfirm] gets its state. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun TimePickerDialog(initial: Int, onConfirm: (TimePickerState) -> Unit, onDismiss: () -> Unit) {
    // 480 splits into hour 480 / 60 = 8 and minute 480 % 60 = 0, on a 24-hour dial. The state is
    // remembered with no key, so only the first initial counts while the dialog stays shown.
    val picker = rememberTimePickerState(initial / 60, initial % 60, true)
    // OK only hands over the picker state and does not close the dialog itself; ReminderTimeDialog
    // closes it by calling onDismiss after onPicked.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(translate("Reminder time")) },
        text = { TimePicker(picker) },
        confirmButton = {
            TextButton(onClick = { onConfirm(picker) }) { Text(translate("OK")) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(translate("Cancel")) } },
    )
}

/**
 * The prescriptions the clinician wrote, each with what the patient can tell the care
 * team about it: collected today, or not in stock and where; and this week's answer on how the
 * medicines went. Not in the first commit beyond its texts and PrescriptionRepository.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun PrescriptionsSection(patientId: String) {
    val scope = rememberCoroutineScope()
    // The counter is the load's key: each successful report bumps it, so the prescriptions are
    // fetched again and show the report's effect.
    val reload = remember { mutableIntStateOf(0) }
    val loaded by rememberLoad(reload.intValue) { PrescriptionRepository.fetchPrescriptions(patientId) }
    val message = remember { mutableStateOf<String?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    // Runs one report to the care team; its outcome shows under the section.
    fun send(done: String, call: suspend () -> Unit) {
        scope.launch {
            error.value = null
            try {
                call()
                message.value = done
                reload.intValue++
            } catch (e: ApiException) {
                error.value = e.message
            }
        }
    }
    // loaded is null while the first fetch runs, which gives an empty list here as well.
    val prescriptions = loaded?.getOrNull().orEmpty()
    // With no prescriptions, whether they are still loading, failed or are truly none, only the
    // error text shows (nothing when there is no error), and the weekly question below is skipped
    // too.
    if (prescriptions.isEmpty()) return ErrorText(loaded?.exceptionOrNull()?.message)
    selectableCard(translate("Prescribed by your clinician")) {
        infoMessage(translate("Medicines your clinician prescribed. Take them as they wrote, and ask them before changing anything."))
        // Each row gets two callbacks bound to its own prescription: one marks it collected, the
        // other reports it out of stock at the place typed in.
        for (p in prescriptions) PrescriptionRow(p, { send(translate("Thanks for telling us. It helps MED21 improve.")) { ApiService.instance.markCollected(p.id) } }) { place ->
            send(translate("Thanks for telling us. It helps MED21 improve.")) { PrescriptionRepository.reportStockOut(p, place) }
        }
    }
    selectableCard(translate("How did your medicines go this week?")) {
        WeeklyAnswer { answer, reasons, note ->
            val monday = LocalDate.now().with(DayOfWeek.MONDAY)
            // with(DayOfWeek.MONDAY) moves within the same Monday-to-Sunday week, so on a Sunday
            // the answer is filed under the Monday six days earlier.
            send(translate("Thanks for telling us. It helps MED21 improve.")) { ApiService.instance.answerWeek(monday, answer, reasons, note) }
        }
    }
    // The thanks message stays until a later success replaces it; it is never cleared.
    message.value?.let { SuccessMessage(it) }
    ErrorText(error.value)
}

@Composable
private fun PrescriptionRow(p: PrescribedMedicine, onCollected: () -> Unit, onOutOfStock: (String) -> Unit) {
    val asking = remember { mutableStateOf(false) }
    val place = remember { mutableStateOf("") }
    // Blank parts are dropped before joining, so a name with a blank strength shows without a
    // trailing space.
    Text(listOf(p.name, p.strength).filter { it.isNotBlank() }.joinToString(" "), style = MaterialTheme.typography.titleSmall)
    if (p.instructions.isNotBlank()) Text(p.instructions, style = MaterialTheme.typography.bodySmall)
    // Either part can be missing: with no prescriber and daysLeft 5, only "5 days left" shows, and
    // with both they are joined by " · ".
    val refill = listOfNotNull(
        p.prescribedBy.takeIf { it.isNotBlank() },
        p.daysLeft?.let { translate("{n} days left").replace("{n}", it.toString()) },
    )
    if (refill.isNotEmpty()) infoMessage(refill.joinToString(" · "))
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The collected report goes out at once; the second button only opens the field for the
        // place.
        OutlinedButton(onClick = onCollected) { CareActionsContent(20)(this, currentComposer, 0) }
        OutlinedButton(onClick = { asking.value = true }) { CareActionsContent(21)(this, currentComposer, 0) }
    }
    if (asking.value) {
        OutlinedTextField(place.value, { place.value = it }, label = { Text(translate("Facility or pharmacy")) },
            placeholder = { Text(translate("Where did you try to get it?")) }, singleLine = true)
        // Send is enabled only once a place is typed; the place is trimmed before it is sent and
        // the field closes. The typed text stays, so it is still there if the field is opened
        // again.
        TextButton(enabled = place.value.isNotBlank(), onClick = { onOutOfStock(place.value.trim()); asking.value = false }) {
            Text(translate("Send"))
        }
    }
}

/** This week's answer: how it went and, unless every dose was taken, why. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun WeeklyAnswer(onSend: (String, List<String>, String) -> Unit) {
    // Null until a chip is chosen; WeeklyAnswerChips index 11 writes the choice here.
    val answer = remember { mutableStateOf<String?>(null) }
    // The reasons chosen, a list (WeeklyAnswerChips index 12 adds and removes them).
    val reasons = remember { mutableStateOf<Any?>(emptyList<String>()) }
    val note = remember { mutableStateOf("") }
    FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        WeeklyAnswerChips(answer as MutableState<Any?>, 11)(this, currentComposer, 0)
    }
    // Until an answer is chosen, only the chips show: no reasons, note or send button.
    val chosen = answer.value ?: return
    if (chosen != "took_all") {
        FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            WeeklyAnswerChips(reasons, 12)(this, currentComposer, 0)
        }
    }
    OutlinedTextField(note.value, { note.value = it }, label = { Text(translate("Anything else? (optional)")) })
    // For "took_all" an empty reason list is sent, even if reasons were chosen under an earlier
    // answer and still sit in the state.
    TextButton(onClick = { onSend(chosen, if (chosen == "took_all") emptyList() else reasons.value as List<String>, note.value) }) { Text(translate("Send")) }
}
