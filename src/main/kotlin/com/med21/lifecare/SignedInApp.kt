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
import app.ui4.DetailsScreen
import app.ui4.SettingsScreen
import app.ui4.HomeContent
import app.ui4.InsuranceScreen
import app.ui4.CentresScreen
import app.ui4.LearnScreen
import androidx.savedstate.read
import app.ui4.ReferralState
import app.ui4.navigationHandler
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

/**
 * The signed-in app: the tabs under their bottom bar, and above them the routes the screens open
 * (jobs.md §2), with the transitions and route arguments of the code's ScreenLambda kinds.
 */
@Composable
fun SignedInApp(viewModel: AuthViewModel) {
    val navController = rememberNavController()
    val navigator = remember(navController) { Navigator(navController) }
    val tab = remember { mutableStateOf<Any?>(Tab.Home) }
    val scope = rememberCoroutineScope()
    val patientId = viewModel.currentUser?.patientId
    val record = remember(patientId) { patientId?.let { recordState(it, scope) } }
    // Loads the record, and sends the readings waiting on this phone.
    LaunchedEffect(record) {
        record?.invokeCallbacks()
        record?.refreshAndNotify()
    }
    // A launcher shortcut's route opens once the patient is in.
    val pending by ShortcutHelper.pendingRoute.collectAsState()
    LaunchedEffect(pending) {
        pending?.let { route ->
            ShortcutHelper.pendingRoute.value = null
            navigator.navigate(route)
        }
    }
    NavHost(
        navController,
        startDestination = Navigator.HOME,
        enterTransition = transition(16),
        exitTransition = transition(17),
        popEnterTransition = transition(18),
        popExitTransition = transition(19),
    ) {
        composable(Navigator.HOME) {
            Scaffold(bottomBar = { NavigationBar { TabBarItems(tab)(this, currentComposer, 0) } }) { padding ->
                Box(Modifier.padding(padding)) {
                    when (val shown = tab.value as Tab) {
                        Tab.Home -> Home(record, viewModel, navigator, tab)
                        Tab.Me -> if (record != null) AccountScreen(record, viewModel, navigator::navigate)
                            else NotInBuild(Translations2.translate(shown.label), null)
                        else -> NotInBuild(Translations2.translate(shown.label), null)
                    }
                }
            }
        }
        for ((route, arguments) in ROUTES) {
            composable(route, arguments) { entry -> RouteScreen(entry, record, viewModel, navigator) }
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
    if (record == null) return AuthLayout {
        Text(Translations2.translate("Not linked yet"), style = MaterialTheme.typography.titleMedium)
        Text(Translations2.translate("Your account is not linked to a patient record yet. Ask your clinic."))
    }
    HomeContent(
        record,
        viewModel,
        onOpen = { navigator.navigate("add") },
        onAction = navigationHandler(navigator, tab as MutableState<Tab>),
        onNavigate = navigator::navigate,
    )
}

/** The screen each route opens (jobs.md §2). */
@Composable
private fun AnimatedContentScope.RouteScreen(entry: NavBackStackEntry, record: ReferralState?, viewModel: AuthViewModel, navigator: Navigator) {
    val back: () -> Unit = { navigator.navController.popBackStack() }
    when (val route = entry.destination.route.orEmpty()) {
        "settings" -> SettingsScreen(viewModel, back)
        "details" -> if (record != null) DetailsScreen(record, navigator::navigate, back) else NotInBuild(route, back)
        "consent" -> if (record != null) ConsentScreen(record, viewModel.currentUser?.patientId.orEmpty(), back) else NotInBuild(route, back)
        "doctor" -> Destination(bookingListDestination(navigator.navController), entry)
        "doctor/book" -> Destination(bookingDestination(navigator.navController), entry)
        "doctor/view/{id}?booked={booked}" -> Destination(bookingDetailDestination(navigator.navController), entry)
        "insurance" -> InsuranceScreen(back)
        "centres?service={service}" -> CentresScreen(entry.arguments?.read { getStringOrNull("service") }, back)
        "learn?tip={tip}" -> LearnScreen(entry.arguments?.read { getStringOrNull("tip") }, navigator::navigate, back)
        else -> NotInBuild(route) { navigator.navController.popBackStack() }
    }
}

/** A route's screen given as the code's destination content. */
@Composable
private fun AnimatedContentScope.Destination(content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit, entry: NavBackStackEntry) =
    content(entry)

/** A screen whose code is not in the build yet (README): its name, and back where it has a way back. */
@Composable
private fun NotInBuild(name: String, onBack: (() -> Unit)?) = AuthLayout {
    Text("$name: this screen is not in the build yet.")
    if (onBack != null) TextButton(onClick = onBack) { Text(Translations2.translate("Back")) }
}

@Suppress("UNCHECKED_CAST")
private fun <T> transition(kind: Int) = ScreenLambda(kind) as T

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
    "settings", "timeline", "details", "profile", "pin", "alerts", "editdetails",
).map { it to emptyList() }
