package app.ui4

import android.app.Application
import android.os.SystemClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import app.api.AuthApiClient
import app.api.CurrentUser
import app.api.NewUserDetails
import app.api.DurationFormat
import app.api.OutboxSync
import app.api.ReminderKind
import app.api.ReminderScheduler
import app.api.ScoreCalculator
import app.api.Suggestion
import app.api.Translations
import app.api.WellnessStore
import app.coroutines.ViewModelTask
import kotlinx.coroutines.launch
import androidx.compose.ui.focus.FocusManager
import ui.PendingAction
import securestore.SecureStorage
import app.ui.ShownNudgesRecord
import app.storage.OfflineCache
import java.io.File

/**
 * Holds the sign-in flow's screen, loading and error state. The constructor normalises stored
 * settings, wires the ApiClient callbacks and reschedules reminders.
 */
class AuthViewModel(app: Application) : AndroidViewModel(app) {
    private val localStore = OutboxSync(app)
    @JvmField val appPrefs = SecureStorage(app)
    val wellness = WellnessStore(appPrefs)
    val loadingState = mutableStateOf(false)
    val errorState = mutableStateOf<String?>(null)
    val localStoreState: OutboxSync get() = localStore
    val screenState: MutableState<ScreenState> = mutableStateOf(StartupState)
    val lockManager = mutableStateOf<String?>(null)
    val themeState = mutableStateOf(appPrefs.prefs.getString("theme", "system") ?: "system")
    val textScaleState = mutableStateOf(appPrefs.prefs.getFloat("text_scale", 1.0f))
    val visibleState = mutableStateOf(false)
    val preferencesSaved = mutableStateOf<String?>(null)
    /** A line the sign-in form shows above its fields. */
    val notice = mutableStateOf<String?>(null)
    var lastActiveAt: Long? = null
    /** A PIN waiting to be confirmed; a Google sign-in clears it. */
    val pendingPin = mutableStateOf<String?>(null)
    /** The Google ID token and the details of a Google account the server does not know yet, kept
     *  for the sign-up form that finishes it. */
    val pendingPair = mutableStateOf<Pair<String, NewUserDetails>?>(null)
    @JvmField var currentUser: CurrentUser? = null

    val isLoading: Boolean get() = loadingState.value
    val error: String? get() = errorState.value

    init {
        // The stored language is applied before any screen is built. It defaults to "en" when none
        // is saved.
        val saved = appPrefs.prefs.getString("language", "en") ?: "en"; Translations.englishTranslations.value = saved
        // Retire the old local PIN; unlock then counts as already set up.
        if (appPrefs.prefs.contains("pin_hash")) {
            appPrefs.prefs.edit().remove("pin_hash").remove("pin_salt").remove("pin_fails").apply()
            appPrefs.prefs.edit().putBoolean("unlock_set_up", true).apply()
        }
        // Reset an auto-lock value that is not one of the offered choices.
        if (appPrefs.prefs.getInt("autolock_minutes", 30) !in DurationFormat.minuteChoices) {
            appPrefs.prefs.edit().putInt("autolock_minutes", 30).apply()
        }
        // Same for the password-check interval.
        if (appPrefs.getPasswordCheckMinutes() !in DurationFormat.longChoices) {
            // 24 * 60 = 1440 minutes, so the fallback interval is one day.
            appPrefs.prefs.edit().putInt("password_check_minutes", 24 * 60).apply()
        }

        AuthApiClient.cache = OfflineCache(app, appPrefs)
        AuthApiClient.notifier = OutboxSync(appPrefs)
        // The address typed on the server screen is kept; the fixed one is only the first default.
        ApiClient.baseUrl = appPrefs.prefs.getString("server_url", null) ?: "https://api.health.example"
        // Tokens are saved only when both are present. If either one is null, the whole session is
        // cleared.
        ApiClient.onTokensChanged = { access, refresh ->
            if (access != null && refresh != null) wellness.saveTokens(access, refresh)
            else wellness.clearSession()
        }
        // An expired session goes through the same path as a manual sign-out, so the user ends on
        // SignedOut.
        ApiClient.onSessionExpired = { logout() }
        // A scheduling failure is swallowed so the view model is still created.
        runCatching {
            if (appPrefs.isReminderOn()) ReminderScheduler.scheduleCheckIn(app, appPrefs, appPrefs.prefs.getInt("reminder_time", 480))
            else ReminderScheduler.cancelCheckIn(app, appPrefs, 2101)
            ReminderScheduler.scheduleMedicines(app, appPrefs)
        }
    }

    fun showSignIn() {
        errorState.value = null
        screenState.value = SignedOut
    }

    /** Leaves the sign-in code step for the sign-in form. */
    fun cancelCode() = showSignIn()

    fun showForgot() {
        errorState.value = null
        screenState.value = ForgotPassword
    }

    fun showSignUp() {
        errorState.value = null
        screenState.value = SignUpForm
    }

    fun showActivation() {
        errorState.value = null
        screenState.value = Activation
    }

    fun refresh() = runTask { onUserLoaded(wellness.user()) }

    /**
     * The checks run top to bottom and the first match wins. A non-patient role outranks a forced
     * password change, and onboarding is tracked per username.
     */
    fun onUserLoaded(user: CurrentUser) {
        currentUser = user
        // The sign-in form's notice (a reset password) has served once someone is in.
        notice.value = null
        val nextState = when {
            user.role != "patient" -> NotPatient(user)
            user.mustChangePassword -> PasswordChange
            !appPrefs.isUnlockSetUp() -> UnlockSetup
            !appPrefs.prefs.getBoolean("onboarded:" + user.username, false) -> OnboardingState(user)
            else -> ReadyState(user)
        }
        screenState.value = nextState
    }

    /**
     * The loading flag is raised and the old error cleared before launching. The finally block
     * lowers the flag even when the block throws or the scope is cancelled.
     */
    fun runTask(block: suspend () -> Unit) {
        loadingState.value = true
        errorState.value = null
        // ViewModelTask shows a refused request (or any other failure) as the screen's error line
        // instead of ending the app; the screen stays where it is.
        viewModelScope.launch { ViewModelTask(block, this@AuthViewModel).invoke() }
    }

    fun screenState(): ScreenState = screenState.value

    fun logout() {
        // Tokens and preferences are cleared first, so a later cache or alarm failure cannot leave
        // the session usable.
        ApiClient.clearTokens(); appPrefs.resetPreferences()
        // Clear both tiers of the offline cache.
        AuthApiClient.cache?.let { cache -> (cache.first as File).listFiles()?.forEach { it.delete() }; (cache.second as MutableSet<*>).clear() }
        // Cancel the scheduled reminders by their persisted request codes.
        runCatching {
            val ctx: Application = getApplication()
            // Every stored id is cancelled as a check-in intent. setAlarms(emptySet()) runs only
            // if every cancel succeeds.
            appPrefs.getAlarms().forEach { id ->
                ReminderScheduler.getAlarmManager(ctx).cancel(ReminderScheduler.buildReminderIntent(ctx, id.toInt(), ReminderKind.CHECKIN, null, -1))
            }
            appPrefs.setAlarms(emptySet())
        }
        currentUser = null
        // The screen is reset last, after all stored state is gone.
        screenState.value = SignedOut
    }

    /**
     * Unlock counts as set up whether biometrics were enabled or declined. Replaying onUserLoaded
     * then moves the screen past UnlockSetup. With no current user, the screen is left as it is.
     */
    fun setBiometric(enabled: Boolean) {
        appPrefs.setBiometricEnabled(enabled); appPrefs.prefs.edit().putBoolean("unlock_set_up", true).apply()
        appPrefs.prefs.edit().putLong("last_active_at", System.currentTimeMillis()).apply()
        currentUser?.let(::onUserLoaded)
    }

    /**
     * Onboarding is finished for this username, so it is not shown again at the next sign-in; the
     * screen moves on as after any other step.
     */
    fun markComplete() {
        val user = currentUser ?: return
        appPrefs.prefs.edit().putBoolean("onboarded:" + user.username, true).apply()
        onUserLoaded(user)
    }

    /** The theme the user picked ("system", "light" or "dark"), kept for the next start. */
    fun changeTheme(mode: String) {
        appPrefs.prefs.edit().putString("theme", mode).apply(); themeState.value = mode
    }

    /** The text size the user picked, kept for the next start. */
    fun changeTextScale(scale: Float) {
        appPrefs.prefs.edit().putFloat("text_scale", scale).apply(); textScaleState.value = scale
    }

    /** The app language ("en" or "sw"), kept for the next start and applied at once. */
    fun changeLanguage(code: String) {
        // The code's own body for the two languages is SettingsActions kinds 7 (English) and 8 (Kiswahili).
        SettingsActions(this, if (code == "en") 7 else 8).invoke()
    }

    /** Signing out from the Me tab: the server revokes the session, then this phone forgets it. */
    fun signOut() = runTask { AuthApiClient.logout(); logout() }

    /** From the fingerprint prompt at unlock: the password is typed instead. */
    fun usePassword() {
        screenState.value = PasswordDueState
    }

    /**
     * Dismissing the status on the locked screen moves on to the password-due screen.
     */
    /**
     * Counts each suggestion the coach showed, once a day at most, for its ranking: the first
     * commit's ShownNudgesRecord (PassportTask's last case).
     */
    fun recordShownNudges(nudges: List<Suggestion>, scorer: ScoreCalculator) = ShownNudgesRecord(nudges, this, scorer).invoke()

    fun dismissStatus() { errorState.value = null; if (screenState.value == LockedState) screenState.value = PasswordDueState }

    /** Set when the password gate could not reach the server to check the password. */
    val offline = mutableStateOf(false)

    /**
     * The app went to the background: the time away counts from now, on the phone's clock since
     * boot (SystemClock.elapsedRealtime), which a change of the wall clock does not move. The stored
     * stamp is the wall-clock time, as the code writes it elsewhere.
     */
    fun onBackground(now: Long = SystemClock.elapsedRealtime()) {
        if (screenState.value !is HomeState) return
        lastActiveAt = now
        appPrefs.prefs.edit().putLong("last_active_at", System.currentTimeMillis()).apply()
    }

    /**
     * The app came back. After the password-check minutes away the account password is due (and
     * stays due across a restart); after the auto-lock minutes the app is locked. Shorter breaks
     * change nothing.
     */
    fun onForeground(now: Long = SystemClock.elapsedRealtime()) {
        val since = lastActiveAt ?: return
        lastActiveAt = null
        if (screenState.value !is HomeState) return
        val minutesAway = (now - since) / 60_000
        when {
            minutesAway >= appPrefs.getPasswordCheckMinutes() -> {
                appPrefs.prefs.edit().putBoolean("password_due", true).apply()
                screenState.value = PasswordDueState
            }
            minutesAway >= appPrefs.prefs.getInt("autolock_minutes", 30) -> screenState.value = LockedState
        }
    }

    /** "Lock now" in the security settings. */
    fun lockNow() {
        screenState.value = LockedState
    }

    /** The password gate's Continue: the account password, checked with the server. */
    fun submitPassword(focusManager: FocusManager, password: MutableState<Any?>) {
        focusManager.clearFocus()
        val username = currentUser?.username ?: appPrefs.prefs.getString("last_username", "").orEmpty()
        setChecking(true)
        viewModelScope.launch { checkPassword(username, password.value as String) }
    }

    /** Offline at the password gate: the fingerprint opens the app until the password can be checked. */
    fun useFingerprintForNow() {
        errorState.value = null
        screenState.value = LockedState
    }

    fun setChecking(checking: Boolean) {
        loadingState.value = checking
        if (checking) errorState.value = null
    }

    fun showError(message: String?) {
        errorState.value = message
    }

    /** The password passed: the account's screen follows, as after any sign-in. */
    fun onUnlocked(account: CurrentUser) {
        offline.value = false
        onUserLoaded(account)
    }

    /** The password passed but the account asks for its sign-in code first. */
    fun showAction(action: PendingAction) {
        val step = action.step
        if (step is app.api.NeedsCode) screenState.value = NeedsCode(step.mfaToken)
    }
}
