// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server.
package server

import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.Period
import java.time.ZoneOffset
import java.time.format.DateTimeParseException
import java.util.Base64
import org.json.JSONArray
import org.json.JSONObject

/**
 * Self sign-up and activation of a pre-registered account with the one-time code of its slip. Settings,
 * facilities and activation codes come from the seed's `registration`.
 * A sign-up creates a patient record (in the shape of the seed's `patients`) and, when approved at once,
 * a patient account that can sign in; otherwise it waits ("pending") and cannot sign in yet.
 */
class RegistrationEndpoints(private val server: Med21Server, private val seed: JSONObject) {

    /** An e-mail confirmation waiting for its code. */
    private class EmailCode(val code: String, val expiresAt: Long, var wrongTries: Int = 0)

    /** A confirmed e-mail address, proven by its email_token. */
    private class EmailProof(val email: String, val expiresAt: Long)

    /** An activation slip: the code, the username it will sign in with and the patient record. */
    private class Slip(val code: String, val username: String, val patient: JSONObject, var used: Boolean = false)

    private val settings: JSONObject = seed.optJSONObject("registration") ?: JSONObject()
    private val mode: String = settings.optString("mode", "open")
    private val autoApprove: Boolean = settings.optBoolean("auto_approve", mode == "open")
    private val facilities: List<JSONObject> = settings.objects("facilities")
    private val counties: List<String> = settings.strings("counties")
    private val programmes: List<String> = settings.strings("programmes")
    private val slips: List<Slip> = settings.objects("activation_codes").map { j ->
        Slip(normaliseCode(j.getString("code")), j.getString("username"), j.getJSONObject("patient"))
    }

    private val random = SecureRandom()
    private val emailCodes = mutableMapOf<String, EmailCode>()
    private val emailProofs = mutableMapOf<String, EmailProof>()
    /** Sign-ups waiting for the clinic; they hold no account yet. */
    private val pending = mutableListOf<JSONObject>()
    private var nextNumber = 1

    fun register() {
        server.route("GET", "/api/v1/auth/register/options/") { Response(200, options()) }
        server.route("POST", "/api/v1/auth/register/email-code/", ::sendEmailCode)
        server.route("POST", "/api/v1/auth/register/email-verify/", ::verifyEmailCode)
        server.route("POST", "/api/v1/auth/register/", ::signUp)
        server.route("POST", "/api/v1/auth/activate/", ::activate)
    }

    /** -> {mode, facilities:[{id, name, county}], auto_approve}; 404 when sign-up is off. */
    private fun options(): JSONObject {
        requireOpen()
        return JSONObject()
            .put("mode", mode)
            .put("facilities", JSONArray(facilities.map { f -> JSONObject(f.toString()) }))
            .put("auto_approve", autoApprove)
    }

    /** {email} -> sends a 6-digit code by e-mail; a new request replaces the previous code. */
    private fun sendEmailCode(request: Request): Response {
        requireOpen()
        val email = request.requireString("email").lowercase()
        if (!EMAIL.matches(email)) fieldError("email", "Enter a valid e-mail address.")
        val code = String.format("%06d", random.nextInt(1_000_000))
        emailCodes[email] = EmailCode(code, server.clock() + CODE_SECONDS)
        server.send("E-mail", email, "Your MED21 code to confirm this e-mail is $code. It expires in ${CODE_SECONDS / 60} minutes.")
        return Response(200, JSONObject().put("sent", true))
    }

    /** {email, code} -> {email_token}. */
    private fun verifyEmailCode(request: Request): Response {
        requireOpen()
        request.requireFields("email", "code")
        val email = request.json.optString("email").trim().lowercase()
        val code = request.json.optString("code").replace(" ", "")
        val waiting = emailCodes[email]
        if (waiting == null || waiting.expiresAt <= server.clock()) {
            emailCodes.remove(email)
            throw HttpError(400, "email_code_expired", "This code has expired. Ask for a new code.")
        }
        if (code != waiting.code) {
            waiting.wrongTries++
            if (waiting.wrongTries >= MAX_WRONG_CODES) emailCodes.remove(email)
            fieldError("code", "That code is not right.", "email_code_invalid")
        }
        emailCodes.remove(email)
        val token = newToken()
        emailProofs[token] = EmailProof(email, server.clock() + EMAIL_TOKEN_SECONDS)
        return Response(200, JSONObject().put("email_token", token))
    }

    /** The sign-up form -> {status, username, med21_id, full_name[, access, refresh]}. */
    private fun signUp(request: Request): Response {
        requireOpen()
        val body = request.json
        val details = JSONObject()
        fun problem(field: String, message: String) {
            val list = details.optJSONArray(field) ?: JSONArray().also { details.put(field, it) }
            list.put(message)
        }
        fun text(field: String): String = if (body.isNull(field)) "" else body.optString(field).trim()

        for (field in listOf("given_name", "family_name", "date_of_birth", "sex", "phone_number", "county")) {
            if (text(field).isEmpty()) problem(field, "This field is required.")
        }
        val dateOfBirth = text("date_of_birth").takeIf { it.isNotEmpty() }?.let { value ->
            try {
                LocalDate.parse(value)
            } catch (e: DateTimeParseException) {
                problem("date_of_birth", "Use the format YYYY-MM-DD.")
                null
            }
        }
        val today = Instant.ofEpochSecond(server.clock()).atZone(ZoneOffset.UTC).toLocalDate()
        if (dateOfBirth != null && dateOfBirth.isAfter(today)) problem("date_of_birth", "The date of birth cannot be in the future.")
        val sex = text("sex")
        if (sex.isNotEmpty() && sex !in SEXES) problem("sex", "\"$sex\" is not a valid choice.")
        val phone = normalisePhone(text("phone_number"))
        if (text("phone_number").isNotEmpty()) {
            if (phone == null) {
                problem("phone_number", "Enter a phone number such as +254712345678.")
            } else if (server.accounts.byLogin(phone) != null || pending.any { it.optString("phone_number") == phone }) {
                problem("phone_number", "An account with this phone number already exists.")
            }
        }
        val county = counties.firstOrNull { it.equals(text("county"), ignoreCase = true) } ?: text("county")
        if (county.isNotEmpty() && counties.isNotEmpty() && county !in counties) problem("county", "\"$county\" is not a county.")
        val facility = text("facility").takeIf { it.isNotEmpty() }?.let { id ->
            facilities.firstOrNull { it.getString("id") == id }.also { if (it == null) problem("facility", "This facility does not exist.") }
        }
        val password = if (body.isNull("password")) "" else body.optString("password")
        val googleIdToken = text("google_id_token")
        if (password.isEmpty() && googleIdToken.isEmpty()) problem("password", "This field is required.")
        if (password.isNotEmpty() && password.length < MIN_PASSWORD) problem("password", "Use at least $MIN_PASSWORD characters.")
        val email = text("email").lowercase()
        if (email.isNotEmpty()) {
            val proof = emailProofs[text("email_token")]
            if (!EMAIL.matches(email)) {
                problem("email", "Enter a valid e-mail address.")
            } else if (proof == null || proof.expiresAt <= server.clock() || proof.email != email) {
                problem("email_token", "Confirm this e-mail with the code we sent first.")
            } else if (server.accounts.byLogin(email) != null) {
                problem("email", "An account with this e-mail already exists.")
            }
        }
        val chosen = body.optJSONArray("programmes")?.let { array -> (0 until array.length()).map { array.optString(it) } } ?: emptyList()
        for (code in chosen) {
            if (programmes.isNotEmpty() && code !in programmes) problem("programmes", "\"$code\" is not a programme.")
        }
        val language = text("preferred_language")
        if (language.isNotEmpty() && language !in LANGUAGES) problem("preferred_language", "\"$language\" is not a valid choice.")
        val idType = text("id_type")
        if (idType.isNotEmpty() && idType !in ID_TYPES) problem("id_type", "\"$idType\" is not a valid choice.")
        if (details.length() > 0) throw HttpError(400, "invalid", "Check the highlighted fields.", details)

        val givenName = text("given_name")
        val fullName = listOf(givenName, text("middle_name"), text("family_name")).filter { it.isNotEmpty() }.joinToString(" ")
        val number = nextNumber++
        val patient = JSONObject()
            .put("id", "p-${6000 + number}")
            .put("med21_id", String.format("M21-%06d", 700 + number))
            .put("full_name", fullName)
            .put("given_name", givenName)
            .put("sex", sex)
            .put("age_years", Period.between(dateOfBirth!!, today).years)
            .put("date_of_birth", dateOfBirth.toString())
            .put("date_of_birth_estimated", false)
            .put("county", county)
            .put("ward", text("ward").ifEmpty { null } ?: JSONObject.NULL)
            .put("village", text("village").ifEmpty { null } ?: JSONObject.NULL)
            .put("phone_number", phone)
            .put("preferred_language", language.ifEmpty { "en" })
            .put("emergency_contact_name", text("emergency_contact_name").ifEmpty { null } ?: JSONObject.NULL)
            .put("emergency_contact_phone", text("emergency_contact_phone").ifEmpty { null } ?: JSONObject.NULL)
            .put("emergency_contact_relationship", text("emergency_contact_relationship").ifEmpty { null } ?: JSONObject.NULL)
            .put("programme_choices", JSONArray(chosen.distinct()))
            .put("country", "KE")
            .put("registered_by_organisation_name", facility?.getString("name") ?: JSONObject.NULL)
        val username = newUsername(givenName, text("family_name"))
        val result = JSONObject()
            .put("username", username)
            .put("med21_id", patient.getString("med21_id"))
            .put("full_name", fullName)
        if (email.isNotEmpty()) emailProofs.remove(text("email_token"))
        if (!autoApprove) {
            // Waits for the clinic: no account and no tokens yet.
            pending.add(JSONObject(patient.toString()).put("username", username))
            server.log("sign-up of $username waits for approval")
            return Response(201, result.put("status", "pending"))
        }
        patientList().put(patient)
        val account = Account(
            id = "u-${6000 + number}",
            username = username,
            fullName = fullName,
            role = "patient",
            patientId = patient.getString("id"),
            email = email.ifEmpty { null },
            phoneNumber = phone,
            mfa = null,
            mustChangePassword = false,
            // A Google sign-up has no password of its own: a random one nobody knows.
            password = password.ifEmpty { newToken() },
        )
        server.accounts.add(account)
        server.log("signed up $username (${patient.getString("med21_id")})")
        return Response(201, result.put("status", "approved").put("access", access(account)).put("refresh", refresh(account)))
    }

    /** {code, new_password} -> {access, refresh, username}; each code works once. */
    private fun activate(request: Request): Response {
        request.requireFields("code", "new_password")
        val slip = slips.firstOrNull { it.code == normaliseCode(request.json.optString("code")) && !it.used }
            ?: fieldError("code", "This activation code is not right or was already used.", "activation_code_invalid")
        val newPassword = request.json.optString("new_password")
        val problems = JSONArray()
        if (newPassword.length < MIN_PASSWORD) problems.put("Use at least $MIN_PASSWORD characters.")
        if (newPassword.equals(slip.username, ignoreCase = true)) problems.put("Do not use your username as your password.")
        if (problems.length() > 0) {
            throw HttpError(400, "invalid", "Choose another password.", JSONObject().put("new_password", problems))
        }
        slip.used = true
        val patient = JSONObject(slip.patient.toString())
        patientList().put(patient)
        val account = Account(
            id = "u-a-${patient.getString("id")}",
            username = slip.username,
            fullName = patient.optString("full_name"),
            role = "patient",
            patientId = patient.getString("id"),
            email = null,
            phoneNumber = patient.optString("phone_number").ifEmpty { null },
            mfa = null,
            mustChangePassword = false,
            password = newPassword,
        )
        server.accounts.add(account)
        server.log("activated ${slip.username}")
        return Response(
            200,
            JSONObject().put("access", access(account)).put("refresh", refresh(account)).put("username", account.username),
        )
    }

    /** The seed's `patients`, which the patient endpoints read on each request. */
    private fun patientList(): JSONArray = seed.optJSONArray("patients") ?: JSONArray().also { seed.put("patients", it) }

    private fun requireOpen() {
        if (mode == "off") throw HttpError(404, "not_found", "Creating an account in the app is not available.")
    }

    /** "given.family", lower-case letters only, with a number added when it is taken. */
    private fun newUsername(givenName: String, familyName: String): String {
        val base = listOf(givenName, familyName).joinToString(".") { it.lowercase().filter { c -> c in 'a'..'z' } }
            .trim('.').ifEmpty { "patient" }
        var candidate = base
        var n = 2
        while (server.accounts.byLogin(candidate) != null || slips.any { it.username == candidate } ||
            pending.any { it.optString("username") == candidate }
        ) {
            candidate = "$base$n"
            n++
        }
        return candidate
    }

    /** "+254712345678" from "0712 345 678", "254712345678" or "+254 712 345 678"; null when not a phone number. */
    private fun normalisePhone(value: String): String? {
        val digits = value.replace(" ", "").replace("-", "")
        return when {
            Regex("0[17]\\d{8}").matches(digits) -> "+254" + digits.drop(1)
            Regex("254[17]\\d{8}").matches(digits) -> "+$digits"
            Regex("\\+\\d{9,15}").matches(digits) -> digits
            else -> null
        }
    }

    private fun access(account: Account) = server.tokens.issue(account.id, "access", server.accessTtlSeconds)

    private fun refresh(account: Account) = server.tokens.issue(account.id, "refresh", server.refreshTtlSeconds)

    private fun newToken(): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(24).also { random.nextBytes(it) })

    private fun fieldError(field: String, message: String, code: String = "invalid"): Nothing =
        throw HttpError(400, code, message, JSONObject().put(field, JSONArray().put(message)))

    private companion object {
        const val CODE_SECONDS = 600L
        const val EMAIL_TOKEN_SECONDS = 3600L
        const val MAX_WRONG_CODES = 5
        const val MIN_PASSWORD = 8
        val SEXES = setOf("female", "male", "intersex")
        val LANGUAGES = setOf("en", "sw")
        val ID_TYPES = setOf("national_id", "passport", "alien_id")
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

        /** Slips print the code as XXXX-XXXX; dashes, spaces and case do not matter. */
        fun normaliseCode(code: String): String = code.replace("-", "").replace(" ", "").uppercase()

        fun JSONObject.objects(key: String): List<JSONObject> =
            optJSONArray(key)?.let { a -> (0 until a.length()).map { a.getJSONObject(it) } } ?: emptyList()

        fun JSONObject.strings(key: String): List<String> =
            optJSONArray(key)?.let { a -> (0 until a.length()).map { a.getString(it) } } ?: emptyList()
    }
}
