// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server.
package server

import java.security.SecureRandom
import org.json.JSONObject

/**
 * The member's own account settings and badges: the e-mail-notifications flag (PATCH /auth/me/, in the app's
 * code), the recovery e-mail confirmed by a code, the unread counts, marking one notification read, and the
 * patient's photo. The photo upload path is in the app's code; the others are the ones suggested in the
 * API notes. Notifications and care-team messages stay with [CarePlanEndpoints] and [SupportEndpoints];
 * this only asks them.
 */
class AccountEndpoints(
    private val server: Med21Server,
    private val carePlan: CarePlanEndpoints,
    private val support: SupportEndpoints,
) {

    /** A new e-mail address waiting for the code sent to it. */
    private class EmailChange(val email: String, val code: String, val expiresAt: Long, var wrongTries: Int = 0)

    private class Photo(val bytes: ByteArray, val contentType: String)

    private val random = SecureRandom()
    /** E-mail changes by account id. */
    private val emailChanges = mutableMapOf<String, EmailChange>()
    /** Photos by patient id. */
    private val photos = mutableMapOf<String, Photo>()

    fun register() {
        server.route("PATCH", "/api/v1/auth/me/", ::updateMe)
        server.route("POST", "/api/v1/auth/email/", ::sendEmailCode)
        server.route("POST", "/api/v1/auth/email/verify/", ::verifyEmailCode)
        server.route("GET", "/api/v1/me/counts/", ::counts)
        server.route("POST", "/api/v1/notifications/{id}/read/") { request ->
            val account = server.requireAccount(request)
            Response(200, carePlan.markRead(account.id, request.param("id")) ?: throw HttpError(404, "not_found", "Not found."))
        }
        server.route("POST", "/api/v1/patients/{id}/photo/", ::uploadPhoto)
        server.route("GET", "/api/v1/patients/{id}/photo/") { request ->
            val photo = photos[server.ownPatient(request, request.param("id"))]
                ?: throw HttpError(404, "not_found", "No photo yet.")
            Response(200, photo.bytes, mapOf("Content-Type" to photo.contentType))
        }
    }

    /** {email_notifications: bool} -> the updated account (as /auth/me/); a field left out stays as it is. */
    private fun updateMe(request: Request): Response {
        val account = server.requireAccount(request)
        if (request.json.has("email_notifications")) {
            val value = request.json.opt("email_notifications") as? Boolean
                ?: invalid("email_notifications", "Must be true or false.")
            account.emailNotifications = value
        }
        return Response(200, account.toMeJson())
    }

    /** {email} -> {}; sends a 6-digit code to the new address, which replaces the old one once confirmed. */
    private fun sendEmailCode(request: Request): Response {
        val account = server.requireAccount(request)
        val email = request.requireString("email").lowercase()
        if (!EMAIL.matches(email)) invalid("email", "Enter a valid e-mail address.")
        // The e-mail address also signs in, so two accounts cannot share one.
        val holder = server.accounts.byLogin(email)
        if (holder != null && holder.id != account.id) invalid("email", "An account with this e-mail already exists.")
        val code = String.format("%06d", random.nextInt(1_000_000))
        emailChanges[account.id] = EmailChange(email, code, server.clock() + CODE_SECONDS)
        server.send("E-mail", email, "Your MED21 code to confirm this e-mail is $code. It expires in ${CODE_SECONDS / 60} minutes.")
        return Response(200, JSONObject())
    }

    /** {code} -> the updated account (as /auth/me/) with the new e-mail. */
    private fun verifyEmailCode(request: Request): Response {
        val account = server.requireAccount(request)
        val code = request.requireString("code").replace(" ", "")
        val waiting = emailChanges[account.id]
        if (waiting == null || waiting.expiresAt <= server.clock()) {
            emailChanges.remove(account.id)
            invalid("code", "This code has expired. Ask for a new code.")
        }
        if (code != waiting.code) {
            waiting.wrongTries++
            if (waiting.wrongTries >= MAX_WRONG_CODES) emailChanges.remove(account.id)
            invalid("code", "That code is not right.")
        }
        emailChanges.remove(account.id)
        account.email = waiting.email
        server.log("e-mail of ${account.username} is now ${waiting.email}")
        return Response(200, account.toMeJson())
    }

    /** -> {notifications, messages, poll_seconds}: what the app's badges show, and how often to ask again. */
    private fun counts(request: Request): Response {
        val account = server.requireAccount(request)
        return Response(
            200,
            JSONObject()
                .put("notifications", carePlan.unreadNotifications(account.id))
                .put("messages", account.patientId?.let { support.unreadMessages(it) } ?: 0)
                .put("poll_seconds", POLL_SECONDS),
        )
    }

    /** Multipart field "photo" -> {photo_url}; a new photo replaces the old. The type is read from the bytes. */
    private fun uploadPhoto(request: Request): Response {
        val patientId = server.ownPatient(request, request.param("id"))
        val part = request.parts["photo"] ?: invalid("photo", "Choose a photo.")
        val contentType = imageType(part.bytes) ?: invalid("photo", "The photo must be a JPEG or PNG image.")
        photos[patientId] = Photo(part.bytes, contentType)
        server.log("photo of patient $patientId saved (${part.bytes.size} bytes, $contentType)")
        return Response(200, JSONObject().put("photo_url", "/api/v1/patients/$patientId/photo/"))
    }

    /** "image/jpeg" or "image/png" from the file's first bytes; null for anything else. */
    private fun imageType(bytes: ByteArray): String? = when {
        bytes.startsWith(JPEG) -> "image/jpeg"
        bytes.startsWith(PNG) -> "image/png"
        else -> null
    }

    private fun ByteArray.startsWith(prefix: IntArray): Boolean =
        size >= prefix.size && prefix.indices.all { (this[it].toInt() and 0xff) == prefix[it] }

    private companion object {
        const val CODE_SECONDS = 900L
        const val MAX_WRONG_CODES = 5
        const val POLL_SECONDS = 60
        val JPEG = intArrayOf(0xFF, 0xD8, 0xFF)
        val PNG = intArrayOf(0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A)
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}
