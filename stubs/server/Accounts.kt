// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server.
package server

import java.security.MessageDigest
import java.security.SecureRandom
import org.json.JSONObject

/** One sign-in account. The password is kept only as a salted SHA-256 hash. */
class Account(
    val id: String,
    val username: String,
    val fullName: String,
    val role: String,
    val patientId: String?,
    var email: String?,
    val phoneNumber: String?,
    /** How sign-in codes come: "sms", "email", "totp" (an authenticator app), or null when sign-in needs no code. */
    var mfa: String?,
    var mustChangePassword: Boolean,
    password: String,
) {
    private val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
    private var passwordHash = hash(password)

    /** Whether the member wants e-mail copies of their notifications. */
    var emailNotifications = false

    /** The base32 secret of the authenticator app, once two-step sign-in with it is confirmed. */
    var totpSecret: String? = null

    /** Unused recovery codes ("xxxx-xxxx"), each good for one sign-in instead of the authenticator's code. */
    val recoveryCodes: MutableList<String> = mutableListOf()

    fun checkPassword(password: String): Boolean = MessageDigest.isEqual(passwordHash, hash(password))

    fun setPassword(password: String) {
        passwordHash = hash(password)
    }

    /** Whether [code] is the authenticator's code at [now] or an unused recovery code; a recovery code is used up. */
    fun useSecondFactor(code: String, now: Long): Boolean {
        val secret = totpSecret ?: return false
        val given = code.replace(" ", "")
        if (Totp.verify(secret, given, now)) return true
        val recovery = recoveryCodes.firstOrNull { it.replace("-", "") == given.replace("-", "").lowercase() } ?: return false
        return recoveryCodes.remove(recovery)
    }

    /** The body of GET /api/v1/auth/me/. */
    fun toMeJson(): JSONObject = JSONObject()
        .put("id", id)
        .put("username", username)
        .put("full_name", fullName)
        .put("role", role)
        .put("must_change_password", mustChangePassword)
        .put("patient_id", patientId ?: JSONObject.NULL)
        .put("email", email ?: "")
        .put("email_notifications", emailNotifications)

    private fun hash(password: String): ByteArray {
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(salt)
        return digest.digest(password.toByteArray(Charsets.UTF_8))
    }
}

/** The accounts of the seed file, found by id or by what a person types to sign in. */
class Accounts(seed: JSONObject) {

    private val all: MutableList<Account>

    init {
        val list = seed.getJSONArray("accounts")
        all = (0 until list.length()).mapTo(mutableListOf()) { i ->
            val j = list.getJSONObject(i)
            Account(
                id = j.getString("id"),
                username = j.getString("username"),
                fullName = j.optString("full_name"),
                role = j.getString("role"),
                patientId = j.nonBlank("patient_id"),
                email = j.nonBlank("email"),
                phoneNumber = j.nonBlank("phone_number"),
                mfa = j.nonBlank("mfa"),
                mustChangePassword = j.optBoolean("must_change_password"),
                password = j.getString("password"),
            )
        }
    }

    fun byId(id: String): Account? = all.firstOrNull { it.id == id }

    /** Adds an account made at run time (self sign-up, activation). */
    fun add(account: Account) {
        all.add(account)
    }

    /** Sign-in accepts the username, the e-mail address or the phone number (case and spaces ignored). */
    fun byLogin(login: String): Account? {
        val key = login.trim().lowercase().replace(" ", "")
        if (key.isEmpty()) return null
        return all.firstOrNull { a ->
            a.username.lowercase() == key || a.email?.lowercase() == key || a.phoneNumber?.replace(" ", "") == key
        }
    }

    private fun JSONObject.nonBlank(key: String): String? =
        if (isNull(key)) null else optString(key).trim().takeIf { it.isNotEmpty() }
}
