package app.ui4

import app.api.ApiClient
import app.api.ApiException
import app.api.AuthApiClient
import app.api.CurrentUser
import app.api.optNonBlankString
import kotlin.coroutines.Continuation
import org.json.JSONObject

/**
 * Restores a stored session on app launch.
 * When the backend cannot be reached, the cached profile is used instead; otherwise the
 * stored token is refreshed and the current user is fetched.
 */
internal suspend fun AuthViewModel.restoreSession(email: String) {
    // When the backend check fails, the cached "me" entry is tried before anything else, and the
    // stored refresh token is never used.
    val backendUp = ApiClient.checkBackendAvailability()
    if (!backendUp) {
        // Backend is unreachable. Try the cached profile before failing.
        val cached = AuthApiClient.cache?.read("me")?.first
        // Cached JSON that cannot be parsed or lacks id, username or role becomes null instead of
        // throwing, so this path ends in the connection error.
        val cachedUser = cached?.let {
            runCatching {
                val json = JSONObject(it)
                CurrentUser(
                    json.getString("id"),
                    json.getString("username"),
                    json.optString("full_name"),
                    json.getString("role"),
                    json.optBoolean("must_change_password"),
                    json.optNonBlankString("patient_id")
                )
            }.getOrNull()
        }
        if (cachedUser != null) {
            // The cached user is loaded with no access token.
            ApiClient.accessToken = null
            ApiClient.refreshToken = email
            onUserLoaded(cachedUser)
            return
        }
        throw ApiException(
            statusCode = 0,
            message = "No connection to MED21. Check your internet and try again."
        )
    }
    // A pending password change takes precedence over restoring the session.
    if (appPrefs.prefs.getBoolean("password_due", false)) {
        screenState.value = PasswordDueState
        return
    }
    // Try to get a new session from the stored token.
    val refreshed = ApiClient.refresh(email)
    if (!refreshed) {
        // Sign out cleanly so the user can re-authenticate.
        logout()
        errorState.value = "Please sign in again."
        return
    }
    // Have tokens — fetch user profile
    val user = AuthApiClient.fetchCurrentUser()
    onUserLoaded(user)
}

/**
 * Verifies the entered code against the pending MFA challenge and loads the user
 * when it is accepted. Used when the NeedsCode screen submits.
 */
internal suspend fun AuthViewModel.unlockWithCode(code: String) {
    val ns = screenState.value
    // Only a pending NeedsCode screen holds the MFA token, so on any other screen this call does
    // nothing.
    if (ns !is NeedsCode) return
    try {
        AuthApiClient.verifyMfa(ns.mfaToken, code.trim())
    } catch (e: ApiException) {
        // An invalid MFA token cannot be retried, so leave the code screen.
        if (e.errorCode == "mfa_token_invalid") {
            screenState.value =
                if (appPrefs.isUnlockSetUp() && appPrefs.prefs.getBoolean("password_due", false))
                    PasswordDueState
                else Idle
            
        }
        // The error is always rethrown so the caller can show it; other error codes leave the code
        // screen in place.
        throw e
    }
    val prefs = appPrefs.prefs
    // The due flag is cleared only after verifyMfa succeeds, so a rejected code leaves it set.
    prefs.edit().putBoolean("password_due", false).apply()
    val now = System.currentTimeMillis()
    prefs.edit().putLong("last_active_at", now).apply()
    onUserLoaded(AuthApiClient.fetchCurrentUser())
}

/**
 * The task that [AuthViewModel.runTask] runs for the two steps above: kind 0 restores the session
 * from the stored refresh token [value], kind 1 checks the sign-in code [value].
 */
class SessionRestorer(
    private val viewModel: AuthViewModel,
    private val value: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend () -> Unit {
    override suspend fun invoke() {
        if (kind == 0) viewModel.restoreSession(value) else viewModel.unlockWithCode(value)
    }
}
