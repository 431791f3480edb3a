/*
 * Runs the signed-in part of the app: one navigation host whose start destination holds the tabs
 * under a bottom bar, and whose other destinations are the routes in ROUTES. SignedInApp builds
 * the patient's ReferralState once per patient id and loads it. It also polls the badge counts and
 * opens any route a launcher shortcut left pending. That record, the tab state and the Navigator
 * are handed down to Home, Care and RouteScreen, which fall back to NotInBuild or show nothing
 * when there is no record. Each route string must be spelled the same in ROUTES and in
 * RouteScreen's when, because a route is registered from the first and its screen is chosen from
 * the second.
 */
package com.med21.lifecare

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.api.ApiService
import app.api.AuthApiClient
import app.ui.ActionState
import app.ui4.AccountScreen
import app.ui4.ConsentScreen
import app.ui4.OtherVitalsScreen
import app.ui4.PassportRouteScreen
import app.ui4.UploadDocumentScreen
import app.ui2.BookingViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.ui4.DetailsScreen
import app.ui4.ProfileScreen
import app.ui4.editPatientScreen
import app.ui4.HealthProfileScreen
import app.ui4.SettingsScreen
import app.api.DocumentRepository
import app.ui4.DevicesScreen
import app.ui4.HealthRecordState
import app.ui4.HomeContent
import app.ui4.ReadingsContent
import app.ui4.ReferralCard
import app.ui4.SendWhenOnline
import app.ui4.TimelineScreen
import app.ui4.renderCareScreen
import app.ui4.ProgrammesScreen
import app.ui4.QuestionsScreen
import app.ui4.programmeScreen
import androidx.savedstate.read
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.unit.dp
import app.ui4.MessagesScreen
import app.ui4.InsuranceScreen
import app.ui4.HelpScreen
import app.ui4.PrivacyScreen
import app.ui4.CoachSection
import app.ui4.LearnScreen
import app.ui4.ReferralState
import app.ui4.navigationHandler
import app.ui4.renderAlertsScreen
import app.ui4.MedicinesScreen
import app.ui4.RemindersRouteContent
import app.ui4.NotificationBadge
import app.ui4.SettingsAction
import app.ui.BadgePollTask
import app.coroutines.RepeatingPoll
import app.screens.BadgePoller
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.IconButton
import androidx.compose.runtime.mutableIntStateOf
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.api.ScreenLambda
import app.api.ShortcutHelper
import app.api.Translations2
import app.navigation.Navigator
import app.navigation.Tab
import app.ui4.AuthLayout
import app.ui4.AuthViewModel
import app.ui4.TabBarItems
import app.ui4.bookingDestination
import app.ui4.bookingDetailDestination
import app.ui4.bookingListDestination
import app.ui4.serviceDestination
import app.ui.RouteLambda0
import app.ui4.SecurityScreen
import app.ui4.TwoFactorScreen

/**
 * The signed-in app: the tabs under their bottom bar, and above them the routes the screens open,
 * with the transitions and route arguments of the code's ScreenLambda kinds.
 */
@Composable
fun SignedInApp(viewModel: AuthViewModel) {
    // The nav controller is remembered here, above NavHost, so the back stack survives
    // recomposition of the tabs and routes.
    val navController = rememberNavController()
    // Keyed on the controller, so a new Navigator is made only if a different controller is ever
    // returned.
    val navigator = remember(navController) { Navigator(navController) }
    // The tab is held as Any? and kept outside NavHost, so the chosen tab is still set when a
    // route is popped back to Home.
    val tab = remember { mutableStateOf<Any?>(Tab.Home) }
    // This scope belongs to SignedInApp's composition; the ActionStates built with it are
    // cancelled when the signed-in app leaves the screen.
    val scope = rememberCoroutineScope()
    // Null when the signed-in account has no patient record; every record-based screen below then
    // shows its fallback.
    val patientId = viewModel.currentUser?.patientId
    // Keyed on the patient id, so a different patient gets a fresh ReferralState, and the same one
    // is kept across recompositions.
    val record = remember(patientId) { patientId?.let { recordState(it, scope) } }
    // Loads the record, and sends the readings waiting on this phone.
    LaunchedEffect(record) {
        // invokeCallbacks runs before refreshAndNotify, and both are skipped when record is null;
        // the effect reruns only when the record object changes.
        record?.invokeCallbacks()
        record?.refreshAndNotify()
    }
    // The badge counts, polled as often as the server asks; again at once when the alerts reload.
    val unread = remember { mutableIntStateOf(0) }
    // Starts at -1 rather than 0 and is handed to BadgePollTask together with unread; only unread
    // is read in this file.
    val messages = remember { mutableIntStateOf(-1) }
    // Keyed on the loaded alerts as well, so each new alerts value cancels the running poll and
    // starts a new one at once.
    LaunchedEffect(record, record?.alertState?.data) {
        // A change in the care team's messages brings new alerts with it.
        val poller = BadgePoller(BadgePoller.Callbacks { record?.alertState?.action?.invoke() })
        // The poller's callback reloads the alerts, which changes alertState.data and so restarts
        // this effect with a new poll.
        RepeatingPoll(BadgePollTask(poller, unread, messages)).invoke()
    }
    // Given the record even when it is null; the composable decides what to do without a patient.
    SendWhenOnline(record)
    // A launcher shortcut's route opens once the patient is in.
    val pending by ShortcutHelper.pendingRoute.collectAsState()
    // Runs whenever the pending route changes, including the first composition, so a route set by
    // MainActivity before sign-in is taken here.
    LaunchedEffect(pending) {
        // Null means no shortcut is waiting, and the effect does nothing.
        pending?.let { route ->
            ShortcutHelper.pendingRoute.value = null
            // The value is cleared before navigating, so the effect restarts with null and the
            // same route is not opened twice.
            navigator.navigate(route)
        }
    }
    // The four transitions come from transition, whose result type is inferred from the parameter
    // each one is passed to.
    NavHost(
        navController,
        startDestination = Navigator.HOME,
        enterTransition = transition(16),
        exitTransition = transition(17),
        popEnterTransition = transition(18),
        popExitTransition = transition(19),
    ) {
        // Only the Home destination carries the bottom bar; every route in ROUTES covers the whole
        // screen without it.
        composable(Navigator.HOME) {
            // The alerts bell shows only on the Home tab, and its click runs SettingsAction kind 7
            // with the nav controller.
            Scaffold(
                topBar = { if (tab.value == Tab.Home) AlertsBell(unread.intValue) { SettingsAction(navController, 7).invoke() } },
                bottomBar = { NavigationBar { TabBarItems(tab)(this, currentComposer, 0) } },
            ) { padding ->
                Box(Modifier.padding(padding)) {
                    // The tab is cast from Any? to Tab here; any tab not handled below falls to
                    // the else branch with its translated label.
                    when (val shown = tab.value as Tab) {
                        // Home handles a null record itself by showing the not-linked message.
                        Tab.Home -> Home(record, viewModel, navigator, tab)
                        // With no record, Me shows the fallback without a back button, since a tab
                        // has nowhere to go back to.
                        Tab.Me -> if (record != null) AccountScreen(record, viewModel, navigator::navigate)
                            else NotInBuild(Translations2.translate(shown.label), null)
                        // With no record this tab shows nothing; its add action opens the "add"
                        // route.
                        Tab.Readings -> if (record != null) ReadingsContent(record) { navigator.navigate("add") }
                        // Care handles a null record itself.
                        Tab.Care -> Care(record, viewModel, navigator)
                        else -> NotInBuild(Translations2.translate(shown.label), null)
                    }
                }
            }
        }
        // Every route in ROUTES is registered with the same RouteScreen, which picks the screen
        // again by matching the pattern string.
        for ((route, arguments) in ROUTES) {
            // The arguments list is empty for plain routes, and holds the typed arguments for the
            // patterned ones.
            composable(route, arguments) { entry -> RouteScreen(entry, record, viewModel, navigator, tab) }
        }
    }
}

/**
 * What the signed-in app loads from the patient's record on the server, with the readings waiting
 * on this phone.
 */
private fun recordState(patientId: String, scope: CoroutineScope) = ReferralState(
    ActionState(scope) { AuthApiClient.fetchPatient(patientId) },
    ActionState(scope) { AuthApiClient.fetchReadings(patientId) },
    ActionState(scope) { AuthApiClient.fetchFollowUps(patientId) },
    ActionState(scope) { AuthApiClient.fetchReferrals(patientId) },
    ActionState(scope) { AuthApiClient.fetchConsentStatuses(patientId) },
    ActionState(scope) { AuthApiClient.fetchCurrentUser() },
    SnapshotStateList(),
    ActionState(scope) { ApiService.instance.loadByKind(patientId) },
    ActionState(scope) { AuthApiClient.fetchNotifications() },
)

/** Home; a sign-in with no patient record has nothing to show there. */
@Suppress("UNCHECKED_CAST")
@Composable
private fun Home(record: ReferralState?, viewModel: AuthViewModel, navigator: Navigator, tab: MutableState<Any?>) {
    // Returns early with the not-linked layout, so HomeContent is only called with a record.
    if (record == null) return AuthLayout {
        Text(Translations2.translate("Not linked yet"), style = MaterialTheme.typography.titleMedium)
        Text(Translations2.translate("Your account is not linked to a patient record yet. Ask your clinic."))
    }
    // navigationHandler gets the tab as MutableState<Tab>; generics are erased, so the cast itself
    // checks nothing.
    HomeContent(
        record,
        viewModel,
        onOpen = { navigator.navigate("add") },
        onAction = navigationHandler(navigator, tab as MutableState<Tab>),
        onNavigate = navigator::navigate,
    )
}

/**
 * The Care tab (StateActionLambda kind 0): follow-ups and referrals. Its follow-up chips and
 * referral buttons lead to the care team's messages.
 */
@Composable
private fun Care(record: ReferralState?, viewModel: AuthViewModel, navigator: Navigator) {
    // Same fallback as the Me tab, named after the Care tab's label and with no back button.
    if (record == null) return NotInBuild(Translations2.translate(Tab.Care.label), null)
    // The Care content scrolls inside this box and is padded by 16 dp.
    Box(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        // "chat?tab=1" matches the registered pattern "chat?tab={tab}", so MessagesScreen opens
        // with its tab argument set to 1.
        renderCareScreen(record, viewModel) { navigator.navigate("chat?tab=1") }
    }
}

/** The screen each route opens. */
@Suppress("UNCHECKED_CAST")
@Composable
private fun AnimatedContentScope.RouteScreen(entry: NavBackStackEntry, record: ReferralState?, viewModel: AuthViewModel, navigator: Navigator, tab: MutableState<Any?>) {
    // Pops one entry, which returns to Home or to the route that opened this one.
    val back: () -> Unit = { navigator.navController.popBackStack() }
    // Read from the signed-in user and not from the record, so it can be set while the record is
    // null.
    val patientId = viewModel.currentUser?.patientId
    // This is the registered pattern, not the filled-in path: navigating to "chat?tab=1" gives the
    // route "chat?tab={tab}". Any route without its own branch here, such as "terms", reaches the
    // else branch.
    when (val route = entry.destination.route.orEmpty()) {
        "settings" -> SettingsScreen(viewModel, back, navigator::navigate)
        // The PIN was retired (AuthViewModel's start), so "Change PIN" leads to the password.
        "security", "pin" -> SecurityScreen(viewModel, back) { navigator.navigate("twofactor") }
        "twofactor" -> TwoFactorScreen(back)
        "profile" -> if (record != null) ProfileScreen(record, back) else NotInBuild(route, back)
        // Saved details reload the record, so My details shows them.
        "editdetails" -> record?.patientState?.data?.let { patient ->
            editPatientScreen(patient, back, record.patientState.action, currentComposer, 0)
        } ?: NotInBuild(route, back)
        "healthprofile" -> if (record != null) HealthProfileScreen(record, viewModel.currentUser?.patientId.orEmpty(), back) else NotInBuild(route, back)
        "details" -> if (record != null) DetailsScreen(record, navigator::navigate, back) else NotInBuild(route, back)
        "consent" -> if (record != null) ConsentScreen(record, viewModel.currentUser?.patientId.orEmpty(), back) else NotInBuild(route, back)
        "doctor" -> Destination(bookingListDestination(navigator.navController), entry)
        "doctor/book" -> Destination(bookingDestination(navigator.navController), entry)
        "doctor/view/{id}?booked={booked}" -> Destination(bookingDetailDestination(navigator.navController), entry)
        "medicines" -> MedicinesScreen(viewModel, back)
        "reminders" -> RemindersRouteContent(navigator.navController, viewModel)(this, entry, currentComposer, 0)
        // The alerts are loaded each time the inbox opens.
        "alerts" -> if (record != null) {
            // Keyed on the record, so the alerts reload each time this route enters composition.
            LaunchedEffect(record) { record.alertState.action() }
            // Built from the same tab state as Home, so an alert can switch tabs as well as
            // navigate.
            val open = navigationHandler(navigator, tab as MutableState<Tab>)
            // A target starting with "chat" (for example "chat?tab=1") is navigated to directly;
            // any other target goes through navigationHandler.
            renderAlertsScreen(
                record,
                onBack = back,
                onOpenCare = { open("care") },
                onOpenTarget = { target -> if (target.startsWith("chat")) navigator.navigate(target) else open(target) },
            )
        } else {
            // The fallback keeps a back button, since this is a route over Home.
            NotInBuild(route, back)
        }
        "add" -> if (record != null && patientId != null) {
            // The first callback pops this route; the second opens the consent route. With no
            // record or no patient id, this branch shows nothing.
            ReferralCard(patientId, record, { navigator.navController.popBackStack() }) { navigator.navigate("consent") }
        }
        "vitals" -> patientId?.let { OtherVitalsScreen(it, back) } ?: NotInBuild(route, back)
        "devices" -> DevicesScreen({ navigator.navController.popBackStack() }) { record?.readingsState?.action?.invoke() }
        "timeline" -> if (record != null && patientId != null) {
            // This scope belongs to the route's composition, so the document load is cancelled
            // when the timeline is left.
            val scope = rememberCoroutineScope()
            // Remembered per composition of the entry, so the same ActionState is kept across
            // recompositions and not rebuilt.
            val documents = remember { ActionState(scope) { DocumentRepository.listHealthDocuments(patientId) } }
            // Keyed on the remembered ActionState, so the documents load once each time the route
            // is composed.
            LaunchedEffect(documents) { documents.action() }
            // Joins the record's readings, follow-ups and referrals with the documents loaded here
            // into the timeline's state.
            TimelineScreen(HealthRecordState(record.readingsState, record.followUpsState, record.referralsState, documents)) {
                // Pops the timeline off the back stack.
                navigator.navController.popBackStack()
            }
        }
        "questions" -> QuestionsScreen(viewModel) { navigator.navController.popBackStack() }
        "programmes" -> if (record != null) ProgrammesScreen(record, { navigator.navigate("programme/$it") }) { navigator.navController.popBackStack() }
        // As RouteContent kind 0 opens it: the patient's emergency contact is the one the screen shows.
        "programme/{code}" -> programmeScreen(
            entry.arguments?.read { getStringOrNull("code") }.orEmpty(), viewModel.wellness,
            record?.patientState?.data?.emergencyName.orEmpty(), record?.patientState?.data?.emergencyPhone.orEmpty(),
            navigator::navigate,
        ) { navigator.navController.popBackStack() }
        "chat?tab={tab}" -> MessagesScreen(
            entry.arguments?.read { getIntOrNull("tab") } ?: 0,
            onBack = { navigator.navController.popBackStack() },
            onNavigate = navigator::navigate,
        )
        "passport" -> if (record != null) PassportRouteScreen(record, bookingViewModel(entry), navigator::navigate, back) else NotInBuild(route, back)
        "upload" -> viewModel.currentUser?.patientId?.let { UploadDocumentScreen(it, back, back) } ?: NotInBuild(route, back)
        "insurance" -> InsuranceScreen(back)
        "help" -> HelpScreen(viewModel, back)
        "privacy" -> PrivacyScreen(back)
        "centres?service={service}" -> Destination(serviceDestination(navigator.navController), entry)
        // The coach: CoachSection, opened by Home's CoachCard (the code does not name this route).
        "coach" -> if (record != null) CoachSection(record, viewModel, back) else NotInBuild(route, back)
        "learn?tip={tip}" -> LearnScreen(entry.arguments?.read { getStringOrNull("tip") }, navigator::navigate, back)
        else -> NotInBuild(route) { navigator.navController.popBackStack() }
    }
}

/** A route's screen given as the code's destination content. */
@Composable
private fun AnimatedContentScope.Destination(content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit, entry: NavBackStackEntry) =
    content(entry)

/** The bell that opens the alerts, with the unread count on it (NotificationBadge). */
@Suppress("UNCHECKED_CAST")
@Composable
private fun AlertsBell(count: Int, onClick: () -> Unit) {
    // Fills the width so the bell sits at the end of the top bar.
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
        // The click is the one SignedInApp passes in, which runs SettingsAction kind 7.
        IconButton(onClick = onClick) {
            // The same count goes to NotificationBadge twice: kind 0 fills the badge slot and kind
            // 4 fills the box's content.
            BadgedBox(badge = { NotificationBadge(count, 0)(this, currentComposer, 0) }) {
                // Kind 4 of NotificationBadge is the content under the badge.
                NotificationBadge(count, 4)(this, currentComposer, 0)
            }
        }
    }
}

/** The route's own BookingViewModel: its downloads end with the route. */
private fun bookingViewModel(entry: NavBackStackEntry): BookingViewModel =
    ViewModelProvider.create(entry, viewModelFactory { initializer { BookingViewModel() } })[BookingViewModel::class]

/** A screen whose code is not in the build yet (README): its name, and back where it has a way back. */
@Composable
private fun NotInBuild(name: String, onBack: (() -> Unit)?) = AuthLayout {
    // Shows the route or tab name it was given, as it stands.
    Text("$name: this screen is not in the build yet.")
    // Tabs pass null and get no button; routes pass a way back.
    if (onBack != null) TextButton(onClick = onBack) { Text(Translations2.translate("Back")) }
}

/**
 * The cast is unchecked; T is inferred from where the result is used, so the same helper serves
 * all four transition parameters.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> transition(kind: Int) = ScreenLambda(kind) as T

/**
 * The ScreenLambda of the given kind is used as the argument's builder; "id" and "code" share kind
 * 23, and "booked" uses kind 24.
 */
@Suppress("UNCHECKED_CAST")
private fun argument(name: String, kind: Int): NamedNavArgument = navArgument(name, ScreenLambda(kind) as NavArgumentBuilder.() -> Unit)

/** Every route the code opens, with the arguments it carries. */
private val ROUTES: List<Pair<String, List<NamedNavArgument>>> = listOf(
    "chat?tab={tab}" to listOf(argument("tab", 25)),
    "centres?service={service}" to listOf(argument("service", 21)),
    "learn?tip={tip}" to listOf(argument("tip", 22)),
    "programme/{code}" to listOf(argument("code", 23)),
    "doctor/view/{id}?booked={booked}" to listOf(argument("id", 23), argument("booked", 24)),
) + listOf(
    "add", "reminders", "medicines", "passport", "upload", "consent", "healthprofile", "programmes", "devices",
    "insurance", "questions", "security", "twofactor", "privacy", "terms", "doctor", "doctor/book", "help",
    "settings", "timeline", "details", "profile", "pin", "alerts", "editdetails", "vitals", "coach",
).map { it to emptyList() }
