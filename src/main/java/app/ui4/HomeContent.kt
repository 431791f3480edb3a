/*
 * Lays out the home screen from a ReferralState. It first derives flags from the patient,
 * readings, pending items, follow-ups and referrals. It then emits a scrolling column in which
 * each card sits in an AnimatedSection whose index sets its entrance delay. A counter created in
 * HomeContent and handed to the medicine and wellness sections is shared state: bumping it
 * recounts today's habits and doses. SuggestedSection keeps its own counter to rebuild its scorer
 * and nudges after a save, and daysSince supplies the calendar-day test for whether a reading was
 * taken today.
 */
@file:JvmName("CareScreens")
@file:JvmMultifileClass

package app.ui4

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.api.Action
import app.api.NudgeBuilder
import app.api.ScoreCalculator
import app.api.ProgrammeCatalogue
import app.api.Translations2
import app.api.WellnessStore
import app.api.parseMedications
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import org.json.JSONObject
import kotlinx.coroutines.delay

/**
 * Home screen: a scrolling column of animated sections whose indices
 * shift with the sections that are shown.
 */
@Composable
fun HomeContent(
    state: ReferralState,
    auth: AuthViewModel,
    onOpen: () -> Unit,
    onAction: (String) -> Unit,
    onNavigate: (String) -> Unit,
) {
    val consent = state.patientState
    val reading = state.readingsState
    val pending = state.pendingItems
    val followUps = state.followUpsState
    val referrals = state.referralsState
    // patient is null until patient data arrives; programmes is then empty, yet LinkByCodeCard
    // stays hidden because that card also needs a non-null patient.
    val patient = consent.data
    val programmes = patient?.programmes ?: emptyList()
    val records = reading.data ?: emptyList()
    val activeRecords = records.filter { it.status == "active" }
    // True when the patient is enrolled in the hypertension programme or when any record is
    // active, so an active reading alone turns on the reading sections.
    val hasHtn = "hypertension" in programmes || activeRecords.isNotEmpty()

    // nextFu is the scheduled follow-up with the smallest dueDate, or null when none is scheduled;
    // openRef is the first referral, in list order, whose status is one of the four listed, or
    // null.
    val opens = followUps.data.orEmpty().filter { it.status == "scheduled" }
    val nextFu = opens.minByOrNull { it.dueDate }
    val openRef = referrals.data.orEmpty()
        .find { it.status in listOf("pending", "sent", "received", "attended") }

    // Local-only medicine list, read once
    val meds = remember {
        (auth.appPrefs.getSecureString("medicines") ?: "[]").parseMedications()
            .filter { it.enabled && it.times.isNotEmpty() }
    }
    // Bumped by the medicine and wellness sections to recount today's progress
    val refreshKey = remember { mutableIntStateOf(0) }
    // Keyed on the shared counter, so the count is recomputed only after a section bumps it, not
    // on every recomposition; a date with no entry counts as zero habits.
    val habitsDone = remember(refreshKey.intValue) {
        val wellness = auth.wellness
        (wellness.readDateMap(wellness.loadData(), "habits")[LocalDate.now()] ?: emptySet()).size
    }
    val dosesTaken = remember(refreshKey.intValue) {
        WellnessStore.getTodayMeds(auth.wellness).size
    }
    // Each enabled medicine adds one dose per time, so medicines with two and one times give 3;
    // meds is remembered without a key, so it holds the list read when HomeContent entered
    // composition.
    val medTotal = meds.sumOf { it.times.size }
    // daysSince gives 0 only for a timestamp on today's local date and -1 when parsing fails, so
    // unparsable times never count as today's report.
    val hasReport = activeRecords.any { daysSince(it.measuredAt) == 0L } ||
        pending.any { daysSince(it.measuredAt) == 0L }

    // Holds one to three flags in a fixed order: today's report (only with hasHtn), all doses
    // taken (only when medTotal > 0), then at least three habits. For example, no hypertension,
    // medTotal 3, two doses taken and three habits give [false, true].
    val statusFlags = buildList {
        if (hasHtn) add(hasReport)
        if (medTotal > 0) add(dosesTaken >= medTotal)
        add(habitsDone >= 3)
    }

    // programme split per section
    val othersNoCare = programmes.filter { !ProgrammeCatalogue.isCareService(it) }
    // Each programme lands in exactly one of the two lists: care services go to CaringGroup, the
    // rest to ProgrammeList.
    val careServices = programmes.filter { ProgrammeCatalogue.isCareService(it) }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // The first three sections always take indices 0 to 2, so their delays are 0, 60 and 120
        // ms.
        AnimatedSection(0) { SyncSummary(patient, statusFlags, programmes, onNavigate) }
        AnimatedSection(1) { TodayActions(hasHtn, hasReport, onOpen, onAction, onNavigate) }
        AnimatedSection(2) { SuggestedSection(state, auth, onOpen, onNavigate) }

        // These items are not wrapped in AnimatedSection, so they appear at once and take no
        // index.
        HomeNotice()
        ErrorText(reading.error ?: consent.error)

        if (pending.isNotEmpty()) {
            PendingList(pending)
        }

        DataTopBar(state)

        // index grows only for sections actually shown, so delays stay evenly spaced: if both link
        // cards below are hidden, HouseholdCard gets 3 and appears after 180 ms.
        var index = 3
        if (patient != null && programmes.isEmpty()) {
            AnimatedSection(index++) { LinkByCodeCard(onNavigate) }
        }

        // offer a provider link unless clinical care is already granted
        val consents = state.consents.data
        // Hidden while consents are null; shown when clinical_care is absent or its valid is false
        // or null.
        if (consents != null && consents["clinical_care"]?.valid != true) {
            AnimatedSection(index++) { LinkedProviderCard(onNavigate) }
        }

        AnimatedSection(index++) { HouseholdCard(onNavigate) }
        AnimatedSection(index++) { BpEntryCard(hasHtn, onOpen, onAction, onNavigate) }

        // Placeholders show only during the first load: once reading.data exists they stay hidden
        // even while a refresh runs.
        if (reading.data == null && reading.isRunning) {
            LoadingPlaceholder(150.dp)
            LoadingPlaceholder(96.dp)
        }

        AnimatedSection(index++) { ReadingTipsCard() }

        // Needs both hasHtn and loaded reading data; an enrolment with readings still null shows
        // no history.
        if (hasHtn && reading.data != null) {
            AnimatedSection(index++) { BpHistoryList(auth, activeRecords, onAction) }
        }

        if (careServices.isNotEmpty()) {
            AnimatedSection(index++) { CaringGroup(careServices, onNavigate) }
        }

        AnimatedSection(index++) { MedicationChecklist(meds, auth, onNavigate, refreshKey) }
        AnimatedSection(index++) { WellnessModule(auth, refreshKey) }
        AnimatedSection(index++) { ProgrammeServicesCard(onNavigate) }
        AnimatedSection(index++) { ReadingHistoryLink(onAction) }
        AnimatedSection(index++) { ProviderInbox(onAction, nextFu, openRef) }
        // The "Talk to a doctor" card (ScreenLambdas kind 8 in the compiled form, DoctorCardSection) opens the consultations.
        AnimatedSection(index++) { DoctorCardSection(onNavigate).invoke(currentComposer, 0) }
        // The coach's card (ScreenLambdas kind 6 in the compiled form) opens the coach's screen.
        AnimatedSection(index++) { CoachCard(remember(onNavigate) { { onNavigate("coach") } }) }

        if (othersNoCare.isNotEmpty()) {
            AnimatedSection(index++) { ProgrammeList(othersNoCare, onNavigate) }
        }

        AnimatedSection(index++) { NhifExplainerCard(onNavigate) }
        AnimatedSection(index++) { ReminderCard(onNavigate) }
        AnimatedSection(index++) { ProgrammeTools(programmes, onNavigate) }
        AnimatedSection(index++) { PrivacySummaryCard() }
        AnimatedSection(index++) { ProgrammeResources(programmes, onNavigate) }

        if (!auth.appPrefs.isGuest()) {
            AnimatedSection(index++) { AccountSetupCard(onNavigate) }
        }

        // The last section uses index without incrementing, since no section follows it.
        AnimatedSection(index) { PatientSettingsCard(patient) }

        // footer pad
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Shows up to two nudges from NudgeBuilder inline in a "Suggested for you" card. Saving from any
 * ProgrammeDetail bumps the local counter, which rebuilds the scorer from the stored coach JSON
 * and recomputes the nudges. The nudges are also recomputed when readings, follow-ups or patient
 * data change.
 */
@Composable
fun SuggestedSection(
    state: ReferralState,
    vm: AuthViewModel,
    onBack: () -> Unit,
    onDone: (String) -> Unit
) {
    val refreshKey = remember { mutableIntStateOf(0) }
    val scorer = remember(refreshKey.intValue) {
        // Stored coach data; falls back to an empty object when missing or malformed
        val raw = vm.appPrefs.getSecureString("coach") ?: "{}"
        // Missing data becomes "{}" and a parse failure yields an empty JSONObject, so
        // ScoreCalculator always receives an object.
        ScoreCalculator(runCatching { JSONObject(raw) }.getOrDefault(JSONObject()))
    }
    val nudges = remember(refreshKey.intValue, state.readingsState.data, state.followUpsState.data, state.patientState.data) {
        NudgeBuilder.buildNudges(state.coachInput(vm), scorer, 2)
    }
    // Relaunches only when the nudges list changes by equality, so recompositions with an equal
    // list do not record it again.
    LaunchedEffect(nudges) {
        vm.recordShownNudges(nudges, scorer)
    }
    // The return comes after the effect is set up, so an empty list still reaches
    // recordShownNudges while the card stays hidden.
    if (nudges.isEmpty()) return
    selectableCard(Translations2.translate("Suggested for you")) {
        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            nudges.forEach { nudge ->
                ProgrammeDetail(
                    programmeInfo = nudge,
                    scorer = scorer,
                    onBack = onBack,
                    onJoined = onDone,
                    saved = { _, _ -> refreshKey.intValue = refreshKey.intValue + 1 },
                    vm = vm,
                    inline = true
                )
            }
        }
    }
}

/**
 * Shows content with a fade and slide after a delay of index × 60 ms; index 5, for example, waits
 * 300 ms.
 */
@Composable
fun AnimatedSection(index: Int, content: @Composable () -> Unit) {
    // Starts false and is remembered, and the Unit-keyed effect runs once per entry into
    // composition, so a section animates in once and then stays visible across recompositions.
    var visible by remember { mutableStateOf(false) }

    // Staggers the entrance by the item's index
    LaunchedEffect(Unit) {
        delay(index * 60L)
        visible = true
    }

    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(tween(350)) + slideInVertically(tween(350)) { it / 4 }
    ) {
        content()
    }
}

/**
 * Loads today's actions once per entry into composition; until loadTodayItems returns the list is
 * empty. Only the last two items are shown, while the full state holder also goes to
 * CheckInSectionsContent.
 */
@Composable
fun TodayCard(status: Boolean, clinicianOnline: () -> Unit, consentActions: (Action) -> Unit) {
    val due = remember { mutableStateOf(null as List<Action>?) }
    LaunchedEffect(Unit) {
        due.value = loadTodayItems()
    }
    // takeLast(2) keeps the final two items: with five loaded, the fourth and fifth are shown;
    // with one, just that one.
    val shown = (due.value ?: emptyList()).takeLast(2)
    selectableCard(Translations2.translate("Today for you"), content = {
        CheckInSectionsContent(status, clinicianOnline, shown, consentActions, due).invoke(this)
    })
}

/**
 * One action row: an 18dp icon centred in a 36dp primary-container circle, the text taking all
 * leftover width through weight(1f), and a text button at the end.
 */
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
        Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = MaterialTheme.colorScheme.primary)
    }
    Spacer(modifier = Modifier.width(12.dp))
    Text(text, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
    TextButton(onClick = onClick) { Text(actionLabel) }
}

/**
 * Counts calendar days from the timestamp's date in the device's zone to today, so a reading from
 * late yesterday gives 1 even if fewer than 24 hours have passed. The string must carry an offset
 * for OffsetDateTime.parse; any exception yields -1, and future timestamps give negative numbers.
 */
fun daysSince(isoDate: String): Long = try {
    ChronoUnit.DAYS.between(OffsetDateTime.parse(isoDate).atZoneSameInstant(ZoneId.systemDefault()).toLocalDate(), LocalDate.now())
} catch (e: Exception) {
    -1L
}
