// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server.
package server

import java.security.SecureRandom
import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sign-in endpoints: password sign-in (with a sign-in code for accounts that have two-step sign-in),
 * code check, token refresh with rotation, sign-out (revokes the refresh token) and the current account.
 */
class AuthEndpoints(private val server: Med21Server) {

    /** A sign-in waiting for its code; [code] is null when the code comes from the account's authenticator app. */
    private class Challenge(val accountId: String, val code: String?, val expiresAt: Long, var wrongTries: Int = 0)

    private val random = SecureRandom()
    private val challenges = mutableMapOf<String, Challenge>()
    /** `jti` of refresh tokens that were used or signed out. */
    private val revoked = mutableSetOf<String>()
    /** Failed password attempts in a row, by the lower-cased login, and the time until which it is locked. */
    private val failures = mutableMapOf<String, Int>()
    private val lockedUntil = mutableMapOf<String, Long>()

    fun register() {
        server.route("POST", "/api/v1/auth/token/", ::signIn)
        server.route("POST", "/api/v1/auth/mfa/verify/", ::verifyCode)
        server.route("POST", "/api/v1/auth/token/refresh/", ::refresh)
        server.route("POST", "/api/v1/auth/logout/", ::signOut)
        server.route("GET", "/api/v1/auth/me/") { request -> Response(200, server.requireAccount(request).toMeJson()) }
    }

    /** {username, password, app} -> {access, refresh} or {mfa_required: true, mfa_token}. */
    private fun signIn(request: Request): Response {
        request.requireFields("username", "password")
        val login = request.json.optString("username").trim()
        val password = request.json.optString("password")
        val key = login.lowercase()
        val now = server.clock()
        val until = lockedUntil[key]
        if (until != null && until > now) {
            throw HttpError(
                429, "throttled", "Too many attempts. Wait a minute and try again.",
                headers = mapOf("Retry-After" to (until - now).toString()),
            )
        }
        val account = server.accounts.byLogin(login)
        if (account == null || !account.checkPassword(password)) {
            val count = (failures[key] ?: 0) + 1
            failures[key] = count
            if (count >= MAX_FAILURES) {
                failures.remove(key)
                lockedUntil[key] = now + LOCK_SECONDS
            }
            throw HttpError(401, "invalid_credentials", "Wrong username or password.")
        }
        failures.remove(key)
        lockedUntil.remove(key)
        if (account.mfa != null) {
            return Response(200, JSONObject().put("mfa_required", true).put("mfa_token", startChallenge(account)))
        }
        return Response(200, tokenPair(account))
    }

    /** {mfa_token, code} -> {access, refresh}. */
    private fun verifyCode(request: Request): Response {
        val mfaToken = request.requireString("mfa_token")
        val code = request.requireString("code")
        val challenge = challenges[mfaToken]
        if (challenge == null || challenge.expiresAt <= server.clock()) {
            challenges.remove(mfaToken)
            throw HttpError(400, "mfa_token_invalid", "This sign-in has expired. Sign in again.")
        }
        val accepted = if (challenge.code != null) code.replace(" ", "") == challenge.code
            else server.accounts.byId(challenge.accountId)?.useSecondFactor(code, server.clock()) == true
        if (!accepted) {
            challenge.wrongTries++
            if (challenge.wrongTries >= MAX_FAILURES) {
                challenges.remove(mfaToken)
                throw HttpError(400, "mfa_token_invalid", "Too many wrong codes. Sign in again.")
            }
            throw HttpError(
                400, "mfa_code_invalid", "That code is not right. Check it and try again.",
                JSONObject().put("code", JSONArray().put("That code is not right.")),
            )
        }
        challenges.remove(mfaToken)
        val account = server.accounts.byId(challenge.accountId)
            ?: throw HttpError(400, "mfa_token_invalid", "This sign-in has expired. Sign in again.")
        return Response(200, tokenPair(account))
    }

    /** {refresh} -> {access, refresh}; the refresh token given is used up (rotation). */
    private fun refresh(request: Request): Response {
        val token = request.requireString("refresh")
        val claims = server.tokens.verify(token, "refresh")
        val jti = claims.getString("jti")
        if (jti in revoked) throw HttpError(401, "token_not_valid", "This session has ended. Sign in again.")
        val account = server.accounts.byId(claims.getString("sub"))
            ?: throw HttpError(401, "token_not_valid", "Your session is no longer valid. Sign in again.")
        revoked.add(jti)
        return Response(200, tokenPair(account))
    }

    /** {refresh} with a valid access token: revokes the refresh token. */
    private fun signOut(request: Request): Response {
        val account = server.requireAccount(request)
        val token = request.requireString("refresh")
        val claims = try {
            server.tokens.verify(token, "refresh")
        } catch (e: HttpError) {
            // A bad refresh token in the body is a bad request, not a bad session: a 401 here would make
            // the app refresh and retry.
            throw HttpError(400, "token_not_valid", e.message)
        }
        if (claims.getString("sub") != account.id) {
            throw HttpError(400, "token_not_valid", "This refresh token belongs to another account.")
        }
        revoked.add(claims.getString("jti"))
        server.log("signed out ${account.username}")
        return Response(204)
    }

    private fun tokenPair(account: Account): JSONObject = JSONObject()
        .put("access", server.tokens.issue(account.id, "access", server.accessTtlSeconds))
        .put("refresh", server.tokens.issue(account.id, "refresh", server.refreshTtlSeconds))

    /**
     * Creates a sign-in challenge and returns the mfa_token; sends its 6-digit code by SMS or e-mail, except for
     * an authenticator app, whose code the person reads from their phone.
     */
    private fun startChallenge(account: Account): String {
        val mfaToken = Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(24).also { random.nextBytes(it) })
        if (account.mfa == "totp") {
            challenges[mfaToken] = Challenge(account.id, null, server.clock() + CODE_SECONDS)
            return mfaToken
        }
        val code = String.format("%06d", random.nextInt(1_000_000))
        challenges[mfaToken] = Challenge(account.id, code, server.clock() + CODE_SECONDS)
        val text = "Your MED21 sign-in code is $code. It expires in ${CODE_SECONDS / 60} minutes."
        when (account.mfa) {
            "email" -> server.send("E-mail", account.email ?: account.username, text)
            else -> server.send("SMS", account.phoneNumber ?: account.username, text)
        }
        return mfaToken
    }

    private companion object {
        const val MAX_FAILURES = 5
        const val LOCK_SECONDS = 60L
        const val CODE_SECONDS = 300L
    }
}
