package repository

import app.api.ApiClient
import app.api.AuthApiClient
import app.api.AuthStep
import app.api.CurrentUser
import org.json.JSONObject

/** What the password gate's check of the account password found. */
sealed interface PasswordCheck

/** The password is right; the new session's tokens are stored. */
data object PasswordCheckPassed : PasswordCheck

/** The password is right but the account asks for one more step first (its sign-in code). */
class PasswordCheckNeedsAction(val action: AuthStep) : PasswordCheck

/** The signed-in account; the gate loads it again once the password has passed. */
typealias Account = CurrentUser

/**
 * The account operations of the password gate and the recovery e-mail. The code names no paths;
 * the check is a sign-in with the account's username.
 */
object AccountRepository {

    suspend fun checkPassword(username: String, password: String): PasswordCheck =
        when (val step = AuthApiClient.login(username, password)) {
            AuthStep.Ok -> PasswordCheckPassed
            else -> PasswordCheckNeedsAction(step)
        }

    suspend fun loadAccount(): Account = AuthApiClient.fetchCurrentUser()

    /** Mails a 6-digit code to [address]; the address becomes the recovery e-mail once the code is confirmed. */
    suspend fun sendCode(address: String) {
        ApiClient.post("/api/v1/auth/email/", JSONObject().put("email", address.trim()))
    }

    /** Confirms the code [sendCode] mailed. */
    suspend fun confirmCode(code: String) {
        ApiClient.post("/api/v1/auth/email/verify/", JSONObject().put("code", code.trim()))
    }
}
