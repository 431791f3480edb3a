package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.api.Action
import app.api.AuthApiClient
import app.api.FollowUp
import app.api.Medicine
import app.api.Patient
import app.api.PendingReading
import app.api.ProgrammeCatalogue
import app.api.Reading
import app.api.Referral
import app.api.ScoreCalculator
import app.api.Suggestion
import app.api.Translations2.translate
import app.api.WellnessStore
import app.api.humanize
import app.ui.HabitToggle
import app.ui.SuggestionActedAction
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import org.json.JSONObject

// The sections of Home (HomeContent), in the order it shows them.

/** The greeting, and whether everything tracked for today is done. */
@Composable
fun SyncSummary(patient: Patient?, statusFlags: List<Boolean>, programmes: List<String>, onNavigate: (String) -> Unit) =
    selectableCard(patient?.givenName ?: translate("Welcome to MED21.")) {
        Text(
            if (statusFlags.all { it }) translate("Everything for today is done. Well done!")
            else translate("Your plan for today is below. Small steps count.")
        )
        if (programmes.isNotEmpty()) TextButton(onClick = { onNavigate("programmes") }) { Text(translate("My programmes")) }
    }

/** "Today for you": the card's content is the code's ToggleContent. */
@Composable
fun TodayActions(hasHtn: Boolean, hasReport: Boolean, onOpen: () -> Unit, onAction: (String) -> Unit, onNavigate: (String) -> Unit) {
    ToggleContent(hasHtn, hasReport, onOpen, onAction, onNavigate).invoke(currentComposer, 0)
}

/**
 * Today's items for the signed-in patient: the scheduled follow-ups that are due today or overdue,
 * each opening the care plan.
 */
suspend fun loadTodayItems(): List<Action> {
    val patientId = AuthApiClient.fetchCurrentUser().patientId ?: return emptyList()
    val today = LocalDate.now()
    return AuthApiClient.fetchFollowUps(patientId)
        .filter { it.status == "scheduled" && (it.overdue || shortDay(it.dueDate)?.isAfter(today) == false) }
        .map { Action("care", "${humanize(it.type)} · ${formatDate(it.dueDate)}") }
}

/**
 * One of the coach's suggestions: acting on it counts for the coach and opens its target, and
 * "Not now" rests it for a week. [saved] runs after either is stored. The action is the first
 * commit's SuggestionActedAction.
 */
@Composable
fun ProgrammeDetail(
    programmeInfo: Suggestion,
    scorer: ScoreCalculator,
    onBack: () -> Unit,
    onJoined: (String) -> Unit,
    saved: (String, String) -> Unit,
    vm: AuthViewModel,
    inline: Boolean,
) {
    val nudge = programmeInfo
    val content: @Composable ColumnScope.() -> Unit = {
        Text(nudge.text)
        Row {
            // A suggestion with no target, such as praise, only has "Not now".
            if (nudge.target.isNotEmpty()) TextButton(onClick = {
                SuggestionActedAction(scorer, nudge, vm, onBack) { route -> onJoined(route as String) }.invoke()
                saved(nudge.id, "acted")
            }) { Text(nudge.action) }
            TextButton(onClick = {
                scorer.entry(nudge.id).put("rest_until", LocalDate.now().plusDays(7).toString())
                vm.appPrefs.putSecureString("coach", scorer.stats.toString())
                saved(nudge.id, "rest_until")
            }) { Text(translate("Not now")) }
        }
    }
    if (inline) Column(content = content) else selectableCard(content = content)
}

/** The coach's record of one suggestion, made when there is none yet. */
private fun ScoreCalculator.entry(id: String): JSONObject =
    stats.optJSONObject(id) ?: JSONObject().also { stats.put(id, it) }

@Composable
fun HomeNotice() = infoMessage(translate("If you feel unwell, contact your health worker or clinic. In an emergency, go to the nearest health facility."))

/** Readings saved on this phone that the server has not taken yet. */
@Composable
fun PendingList(pending: List<PendingReading>) = selectableCard {
    infoMessage(translate("These readings will be sent automatically when you are online."))
    pending.forEach { reading ->
        Text("${reading.systolic}/${reading.diastolic} mmHg · ${formatDate(reading.measuredAt)}")
        ErrorText(reading.error)
    }
}

/** A thin bar while Home's data loads. */
@Composable
fun DataTopBar(state: ReferralState) {
    if (state.isBusy()) LinearProgressIndicator(Modifier.fillMaxWidth())
}

@Composable
fun LinkByCodeCard(onNavigate: (String) -> Unit) = LinkCard(
    translate("Choose what you want help with"),
    translate("Choose your programmes and the app will show the tools for them."),
    translate("Choose my programmes"),
) { onNavigate("programmes") }

@Composable
fun LinkedProviderCard(onNavigate: (String) -> Unit) = LinkCard(
    translate("Consent choices"),
    translate("Clinical-care consent is needed before you can add readings."),
    translate("Review consent"),
) { onNavigate("consent") }

@Composable
fun HouseholdCard(onNavigate: (String) -> Unit) = LinkCard(
    translate("My details"),
    translate("Your record and MED21 member ID"),
    translate("Edit my contact details"),
) { onNavigate("editdetails") }

/** Adding a reading, for those whose care includes blood pressure. */
@Composable
fun BpEntryCard(hasHtn: Boolean, onOpen: () -> Unit, onAction: (String) -> Unit, onNavigate: (String) -> Unit) {
    if (!hasHtn) return
    selectableCard(translate("Blood pressure")) {
        TextButton(onClick = onOpen) { Text(translate("Add a reading")) }
        TextButton(onClick = { onNavigate("devices") }) { Text(translate("My devices")) }
        TextButton(onClick = { onNavigate("vitals") }) { Text(translate("Other vitals")) }
    }
}

/** A grey block standing where a card will load. */
@Composable
fun LoadingPlaceholder(height: Dp) = Box(
    Modifier.fillMaxWidth().height(height)
        .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(12))
)

@Composable
fun ReadingTipsCard() = selectableCard(translate("Taking a reading")) {
    Text(translate("Use your blood pressure machine the way your health worker showed you, then type the numbers it shows."))
}

/** The latest readings, newest first. */
@Composable
fun BpHistoryList(auth: AuthViewModel, readings: List<Reading>, onAction: (String) -> Unit) = selectableCard(translate("My readings")) {
    val latest = readings.sortedByDescending { it.measuredAt }.take(3)
    if (latest.isEmpty()) infoMessage(translate("No readings yet."))
    // Privacy mode hides the values until they are tapped.
    val hidden = remember { mutableStateOf(auth.appPrefs.prefs.getBoolean("privacy_mode", false)) }
    if (hidden.value && latest.isNotEmpty()) {
        TextButton(onClick = { hidden.value = false }) { Text(translate("Latest reading hidden. Tap to show.")) }
    } else latest.forEach { reading ->
        Text("${reading.systolic}/${reading.diastolic} mmHg" + (reading.pulse?.let { " · $it bpm" } ?: "") + " · ${formatDate(reading.measuredAt)}")
    }
    TextButton(onClick = { onAction("readings") }) { CareActionsContent(11)(this, currentComposer, 0) }
}

/** The care services the patient is enrolled in, each opening its programme. */
@Composable
fun CaringGroup(careServices: List<String>, onNavigate: (String) -> Unit) = ProgrammeLinks(translate("My care"), careServices, onNavigate)

/** Today's doses: ticking one records it for today. */
@Composable
fun MedicationChecklist(meds: List<Medicine>, auth: AuthViewModel, onNavigate: (String) -> Unit, refreshKey: MutableIntState) =
    selectableCard(translate("Medicines today")) {
        if (meds.isEmpty()) {
            infoMessage(translate("Add a medicine to get a reminder at the times you take it."))
            TextButton(onClick = { onNavigate("medicines") }) { Text(translate("Add a medicine")) }
            return@selectableCard
        }
        infoMessage(translate("Tap a dose when you have taken it. Take your medicines as your health worker prescribed."))
        // Read again whenever a tick bumps refreshKey.
        val taken = refreshKey.intValue.let { WellnessStore.getTodayMeds(auth.wellness) }
        meds.forEach { medicine ->
            medicine.times.forEachIndexed { index, minute ->
                CheckRow("${medicine.name} · %02d:%02d".format(minute / 60, minute % 60), "${medicine.id}@$index" in taken) {
                    WellnessStore.toggleMed(auth.wellness, medicine.id, index)
                    refreshKey.intValue++
                }
            }
        }
    }

/** Today's healthy habits, private on the phone. */
@Composable
fun WellnessModule(auth: AuthViewModel, refreshKey: MutableIntState) = selectableCard(translate("Healthy habits today")) {
    val wellness = auth.wellness
    // Today's ticked habits, read again whenever refreshKey moves; a tick (HabitToggle) sets them.
    val doneIds = remember(refreshKey.intValue) {
        mutableStateOf<Any?>(wellness.readDateMap(wellness.loadData(), "habits")[LocalDate.now()].orEmpty())
    }
    val done = doneIds.value as Set<*>
    infoMessage(
        if (WellnessStore.habitDefinitions.all { it.code in done }) translate("All done today. Well done!")
        else translate("Tap a habit when you have done it today. Only you can see this.")
    )
    WellnessStore.habitDefinitions.forEach { habit ->
        CheckRow(habit.label, habit.code in done) {
            HabitToggle(wellness, habit, doneIds).invoke()
            // Home's summary of today counts the habits done too.
            refreshKey.intValue++
        }
    }
}

@Composable
fun ProgrammeServicesCard(onNavigate: (String) -> Unit) = LinkCard(
    translate("Find a screening centre"),
    translate("Partner centres near you"),
    translate("Open"),
) { onNavigate("centres") }

@Composable
fun ReadingHistoryLink(onAction: (String) -> Unit) = LinkCard(
    translate("My readings"),
    translate("Readings your health worker records, and readings you add, appear here."),
    translate("All readings"),
) { onAction("readings") }

/** What comes next from the care team: the next follow-up, and a referral still open. */
@Composable
fun ProviderInbox(onAction: (String) -> Unit, nextFu: FollowUp?, openRef: Referral?) = selectableCard(translate("Coming up")) {
    if (nextFu == null) {
        infoMessage(translate("No follow-up scheduled."))
    } else {
        Text("${humanize(nextFu.type)} · ${formatDate(nextFu.dueDate)}")
        nextFu.withName?.let { Text(it) }
        nextFu.placeName?.let { Text(it) }
    }
    if (openRef != null) {
        Text("${translate("Referral")}: ${openRef.destination ?: humanize(openRef.reason)} · ${humanize(openRef.status)}")
    }
    TextButton(onClick = { onAction("care") }) { CareActionsContent(12)(this, currentComposer, 0) }
}

/** The patient's other programmes, each opening its page. */
@Composable
fun ProgrammeList(codes: List<String>, onNavigate: (String) -> Unit) = ProgrammeLinks(translate("My programmes"), codes, onNavigate)

@Composable
fun NhifExplainerCard(onNavigate: (String) -> Unit) = LinkCard(
    translate("Health insurance"),
    translate("Link your cover"),
    translate("Open"),
) { onNavigate("insurance") }

@Composable
fun ReminderCard(onNavigate: (String) -> Unit) = LinkCard(
    translate("Daily check-in reminder"),
    translate("A daily reminder to open MED21. The notification never shows health details."),
    translate("Set reminder"),
) { onNavigate("reminders") }

/** The tools that go with care: the passport and the questions for the next visit. */
@Composable
fun ProgrammeTools(programmes: List<String>, onNavigate: (String) -> Unit) = selectableCard(translate("For you")) {
    TextButton(onClick = { onNavigate("passport") }) { Text(translate("Medical passport")) }
    TextButton(onClick = { onNavigate("questions") }) { Text(translate("Questions for my next visit")) }
    if (programmes.isEmpty()) TextButton(onClick = { onNavigate("programmes") }) { Text(translate("Explore programmes")) }
}

@Composable
fun PrivacySummaryCard() = selectableCard(translate("How MED21 protects your information")) {
    infoMessage(translate("Notifications never show health details."))
}

@Composable
fun ProgrammeResources(programmes: List<String>, onNavigate: (String) -> Unit) = LinkCard(
    translate("Learn"),
    translate("Short notes to help you look after your health."),
    translate("Open"),
) { onNavigate("learn") }

@Composable
fun AccountSetupCard(onNavigate: (String) -> Unit) = LinkCard(
    translate("Security check-up"),
    translate("Password, PIN, two-step sign-in, recovery email"),
    translate("Open"),
) { onNavigate("security") }

/** The patient's MED21 member ID and organisation. */
@Composable
fun PatientSettingsCard(patient: Patient?) {
    if (patient == null) return
    selectableCard(translate("Your record and MED21 member ID")) {
        Text(patient.med21Id)
        patient.organisationName?.let { infoMessage(it) }
    }
}

@Composable
private fun LinkCard(title: String, text: String, action: String, onClick: () -> Unit) = selectableCard(title) {
    infoMessage(text)
    TextButton(onClick = onClick) { Text(action) }
}

@Composable
private fun ProgrammeLinks(title: String, codes: List<String>, onNavigate: (String) -> Unit) = selectableCard(title) {
    codes.forEach { code ->
        TextButton(onClick = { onNavigate("programme/$code") }) { Text(ProgrammeCatalogue.programmeName(code)) }
    }
}

@Composable
private fun CheckRow(label: String, checked: Boolean, onToggle: () -> Unit) = Row(
    Modifier.fillMaxWidth().clickable(onClick = onToggle),
    verticalAlignment = Alignment.CenterVertically,
) {
    Checkbox(checked = checked, onCheckedChange = { onToggle() })
    Text(label)
}

/** The day of a date or a date-time from the server, in this phone's zone; null when it is neither. */
private fun shortDay(iso: String): LocalDate? =
    runCatching { OffsetDateTime.parse(iso).atZoneSameInstant(ZoneId.systemDefault()).toLocalDate() }.getOrNull()
        ?: runCatching { LocalDate.parse(iso) }.getOrNull()

