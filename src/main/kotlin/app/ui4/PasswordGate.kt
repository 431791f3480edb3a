package app.ui4

import app.api.ApiException
import repository.AccountRepository
import repository.PasswordCheckNeedsAction
import repository.PasswordCheckPassed
import ui.PendingAction
import kotlinx.coroutines.CancellationException

/**
 * The password gate's check (task 14 of the suspend lambdas merged in androidx/lifecycle/i0_2.kt,
 * which cannot build): the account password is checked with the server; on a pass the due flag is
 * cleared, the time stamped and the account loaded again. Without a connection the gate says so and
 * may offer the fingerprint for now.
 */
internal suspend fun AuthViewModel.checkPassword(username: String, password: String) {
    try {
        when (val outcome = AccountRepository.checkPassword(username, password)) {
            // A required action is shown instead of unlocking.
            is PasswordCheckNeedsAction -> showAction(PendingAction(outcome.action))
            PasswordCheckPassed -> {
                // The due flag and the activity stamp are written before loading the account, so
                // they are stored even if that load fails.
                appPrefs.prefs.edit().putBoolean("password_due", false).apply()
                appPrefs.prefs.edit().putLong("last_active_at", System.currentTimeMillis()).apply()
                onUnlocked(AccountRepository.loadAccount())
            }
        }
    } catch (e: ApiException) {
        // Code 0 is no connection: the offline flag is set and a fixed message is shown. Other
        // codes show the server's own message.
        if (e.statusCode == 0) offline.value = true
        showError(if (e.statusCode == 0) "No connection, so your password can't be checked right now." else e.message)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        showError("Something went wrong. Please try again.")
    } finally {
        setChecking(false)
    }
}
