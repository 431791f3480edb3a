package com.med21.lifecare

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.biometric.BiometricManager
import androidx.compose.ui.platform.LocalContext
import app.api.ApiClient
import app.ui.UnlockSetupContent
import app.ui.compose.SignInCodeContent
import app.ui4.Activation
import app.ui4.ActivationScreen
import app.ui4.AuthLayout
import app.ui4.CrashNotice
import app.ui4.AuthScreenContent2
import app.ui4.AuthViewModel
import app.ui4.ForgotPassword
import app.ui4.ForgotPasswordScreen
import app.ui4.NeedsCode
import app.ui4.NotPatient
import app.ui4.OnboardingPager
import app.ui4.OnboardingState
import app.ui4.PasswordChange
import app.ui4.ReadyState
import app.ui4.ServerConnectAction
import app.ui4.SettingsActions
import app.ui4.SignInFormContent
import app.ui4.SignUpForm
import app.ui4.SignUpPending
import app.ui4.SignUpPendingScreen
import app.ui4.SignUpScreen
import app.ui4.SignedOut
import app.ui4.StartupState
import app.ui4.TemporaryPasswordContent
import app.ui4.UnlockSetup
import app.ui4.ActionButton
import app.ui4.LockedState
import app.ui4.PasswordDueState
import app.ui4.PasswordGateContent
import app.ui4.PromptAction
import app.ui4.UnlockSuspend
import app.api.Translations2
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import app.ui4.signedInIntroContent
import app.ui4.showOnboardingSteps

/** The app's theme (light, dark or the system's, and the text size the user chose) around the
 *  screen for the view model's state. */
@Composable
fun AppRoot(viewModel: AuthViewModel) {
    val dark = when (viewModel.themeState.value) {
        "dark" -> true
        "light" -> false
        else -> isSystemInDarkTheme()
    }
    val density = LocalDensity.current
    MaterialTheme(colorScheme = if (dark) darkColorScheme() else lightColorScheme()) {
        CompositionLocalProvider(
            LocalDensity provides Density(density.density, viewModel.textScaleState.value)
        ) {
            Surface { Screen(viewModel) }
            // After a crash, whatever the screen: the notice that offers to send the report.
            CrashNotice()
        }
    }
}

@Composable
private fun Screen(viewModel: AuthViewModel) {
    when (val state = viewModel.screenState.value) {
        StartupState -> LaunchedEffect(Unit) { SettingsActions(viewModel, 4).invoke() }
        SignedOut -> SignedOutScreen(viewModel)
        // The code sent for a two-step account (SessionRestorer kind 1 checks it).
        is NeedsCode -> {
            val code = remember { mutableStateOf<Any?>("") }
            val content = SignInCodeContent(viewModel, code)
            AuthLayout { content(this, currentComposer, 0) }
        }
        // A temporary password is replaced before anything else; saving moves on through onUserLoaded.
        PasswordChange -> {
            val temporaryPassword = remember { mutableStateOf("") }
            val newPassword = remember { mutableStateOf("") }
            val repeatPassword = remember { mutableStateOf("") }
            TemporaryPasswordContent(viewModel.currentUser?.username.orEmpty(), viewModel, temporaryPassword, newPassword, repeatPassword)
        }
        // After a first sign-in: a fingerprint, where the phone has one, or the password to unlock.
        UnlockSetup -> {
            val context = LocalContext.current
            val fingerprint = BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) ==
                BiometricManager.BIOMETRIC_SUCCESS
            AuthLayout { UnlockSetupContent(context, viewModel, fingerprint)(this, currentComposer, 0) }
        }
        // Locked after a while away: the fingerprint prompt shows by itself where fingerprint unlock
        // is on (UnlockSuspend); otherwise the password follows at once.
        LockedState -> {
            val activity = LocalContext.current as FragmentActivity
            val fingerprint = viewModel.appPrefs.prefs.getBoolean("biometric", false)
            LaunchedEffect(Unit) { unlockAtResume(fingerprint, viewModel, activity) }
            AuthLayout {
                Text(Translations2.translate("MED21 is locked"), style = MaterialTheme.typography.titleLarge)
                if (fingerprint) ActionButton(Translations2.translate("Unlock with your fingerprint"), PromptAction(activity, viewModel, 0) as () -> Unit)
                TextButton(onClick = viewModel::usePassword) { Text(Translations2.translate("Use password")) }
            }
        }
        // The account password: after a long absence (the due flag is kept) or chosen at the lock.
        PasswordDueState -> {
            val password = remember { mutableStateOf<Any?>("") }
            val passwordVisible = remember { mutableStateOf<Any?>(false) }
            val account = viewModel.currentUser?.username ?: viewModel.appPrefs.prefs.getString("last_username", "").orEmpty()
            val gate = PasswordGateContent(account, viewModel, LocalFocusManager.current, password, passwordVisible)
            AuthLayout {
                Text(Translations2.translate("MED21 is locked"), style = MaterialTheme.typography.titleLarge)
                Text(Translations2.translate(
                    if (viewModel.appPrefs.prefs.getBoolean("password_due", false)) "You've been away a while, so please enter your password to keep your health record safe. For shorter breaks, your PIN or fingerprint is enough."
                    else "Enter your password to open your health record. With fingerprint unlock on, your fingerprint is enough after a short break."
                ))
                gate(this, currentComposer, 0)
            }
        }
        // The patient is in: the tabs and the routes above them.
        is ReadyState -> SignedInApp(viewModel)
        // An account that is not a patient is told what the app is for and can only sign out.
        is NotPatient -> AuthLayout(signedInIntroContent(viewModel))
        // Finishing the steps marks this username onboarded (AuthViewModel.markComplete) and moves on.
        is OnboardingState -> showOnboardingSteps(viewModel, state.me)
        // The sign-in form's other ways in: a forgotten password, signing up (under review until the
        // clinic approves it) and activating an account a clinic registered.
        ForgotPassword -> ForgotPasswordScreen(viewModel)
        SignUpForm -> SignUpScreen(viewModel)
        is SignUpPending -> SignUpPendingScreen(viewModel, state)
        Activation -> ActivationScreen(viewModel)
        // The code of the other screens is not in the build yet (README); the state is named.
        else -> AuthLayout {
            Text("${state::class.simpleName}: this screen is not in the build yet.")
        }
    }
}

/** UnlockSuspend, the code's suspend lambda that shows the unlock prompt once the activity is resumed. */
@Suppress("UNCHECKED_CAST")
private suspend fun CoroutineScope.unlockAtResume(fingerprint: Boolean, viewModel: AuthViewModel, activity: FragmentActivity) =
    (UnlockSuspend(fingerprint, viewModel, activity, null) as suspend CoroutineScope.() -> Unit).invoke(this)

/** Signed out: the server address first when none is kept, otherwise the sign-in form. */
@Composable
private fun SignedOutScreen(viewModel: AuthViewModel) {
    // First run: the welcome slides, once (resetPreferences keeps "welcome_seen" over a sign-out).
    val welcomed = remember { mutableStateOf(viewModel.appPrefs.prefs.getBoolean("welcome_seen", false)) }
    if (!welcomed.value) return OnboardingPager {
        viewModel.appPrefs.prefs.edit().putBoolean("welcome_seen", true).apply()
        welcomed.value = true
    }
    val kept = viewModel.appPrefs.prefs.getString("server_url", null)
    val editing = remember { mutableStateOf(kept == null) }
    val scope = rememberCoroutineScope()
    if (editing.value) {
        val address = remember { mutableStateOf<String?>(kept ?: ApiClient.baseUrl) }
        val running = remember { mutableStateOf(false) }
        val message = remember { mutableStateOf<String?>(viewModel.error) }
        val connect = ServerConnectAction(scope, running, message, viewModel, { editing.value = false }, address)
        val url = remember { mutableStateOf(address.value.orEmpty()) }
        AuthLayout {
            AuthScreenContent2(url, scope, viewModel, { address.value = url.value; connect() },
                kept != null, { editing.value = false }, running, message)
        }
    } else {
        val email = remember { mutableStateOf<Any?>("") }
        val password = remember { mutableStateOf<Any?>("") }
        val passwordVisible = remember { mutableStateOf<Any?>(false) }
        val form = SignInFormContent(viewModel, LocalFocusManager.current, email, password, passwordVisible)
        AuthLayout {
            form(this, currentComposer, 0)
            TextButton(onClick = { editing.value = true }) { Text("Server address") }
        }
    }
}
