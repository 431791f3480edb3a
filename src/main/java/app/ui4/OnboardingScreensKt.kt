// Java callers (TextActionLambda, ScreenAction ...) name these functions OnboardingScreensKt.x.
@file:JvmName("OnboardingScreensKt")

package app.ui4

import android.Manifest
import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.outlined.Circle
import app.api.AuthApiClient
import app.api.ConsentState
import app.coroutines.BookingViewModel
import app.api.CurrentUser
import app.api.Patient
import securestore.SecureStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Builds the patient onboarding flow as Compose screens: a step host walks the user through
 * reviewing their details, answering consent purposes, setting a daily reminder and a summary, and
 * it loads the profile and consent statuses once per patient. Each step screen gets its data and
 * errors from the host and reports back through callbacks that advance the step or, for consent,
 * bump a version counter so the statuses are fetched again. Consent changes go through
 * launchConsentUpdate, which shares a busy marker and a note state with the screen that called it.
 * The summary and reminder screens read and write reminder settings through SecureStorage. The
 * purpose key to label map below is iterated in its declared order by the summary, while the
 * consent screen only looks titles up in it.
 */
val consentLabels = mapOf(
    "clinical_care" to "Clinical care (screening, monitoring, follow-up)",
    "device_monitoring" to "Wearable / connected-device monitoring",
    "ai_processing" to "AI-assisted processing",
    "research" to "Research",
    "external_sharing" to "Sharing with external organisations / systems",
    "marketing" to "Marketing communications",
)

/**
 * Only these two purposes get an explanatory line on the consent screen; a purpose missing here
 * shows just its title and buttons.
 */
val consentDescriptions = mapOf(
    "clinical_care" to "Needed to add readings. Without it the app is view-only.",
    "device_monitoring" to "Only needed for Bluetooth device readings (coming later).",
)


/**
 * Key to label pairs for the problem report; the first key, "details", is the default category and
 * the only one the compact form can send, since it never shows the radio buttons.
 */
val detailCategories = listOf(
    "details" to "My personal details",
    "emergency_contact" to "Emergency contact",
    "other" to "Something else",
)

/**
 * Summary of onboarding: "Your details" is always ticked, each consent row is ticked only when its
 * status is valid, and rows left open show "Skipped" when the store reports them as skipped.
 */
@Composable
fun showDoneScreen(store: SecureStorage, consents: Map<String, ConsentState>, onDone: () -> Unit) {

    Column(
        Modifier.fillMaxWidth().padding(top = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(Icons.Filled.Check, null, Modifier.size(84.dp), tint = AppColors.success)
        Text("You're all set", style = MaterialTheme.typography.headlineSmall)
        Text("Here is what you completed.", color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
    // The reminders row always passes skipped as true, so it reads "Skipped" whenever the reminder
    // is off.
    selectableCard {
        showChoiceRow("Your details", true)
        consentLabels.forEach { (purpose, label) ->
            showChoiceRow(label, consents[purpose]?.valid == true, store.consentSkipped(purpose))
        }
        showChoiceRow("Reminders", store.isReminderOn(), true)
    }
    Text(
        "You can change any of these later in Me.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
    ActionButton("Go to my home", onClick = onDone)
}

/**
 * One tick-or-circle line; the "Skipped" label appears only when the row is unselected and skipped
 * is true, so a selected row never shows it.
 */
@Composable
fun showChoiceRow(label: String, selected: Boolean, skipped: Boolean = false) {
    return Row(
        Modifier.padding(vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            if (selected) Icons.Filled.Check else Icons.Outlined.Circle,
            null,
            Modifier.size(22.dp),
            tint = if (selected) AppColors.success else MaterialTheme.colorScheme.outline
        )
        Spacer(Modifier.width(12.dp))
        Text(label, Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
        if (!selected && skipped) Text(
            "Skipped",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

/**
 * Lists every purpose from AuthApiClient.consentPurposes with a switch: turning it on grants at
 * once, turning it off first asks for confirmation. granting holds the purpose whose "Read more"
 * dialog is open, withdrawing the purpose awaiting confirmation, and withdrawReason the purpose
 * whose update is in flight, which disables every switch and "No" button until it clears.
 * onChanged is called only after a successful update.
 */
@Composable
fun showConsentScreen(
    patientId: String,
    consents: Map<String, ConsentState>?,
    reason: String?,
    onChanged: () -> Unit
) {
    ErrorText(reason)
    // The spinner shows only while neither the statuses nor an error have arrived; an error
    // replaces it.
    if (consents == null && reason == null) loadingIndicator()
    val granting = remember { mutableStateOf<String?>(null) }
    val withdrawing = remember { mutableStateOf<String?>(null) }
    val withdrawReason = remember { mutableStateOf<String?>(null) }
    val note = remember { mutableStateOf<String?>(null) }
    val vm = rememberCoroutineScope()

    // Explains a single purpose in more detail.
    val info = granting.value
    if (info != null) {
        // Keyed on the purpose, so opening a different purpose loads its own document; the dialog
        // text stays empty while the value is null or the fetch failed.
        val details = rememberLoad(info) { AuthApiClient.fetchConsentDocument(info)?.fullText }
        AlertDialog(
            onDismissRequest = { granting.value = null },
            confirmButton = { TextButton(onClick = { granting.value = null }) { Text("Close") } },
            title = { Text(consentLabels[info] ?: info) },
            text = { Text(details.value?.getOrNull().orEmpty()) },
        )
    }

    val withdrawal = withdrawing.value
    if (withdrawal != null) {
        // For "clinical_care" the warning about readings is prepended, so that purpose gets two
        // sentences and every other purpose only the second.
        val message = (if (withdrawal == "clinical_care")
            "You will no longer be able to add readings in the app. Care already planned for you continues. "
        else "") + "You can give it again at any time."
        confirmDialog(
            "Withdraw consent?",
            message,
            "Withdraw",
            {
                // The dialog is closed before the update starts, so a second tap cannot send the
                // withdrawal twice.
                withdrawing.value = null
                launchConsentUpdate(vm, withdrawReason, note, onChanged, patientId, withdrawal, "withdrawn")
            },
            { withdrawing.value = null }
        )
    }

    ErrorText(note.value)
    // When statuses are still loading, entry is null for every purpose, so each switch is off and
    // each "No" button is offered.
    for (purpose in AuthApiClient.consentPurposes) {
        val entry = consents?.get(purpose)
        selectableCard(consentLabels[purpose]) {
            consentDescriptions[purpose]?.let {
                Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = { granting.value = purpose }) { Text("Read more") }
                // A purpose not answered yet can be declined outright (DecisionAction's last kind).
                if (entry?.status == null) TextButton(
                    onClick = DecisionAction(purpose, BookingViewModel(vm), withdrawReason, note, onChanged, patientId, 2)::invoke,
                    enabled = withdrawReason.value == null,
                ) { Text("No") }
                Spacer(Modifier.weight(1f))
                // The switch follows only the loaded status, not the tap; it flips once onChanged
                // triggers a reload that returns the new status.
                Switch(
                    checked = entry?.valid == true,
                    enabled = withdrawReason.value == null,
                    onCheckedChange = { on ->
                        if (on) {
                            launchConsentUpdate(vm, withdrawReason, note, onChanged, patientId, purpose, "granted")
                        } else {
                            withdrawing.value = purpose
                        }
                    }
                )
            }
        }
    }
}

// Marks the purpose as busy, clears the note and sends the change in the background. Not private:
// the consent buttons' Java click lambda (DecisionAction) calls it too.
internal fun launchConsentUpdate(
    vm: CoroutineScope,
    busy: MutableState<String?>,
    note: MutableState<String?>,
    onChanged: () -> Unit,
    patientId: String,
    purpose: String,
    state: String,
) {
    // Set before launching, so the screen disables its controls on the next recomposition rather
    // than after the network call.
    busy.value = purpose
    // Clears the previous failure message so a retry does not show a stale error.
    note.value = null
    vm.launch {
        try {
            AuthApiClient.recordConsent(patientId, purpose, state)
            onChanged()
        } catch (_: Throwable) {
            note.value = "Could not update your consent right now."
        } finally {
            busy.value = null
        }
    }
}

/**
 * A problem report card with three states: a thank-you when a report was sent here or the server
 * says one is already open, a "Tell my clinic" button until expanded, then the form. compact hides
 * the category choice and keeps the default category.
 */
@Composable
fun showProblemReport(patientId: String, compact: Boolean = false) {
    // Keyed on patientId, so the open-report check runs again only for another patient; while it
    // loads or if it fails, the card falls through to the button or the form.
    val pending = rememberLoad(patientId) { AuthApiClient.hasOpenReport(patientId) }
    val expanded = remember { mutableStateOf(false) }
    val category = remember { mutableStateOf(detailCategories.first().first) }
    val message = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val sent = remember { mutableStateOf(false) }
    val vm = rememberCoroutineScope()
    selectableCard("Something wrong?") {
        when {
            // sent stays true for as long as this composable is kept, so the thank-you cannot be
            // replaced by the form again without leaving the screen.
            sent.value || pending.value?.getOrNull() == true -> Text(
                "Thanks. Your clinic will check your message.",
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )

            !expanded.value -> TextButton(onClick = { expanded.value = true }) { Text("Tell my clinic") }

            else -> {
                // The compact form always reports on the personal details.
                if (!compact) {
                    detailCategories.forEach { (key, label) ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            RadioButton(selected = category.value == key, onClick = { category.value = key })
                            Text(label)
                        }
                    }
                }
                OutlinedTextField(message.value, { message.value = it }, Modifier.fillMaxWidth())
                ErrorText(error.value)
                // Disabled while a send is running or while the message is blank or only
                // whitespace, so an empty report is never sent.
                ActionButton(
                    "Send",
                    onClick = {
                        busy.value = true
                        error.value = null
                        vm.launch {
                            try {
                                // Reads category and message when the coroutine runs, so the
                                // values sent are those current at that moment.
                                AuthApiClient.reportProblem(patientId, category.value, message.value)
                                sent.value = true
                            } catch (_: Throwable) {
                                error.value = "Could not send your message right now."
                            } finally {
                                busy.value = false
                            }
                        }
                    },
                    enabled = !busy.value && message.value.isNotBlank()
                )
            }
        }
    }
}

/**
 * Label and value share the row at a 42 to 58 width split, so values line up in one column across
 * rows.
 */
@Composable
fun showDetailRow(label: String, value: String) {
    return Row(Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
        Text(
            label,
            Modifier.weight(0.42f),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium
        )
        Text(
            value,
            Modifier.weight(0.58f),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * First onboarding step: shows the loaded record, or an error, or a spinner while both are null.
 * The confirm button stays disabled until the profile exists, so a failed load leaves the user on
 * this step.
 */
@Composable
fun showDetailsReview(profile: Patient?, reason: String?, onDone: () -> Unit) {
    Text("Check your details", style = MaterialTheme.typography.headlineSmall)
    Text(
        "This is the record your clinic holds for you.",
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )
    ErrorText(reason)
    if (profile == null && reason == null) loadingIndicator()
    if (profile != null) {
        showSectionCard(profile.fullName)
        showUsernameNote()
        showDetailsSection(profile)
        // Passes compact as true, so reports from this step always carry the "details" category.
        showProblemReport(profile.id, true)
    }
    ActionButton("These are my details", onClick = onDone, enabled = profile != null)
}

/**
 * Title banner with a copy button; only the title is copied, never value. copied is kept per
 * composition, so once pressed the button reads "Copied" until the banner leaves the composition.
 */
@Composable
fun showSectionCard(title: String, value: String? = null) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    val copied = remember { mutableStateOf(false) }
    val contentColor = MaterialTheme.colorScheme.onPrimary
    // The transparent Surface supplies the large rounded shape and clips the Row's primary
    // background to it.
    Surface(
        Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.large,
        color = Color.Transparent
    ) {
        Row(
            Modifier.background(MaterialTheme.colorScheme.primary).padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1f)) {
                Text(title, color = contentColor, style = MaterialTheme.typography.titleLarge)
                if (value != null) Text(value, color = contentColor)
            }
            TextButton(onClick = {
                clipboard.setText(AnnotatedString(title))
                copied.value = true
                Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show()
            }) {
                Text(if (copied.value) "Copied" else "Copy", color = contentColor)
            }
        }
    }
}

/**
 * Hosts the four onboarding steps; step is saveable, so it survives recreation, while
 * consentsVersion is plain state and restarts at zero. A failed profile or consent load is passed
 * down as the exception message.
 */
@Composable
fun showOnboardingSteps(vm: AuthViewModel, me: CurrentUser) {
    val step = rememberSaveable { mutableIntStateOf(0) }
    val patientId = me.patientId.orEmpty()
    val profile = rememberLoad(patientId) { AuthApiClient.fetchPatient(patientId) }
    // A recorded decision bumps the key, so the consents are loaded again and the switches follow.
    val consentsVersion = remember { mutableIntStateOf(0) }
    // The key pairs the patient with the version, so either change refetches; for example after
    // one grant the key goes from (id, 0) to (id, 1) and the statuses load again.
    val consents = rememberLoad(patientId to consentsVersion.intValue) { AuthApiClient.fetchConsentStatuses(patientId) }
    val steps = listOf("Your details", "Consent", "Reminders", "Done")
    Column(Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()) {
        Column(Modifier.padding(horizontal = 20.dp, vertical = 12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                brandMark(Modifier.height(24.dp))
                Spacer(Modifier.weight(1f))
                // minOf caps the shown number at the step count, so any step past the last still
                // reads "Step 4 of 4".
                Text(
                    "Step ${minOf(step.intValue + 1, steps.size)} of ${steps.size}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelLarge
                )
            }
            Spacer(Modifier.height(10.dp))
            // Progress is (step + 1) / 4, so step 0 shows 0.25 and the summary at step 3 shows
            // 1.0.
            LinearProgressIndicator(
                progress = { (step.intValue + 1f) / steps.size },
                modifier = Modifier.fillMaxWidth().height(6.dp)
            )
        }
        AnimatedContent(
            step.intValue,
            Modifier.weight(1f),
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "onboarding"
        ) { n ->
            Column(
                Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                when (n) {
                    0 -> showDetailsReview(
                        profile.value?.getOrNull(),
                        profile.value?.exceptionOrNull()?.message
                    ) { step.intValue = 1 }

                    1 -> {
                        showConsentScreen(
                            patientId,
                            consents.value?.getOrNull(),
                            consents.value?.exceptionOrNull()?.message
                        ) { consentsVersion.intValue++ }
                        // Continue is always enabled, so every consent can be left unanswered;
                        // those show as unticked on the summary.
                        ActionButton("Continue", onClick = { step.intValue = 2 })
                    }

                    // Passing true shows the reminder heading and its Continue or Skip button,
                    // which moves to the summary.
                    2 -> showReminderScreen(vm.appPrefs, true) { step.intValue = 3 }
                    else -> showDoneScreen(vm.appPrefs, consents.value?.getOrNull().orEmpty()) {
                        // Finishing onboarding goes through markComplete on the view model; the
                        // step counter itself stops at 3.
                        vm.markComplete()
                    }
                }
            }
        }
    }
}

@Composable
fun showDetailsSection(p: Patient) {
    selectableCard {
        showDetailRow(label = "Name", value = p.fullName)
        showDetailRow(label = "Phone", value = p.phone ?: "—")
    }
}

/**
 * Daily reminder setting stored as minutes after midnight under "reminder_time". enabled adds the
 * heading text and the continue button, so with false only the switch card and any denial note are
 * shown. reminderOn is read from the store once and then updated locally whenever the store is
 * written.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showReminderScreen(store: SecureStorage, enabled: Boolean, onContinue: () -> Unit = {}) {
    val context = LocalContext.current
    val reminderOn = remember { mutableStateOf(store.isReminderOn()) }
    val time = remember {
        // 480 minutes is the default when nothing is saved: 480 / 60 = 8 and 480 % 60 = 0, shown
        // as 08:00.
        mutableIntStateOf(store.prefs.getInt("reminder_time", 480))
    }
    val askedAt = remember { mutableStateOf(false) }
    val denied = remember { mutableStateOf(false) }
    // The reminder is saved and the switch turned on only when the permission is granted; a
    // refusal sets denied, which shows the settings note below.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        denied.value = !granted
        if (granted) {
            store.setReminder(context, true, time.intValue)
            reminderOn.value = true
        }
    }

    if (askedAt.value) {
        // The picker starts from the stored minutes and uses a 24-hour clock, for example 870
        // minutes opens at 14 and 30.
        val pickerState = rememberTimePickerState(time.intValue / 60, time.intValue % 60, true)
        // Saving also turns the reminder on and stores it, so picking a time never leaves the
        // reminder stored as off; Cancel or dismissing keeps the old time.
        AlertDialog(
            onDismissRequest = { askedAt.value = false },
            confirmButton = {
                TextButton(onClick = {
                    val minutes = pickerState.hour * 60 + pickerState.minute
                    time.intValue = minutes
                    store.setReminder(context, true, minutes)
                    reminderOn.value = true
                    askedAt.value = false
                }) { Text("Save") }
            },
            dismissButton = { TextButton(onClick = { askedAt.value = false }) { Text("Cancel") } },
            title = { Text("Reminder time") },
            text = { TimePicker(pickerState) },
        )
    }
    if (enabled) {
        Text("A daily check-in reminder", style = MaterialTheme.typography.headlineSmall)
        Text(
            "Get a gentle reminder each day to open MED21 and add a reading if your health worker asked you to. The notification never shows health details.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
    selectableCard {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Daily check-in", Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
            Switch(
                checked = reminderOn.value,
                onCheckedChange = { on ->
                    // From Android 13 the notification permission has to be granted first.
                    if (on && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        permission.launch(Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        store.setReminder(context, on, time.intValue)
                        reminderOn.value = on
                    }
                }
            )
        }
        if (reminderOn.value) {
            TextButton(onClick = { askedAt.value = true }) {
                // Formats minutes as hours and minutes with two digits each, for example 870
                // becomes "14:30" and 65 becomes "01:05".
                Text("%02d:%02d".format(time.intValue / 60, time.intValue % 60))
            }
        }
    }
    if (denied.value) {
        infoMessage("Notifications are turned off for MED21 in your phone settings, so reminders cannot be shown.")
    }
    if (enabled) {
        ActionButton(
            if (reminderOn.value) "Continue" else "Skip for now",
            onClick = onContinue
        )
    }
}

/**
 * Reads "user" straight from the "med21_secure" shared preferences rather than through
 * SecureStorage and shows nothing when that key is absent.
 */
@Composable
fun showUsernameNote() {
    val context = LocalContext.current
    val name = context.getSharedPreferences("med21_secure", Context.MODE_PRIVATE).getString("user", null)
    if (name == null) return
    infoMessage("Your username is $name. Use it with your password if you ever need to sign in again.")
}
