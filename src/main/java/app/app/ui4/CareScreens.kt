package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import app.api.ProgrammeCatalogue
import app.api.WellnessStore
import app.api.parseMedicines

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
    val consent = state.consentState
    val reading = state.dataState
    val pending = state.pendingItems
    val followUps = state.reminderState
    val referrals = state.syncState
    val patient = consent.data
    val programmes = patient?.programmes ?: emptyList()
    val records = reading.data ?: emptyList()
    val activeRecords = records.filter { it.status == "active" }
    // Either programme enrolment or any active reading turns on hypertension content.
    val hasHtn = "hypertension" in programmes || activeRecords.isNotEmpty()

    // nextFu is the earliest scheduled follow-up by dueDate and is null when none are scheduled.
    val opens = followUps.data.orEmpty().filter { it.status == "scheduled" }
    val nextFu = opens.minByOrNull { it.dueDate }
    // First referral still in an open status; null when none match.
    val openRef = referrals.data.orEmpty()
        .find { it.status in listOf("pending", "sent", "received", "attended") }

    // Local-only medicine list, read once
    val meds = remember {
        // A missing medicines entry parses as an empty list; disabled medicines and ones without
        // times are dropped.
        parseMedicines(auth.prefs.getString("medicines") ?: "[]")
            .filter { it.enabled && it.times.isNotEmpty() }
    }
    // Bumped by the medicine and wellness sections to recount today's progress
    val refreshKey = remember { mutableIntStateOf(0) }
    // Cached until refreshKey changes, so LocalDate.now() is read only then and a date change
    // alone does not recount.
    val habitsDone = remember(refreshKey.intValue) {
        val wellness = auth.wellness
        (wellness.checksByDate(wellness.load(), "habits")[LocalDate.now()] ?: emptySet()).size
    }
    val dosesTaken = remember(refreshKey.intValue) {
        WellnessStore.takenToday(auth.wellness).size
    }
    // Counts dose times, not medicines: two medicines with 2 and 1 times give 3, so all 3 must be
    // taken for the dose flag.
    val medTotal = meds.sumOf { it.times.size }
    // True when an active reading was measured today, meaning zero days since.
    val hasReport = activeRecords.any { daysSince(it.measuredAt) == 0L } ||
        pending.any { daysSince(it.error) == 0L }

    // One flag per tracked area: the reading flag only when hasHtn, the dose flag only when any
    // dose times exist, and the habit flag always. For example, with no hypertension and no
    // medicines, the list holds just habitsDone >= 3.
    val statusFlags = buildList {
        if (hasHtn) add(hasReport)
        if (medTotal > 0) add(dosesTaken >= medTotal)
        add(habitsDone >= 3)
    }

    // programme split per section
    val othersNoCare = programmes.filter { !ProgrammeCatalogue.isCareService(it) }
    val careServices = programmes.filter { ProgrammeCatalogue.isCareService(it) }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        AnimatedSection(0) { SyncSummary(patient, statusFlags, programmes, onNavigate) }
        AnimatedSection(1) { TodayActions(hasHtn, hasReport, onOpen, onAction, onNavigate) }
        AnimatedSection(2) { ConnectionBanner(state, auth, onOpen, onNavigate) }

        HomeNotice()
        ErrorBanner(reading.error ?: consent.error)

        if (pending.isNotEmpty()) {
            PendingList(pending)
        }

        DataTopBar(state)

        // Sections 0 to 2 are fixed above, so numbering continues at 3, and each shown section
        // takes the next index, keeping the sequence gap-free whichever optional cards appear.
        var index = 3
        if (patient != null && programmes.isEmpty()) {
            AnimatedSection(index++) { LinkByCodeCard(onNavigate) }
        }

        // offer a provider link unless clinical care is already granted
        val consents = state.consents.data
        // While consents are still null the card stays hidden; it shows when clinical_care is
        // absent or not granted.
        if (consents != null && consents["clinical_care"]?.granted != true) {
            AnimatedSection(index++) { LinkedProviderCard(onNavigate) }
        }

        AnimatedSection(index++) { HouseholdCard(onNavigate) }
        AnimatedSection(index++) { BpEntryCard(hasHtn, onOpen, onAction, onNavigate) }

        // Placeholders appear only on a first load with no data yet, not during a refresh over
        // existing data.
        if (reading.data == null && reading.isLoading) {
            LoadingPlaceholder(150.dp)
            LoadingPlaceholder(96.dp)
        }

        AnimatedSection(index++) { ReadingTipsCard() }

        // History needs loaded data as well as hypertension content, even though activeRecords
        // falls back to empty.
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

        if (othersNoCare.isNotEmpty()) {
            AnimatedSection(index++) { ProgrammeList(othersNoCare, onNavigate) }
        }

        AnimatedSection(index++) { NhifExplainerCard(onNavigate) }
        AnimatedSection(index++) { ReminderCard(onNavigate) }
        AnimatedSection(index++) { ProgrammeTools(programmes, onNavigate) }
        AnimatedSection(index++) { PrivacySummaryCard() }
        AnimatedSection(index++) { ProgrammeResources(programmes, onNavigate) }

        // Account setup is offered only to non-guest users.
        if (!auth.prefs.isGuest()) {
            AnimatedSection(index++) { AccountSetupCard(onNavigate) }
        }

        // The last section reads index without incrementing because nothing is numbered after it.
        AnimatedSection(index) { PatientSettingsCard(patient) }

        // footer pad
        Spacer(modifier = Modifier.height(8.dp))
    }
}
@Composable
fun AccountScreen(
    state: ReferralState,
    auth: AuthViewModel,
    onNavigate: (String) -> Unit,
) {
    val consent = state.consentState
    val identity = state.avatarState
    val patient = consent.data

    // Closing the dialog before signOut keeps it from reappearing if this screen recomposes.
    var showSignOut by remember { mutableStateOf(false) }
    if (showSignOut) {
        ConfirmDialog(
            title = "Sign out?",
            body = "This removes your session and PIN from this phone. You will need your password to sign in again.",
            confirmLabel = "Sign out",
            onConfirm = {
                showSignOut = false
                auth.signOut()
            },
            onDismiss = { showSignOut = false },
        )
    }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        ProfileHeader(patient, identity.data, identity.action)

        // profile source banner
        ProfileOrigin(patient, identity.data, { onNavigate("profile") })

        SettingsGroup("My health") {
            HealthLinks(onNavigate, patient, state)
        }

        SettingsGroup("Tools") {
            ToolLinks(onNavigate, auth)
        }

        SettingsGroup("Account") {
            AccountLinks(onNavigate)
        }

        OutlinedButton(
            onClick = { showSignOut = true },
            modifier = Modifier.fillMaxWidth().height(52.dp),
            shape = MaterialTheme.shapes.small,
        ) { Text("Sign out") }
        Text(
            text = "MED21 1.2.0",
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
@Composable
fun SettingsGroup(
    title: String,
    content: @Composable () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(
            text = title.uppercase(),
            modifier = Modifier.padding(start = 4.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )
        errorMessage(content = content)
    }
}
