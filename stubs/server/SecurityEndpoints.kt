// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server.
package server

import java.security.SecureRandom
import org.json.JSONArray
import org.json.JSONObject

/**
 * Account security: Google sign-in (the stand-in knows no Google account), password reset with a code sent
 * by e-mail, and two-step sign-in with an authenticator app (set-up, confirm with recovery codes, status,
 * turn off). None of these paths is in the app's code; they are the ones suggested in the API notes,
 * and the reset confirm path goes with the suggested reset path.
 */
class SecurityEndpoints(private val server: Med21Server) {

    /** A password reset waiting for its code. */
    private class ResetCode(val accountId: String, val code: String, val expiresAt: Long, var wrongTries: Int = 0)

    private val random = SecureRandom()
    /** Reset codes by the lower-cased e-mail address they were sent to. */
    private val resetCodes = mutableMapOf<String, ResetCode>()
    /** Authenticator secrets set up but not yet confirmed, by account id. */
    private val pendingSecrets = mutableMapOf<String, String>()

    fun register() {
        server.route("POST", "/api/v1/auth/google/") {
            throw HttpError(
                400, "google_token_invalid", "Google sign-in is not available on this server.",
                JSONObject().put("id_token", JSONArray().put("This Google sign-in could not be checked.")),
            )
        }
        server.route("POST", "/api/v1/auth/password/reset/", ::requestReset)
        server.route("POST", "/api/v1/auth/password/reset/confirm/", ::confirmReset)
        server.route("GET", "/api/v1/auth/mfa/") { request -> Response(200, mfaStatus(server.requireAccount(request))) }
        server.route("POST", "/api/v1/auth/mfa/setup/", ::setUpMfa)
        server.route("POST", "/api/v1/auth/mfa/confirm/", ::confirmMfa)
        server.route("POST", "/api/v1/auth/mfa/disable/", ::disableMfa)
    }

    /** {email} -> {}, the same whether or not an account has that address, so the answer tells nobody who has one. */
    private fun requestReset(request: Request): Response {
        val email = request.requireString("email").lowercase()
        if (!EMAIL.matches(email)) invalid("email", "Enter a valid e-mail address.")
        val account = server.accounts.byLogin(email)?.takeIf { it.email.equals(email, ignoreCase = true) }
        if (account != null) {
            val code = String.format("%06d", random.nextInt(1_000_000))
            resetCodes[email] = ResetCode(account.id, code, server.clock() + CODE_SECONDS)
            server.send("E-mail", email, "Your MED21 password reset code is $code. It expires in ${CODE_SECONDS / 60} minutes.")
        }
        return Response(200, JSONObject())
    }

    /** {email, code, new_password} -> {}; the code is used up only when the new password is accepted. */
    private fun confirmReset(request: Request): Response {
        request.requireFields("email", "code", "new_password")
        val email = request.json.optString("email").trim().lowercase()
        val waiting = resetCodes[email]
        if (waiting == null || waiting.expiresAt <= server.clock()) {
            resetCodes.remove(email)
            invalid("code", "This code is not right or has expired. Ask for a new code.")
        }
        if (request.json.optString("code").replace(" ", "") != waiting.code) {
            waiting.wrongTries++
            if (waiting.wrongTries >= MAX_WRONG_CODES) resetCodes.remove(email)
            invalid("code", "This code is not right or has expired. Ask for a new code.")
        }
        val account = server.accounts.byId(waiting.accountId) ?: invalid("code", "This code is no longer valid.")
        val newPassword = request.json.optString("new_password")
        val problems = JSONArray()
        if (newPassword.length < MIN_PASSWORD) problems.put("Use at least $MIN_PASSWORD characters.")
        if (newPassword.equals(account.username, ignoreCase = true)) problems.put("Do not use your username as your password.")
        if (problems.length() > 0) {
            throw HttpError(400, "invalid", "Choose another password.", JSONObject().put("new_password", problems))
        }
        resetCodes.remove(email)
        account.setPassword(newPassword)
        account.mustChangePassword = false
        server.log("password reset for ${account.username}")
        return Response(200, JSONObject())
    }

    /** {} -> {secret, otpauth_uri}; the secret waits for [confirmMfa], and a new set-up replaces it. */
    private fun setUpMfa(request: Request): Response {
        val account = server.requireAccount(request)
        if (!allowed(account)) {
            throw HttpError(403, "permission_denied", "Two-step sign-in with an app is for patient accounts.")
        }
        val secret = Totp.newSecret(random)
        pendingSecrets[account.id] = secret
        return Response(
            200,
            JSONObject()
                .put("secret", secret)
                .put("otpauth_uri", "otpauth://totp/MED21:${account.username}?secret=$secret&issuer=MED21"),
        )
    }

    /** {code} -> {recovery_codes}; from then on sign-in asks for the authenticator's code. */
    private fun confirmMfa(request: Request): Response {
        val account = server.requireAccount(request)
        val code = request.requireString("code").replace(" ", "")
        val secret = pendingSecrets[account.id]
            ?: throw HttpError(400, "mfa_not_set_up", "Start the set-up of two-step sign-in first.")
        if (!Totp.verify(secret, code, server.clock())) invalid("code", "That code is not right. Check the time on your phone and try again.")
        pendingSecrets.remove(account.id)
        account.mfa = "totp"
        account.totpSecret = secret
        account.recoveryCodes.clear()
        repeat(RECOVERY_CODES) { account.recoveryCodes.add(recoveryCode()) }
        server.log("two-step sign-in turned on for ${account.username}")
        return Response(200, JSONObject().put("recovery_codes", JSONArray(account.recoveryCodes)))
    }

    /** {} -> the status, off; sign-in needs no code after, whichever way codes came before. */
    private fun disableMfa(request: Request): Response {
        val account = server.requireAccount(request)
        pendingSecrets.remove(account.id)
        account.mfa = null
        account.totpSecret = null
        account.recoveryCodes.clear()
        server.log("two-step sign-in turned off for ${account.username}")
        return Response(200, mfaStatus(account))
    }

    /** {enabled, allowed, recovery_codes_left}; enabled whenever sign-in asks for a code, by app, SMS or e-mail. */
    private fun mfaStatus(account: Account): JSONObject = JSONObject()
        .put("enabled", account.mfa != null)
        .put("allowed", allowed(account))
        .put("recovery_codes_left", account.recoveryCodes.size)

    private fun allowed(account: Account): Boolean = account.role == "patient"

    private fun recoveryCode(): String {
        fun part() = (1..4).map { RECOVERY_ALPHABET[random.nextInt(RECOVERY_ALPHABET.length)] }.joinToString("")
        return part() + "-" + part()
    }

    private companion object {
        const val CODE_SECONDS = 900L
        const val MAX_WRONG_CODES = 5
        const val MIN_PASSWORD = 8
        const val RECOVERY_CODES = 10
        /** Lower-case letters and digits without the look-alikes 0/o and 1/l/i. */
        const val RECOVERY_ALPHABET = "abcdefghjkmnpqrstuvwxyz23456789"
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}
