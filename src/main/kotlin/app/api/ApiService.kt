package app.api

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.ui4.AiMessage
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlin.math.roundToInt
import kotlin.random.Random
import org.json.JSONArray
import org.json.JSONObject

/**
 * Client for the server operations [AuthApiClient] does not cover: account security, badge counts,
 * corrections, the health profile, programme check-ins and check-ups, consultations, the assistant
 * and devices. The code names no paths for these; they are the ones the API notes suggest, in the
 * style of the others.
 *
 * The build that was decompiled merged its service objects into one class with a [kind]
 * (QuestionnaireInfo still makes one of kind 18); no operation depends on it, and callers use
 * [instance].
 */
class ApiService(@JvmField val kind: Int) {

    /* --- Account ------------------------------------------------------ */

    /** Signs in with a Google ID token: the tokens are stored ([AuthStep.Ok]), a code is needed, or
     *  the account is new and sign-up needs the details the server sends back. */
    suspend fun signInWithGoogle(idToken: String): AuthStep {
        val response = ApiClient.postOnce("/api/v1/auth/google/", JSONObject().put("id_token", idToken)) as JSONObject
        if (response.optBoolean("mfa_required")) return NeedsCode(response.getString("mfa_token"))
        if (response.optBoolean("new_user")) {
            return NewUserDetails(
                response.optString("email"),
                response.optString("given_name"),
                response.optString("family_name"),
            )
        }
        ApiClient.setTokens(response.getString("access"), response.getString("refresh"))
        return AuthStep.Ok
    }

    /** Asks the server to mail a reset code; it answers the same whether or not the address is known. */
    suspend fun requestPasswordReset(email: String) {
        ApiClient.postOnce("/api/v1/auth/password/reset/", JSONObject().put("email", email.trim()))
    }

    /** Sets a new password with the code the reset mail carried; the account then signs in with it. */
    suspend fun confirmPasswordReset(email: String, code: String, newPassword: String) {
        val body = JSONObject().put("email", email.trim()).put("code", code.trim()).put("new_password", newPassword)
        ApiClient.postOnce("/api/v1/auth/password/reset/confirm/", body)
    }

    suspend fun getMfaStatus(): MfaStatus {
        val json = ApiClient.request("GET", "/api/v1/auth/mfa/") as JSONObject
        return MfaStatus(json.optInt("recovery_codes_left"), json.optBoolean("enabled"), json.optBoolean("allowed"))
    }

    /** Starts two-step sign-in: the key to type into an authenticator app and the otpauth URI that opens one. */
    suspend fun setupMfa(): Pair<String, String> {
        val json = ApiClient.post("/api/v1/auth/mfa/setup/") as JSONObject
        return json.getString("secret") to json.getString("otpauth_uri")
    }

    /** Turns two-step sign-in on with a code from the authenticator app; returns the recovery codes. */
    suspend fun confirmMfa(code: String): List<String> {
        val json = ApiClient.post("/api/v1/auth/mfa/confirm/", JSONObject().put("code", code.trim())) as JSONObject
        return json.getJSONArray("recovery_codes").toStringList()
    }

    /** Turns two-step sign-in off; sign-in asks for no code after. */
    suspend fun disableMfa(): MfaStatus {
        val json = ApiClient.post("/api/v1/auth/mfa/disable/") as JSONObject
        return MfaStatus(json.optInt("recovery_codes_left"), json.optBoolean("enabled"), json.optBoolean("allowed"))
    }

    /** The account's e-mail address, "" when it has none. */
    suspend fun getEmail(): String = me().optString("email")

    suspend fun getEmailNotifications(): Boolean = me().optBoolean("email_notifications")

    private suspend fun me() = ApiClient.request("GET", "/api/v1/auth/me/") as JSONObject

    /** Unread counts for the badges and how long to wait before asking again. */
    suspend fun getUpdates(): Counts {
        val json = ApiClient.request("GET", "/api/v1/me/counts/") as JSONObject
        return Counts(json.optInt("notifications"), json.optInt("messages"), json.optInt("poll_seconds", 60))
    }

    /** Tells the care team a prescription was collected today. */
    suspend fun markCollected(prescriptionId: String) {
        ApiClient.post("/api/v1/prescriptions/$prescriptionId/collected/")
    }

    /**
     * This week's answer on the medicines: the week is its Monday, [answer] and
     * [reasons] the codes of PrescriptionRepository's lists.
     */
    suspend fun answerWeek(week: LocalDate, answer: String, reasons: List<String>, note: String) {
        val body = JSONObject().put("week", week.toString()).put("answer", answer)
            .put("reasons", JSONArray(reasons)).put("note", note.trim())
        ApiClient.post("/api/v1/adherence/", body)
    }

    /** Sends the report saved after a crash, with the person's note; signed in or not. */
    suspend fun sendCrashReport(report: String, note: String) {
        ApiClient.post("/api/v1/crash-reports/", JSONObject().put("report", report).put("note", note.trim()))
    }

    /** Marks one alert read. */
    suspend fun markNotificationRead(id: String) {
        ApiClient.post("/api/v1/notifications/$id/read/")
    }

    /* --- My record ---------------------------------------------------- */

    /** The requests to correct the patient's record, with their outcome. */
    suspend fun listCorrections(patientId: String): List<Correction> =
        ApiClient.getWithQuery("/api/v1/correction-requests/", mapOf("patient" to patientId)).extractResults().map { json ->
            Correction(
                id = json.getString("id"),
                category = json.optString("category"),
                message = json.optString("message"),
                status = json.optString("status"),
                createdAt = json.optString("created_at"),
                resolvedAt = json.optNonBlankString("resolved_at"),
                note = json.optNonBlankString("note"),
            )
        }

    /** The patient's photo as the server keeps it; null while there is none. */
    suspend fun fetchPhoto(patientId: String): ByteArray? = withContext(Dispatchers.IO) {
        val request = Request.Builder().url(ApiClient.baseUrl.trimEnd('/') + "/api/v1/patients/$patientId/photo/")
            .apply { ApiClient.accessToken?.let { header("Authorization", "Bearer $it") } }
            .build()
        try {
            ApiClient.client.newCall(request).execute().use { if (it.isSuccessful) it.body?.bytes() else null }
        } catch (e: IOException) {
            null
        }
    }

    /** The patient's health profile. */
    suspend fun loadByKind(patientId: String): HealthProfile =
        parseHealthProfile(ApiClient.request("GET", "/api/v1/patients/$patientId/health-profile/") as JSONObject)

    /** Saves the patient's own health profile; the server answers with it as stored. */
    suspend fun updateMedicalProfile(patientId: String, profile: HealthProfile): HealthProfile {
        val body = JSONObject()
            .put("blood_group", profile.bloodGroup)
            .put("allergies", profile.allergies)
            .put("conditions", profile.conditions)
            .put("medications", profile.medications)
            .put("other", profile.other)
        return parseHealthProfile(
            ApiClient.request("PATCH", "/api/v1/patients/$patientId/health-profile/", body) as JSONObject
        )
    }

    private fun parseHealthProfile(json: JSONObject) = HealthProfile(
        bloodGroup = json.optString("blood_group", "unknown"),
        allergies = json.optString("allergies"),
        conditions = json.optString("conditions"),
        medications = json.optString("medications"),
        other = json.optString("other"),
        recordedAt = json.optNonBlankString("recorded_at"),
        byMember = json.optBoolean("by_member"),
        confirmedBy = json.optNonBlankString("confirmed_by"),
        confirmedAt = json.optNonBlankString("confirmed_at"),
    )

    /* --- Care plan ---------------------------------------------------- */

    /** The check-ins sent for one programme, newest first. */
    suspend fun listCheckins(area: String): List<SentCheckIn> =
        ApiClient.getWithQuery("/api/v1/programme-checkins/", mapOf("area" to area)).extractResults().map { json ->
            SentCheckIn(
                form = json.optString("form"),
                title = json.optString("title"),
                wantsContact = json.optBoolean("wants_contact"),
                followedUp = json.optBoolean("followed_up"),
                at = json.optString("at"),
            )
        }

    suspend fun listCheckups(): List<Checkup> =
        ApiClient.request("GET", "/api/v1/checkups/").extractResults().map(::parseCheckup)

    /** Records when a check was last done, where, and when to be reminded. */
    suspend fun createCheckup(item: String, lastDone: LocalDate?, place: String, remindOn: LocalDate?): Checkup {
        val body = JSONObject()
            .put("item", item)
            .put("last_done", lastDone?.toString() ?: JSONObject.NULL)
            .put("place", place.trim())
            .put("remind_on", remindOn?.toString() ?: JSONObject.NULL)
        return parseCheckup(ApiClient.post("/api/v1/checkups/", body) as JSONObject)
    }

    private fun parseCheckup(json: JSONObject) = Checkup(
        item = json.getString("item"),
        label = json.optString("label"),
        lastDone = json.optNonBlankString("last_done")?.let(LocalDate::parse),
        place = json.optString("place"),
        remindOn = json.optNonBlankString("remind_on")?.let(LocalDate::parse),
    )

    /* --- Consultations ------------------------------------------------ */

    suspend fun getConsultationOptions(): ConsultOptions {
        val json = ApiClient.request("GET", "/api/v1/consultations/options/") as JSONObject
        val kinds = json.optJSONArray("kinds").objects().map {
            ConsultKind(it.getString("code"), it.optString("label"), it.optInt("fee_kes"))
        }
        val clinicians = json.optJSONArray("clinicians").objects().map {
            Clinician(
                it.getString("id"),
                it.optString("name"),
                it.optString("role_label"),
                it.optString("facility"),
                it.optNonBlankString("next_slot")?.let(::parseToLocalZone),
            )
        }
        return ConsultOptions(json.optBoolean("enabled"), json.optInt("slot_minutes"), ArrayList(kinds), ArrayList(clinicians))
    }

    /** Free start times of one clinician ("" for any), soonest first. */
    suspend fun listSlots(clinicianId: String): List<ZonedDateTime> {
        val json = ApiClient.getWithQuery("/api/v1/consultations/slots/", mapOf("clinician" to clinicianId))
        val list = (json as? JSONObject)?.optJSONArray("results") ?: json as? JSONArray
        return list.toStringList().map(::parseToLocalZone)
    }

    /** Books a free slot with a clinician ("" for any) for a kind of consultation. */
    suspend fun bookAppointment(clinicianId: String, startsAt: ZonedDateTime, kind: String?, reason: String): Consultation {
        val body = JSONObject()
            .put("clinician", clinicianId)
            .put("starts_at", startsAt.toOffsetDateTime().toString())
            .put("kind", kind)
            .put("reason", reason)
        return parseConsultation(ApiClient.post("/api/v1/consultations/appointments/", body) as JSONObject)
    }

    suspend fun listAppointments(): List<Consultation> =
        ApiClient.request("GET", "/api/v1/consultations/appointments/").extractResults().map(::parseConsultation)

    suspend fun getAppointment(id: String): Consultation =
        parseConsultation(ApiClient.request("GET", "/api/v1/consultations/appointments/$id/") as JSONObject)

    suspend fun listAppointmentMessages(id: String): List<ConsultMessage> =
        ApiClient.request("GET", "/api/v1/consultations/appointments/$id/messages/").extractResults().map {
            ConsultMessage(it.getLong("id"), it.optString("body"), it.optBoolean("mine"), parseToLocalZone(it.getString("at")))
        }

    private fun parseConsultation(json: JSONObject) = Consultation(
        id = json.getString("id"),
        kind = json.optString("kind"),
        kindLabel = json.optString("kind_label"),
        startsAt = parseToLocalZone(json.getString("starts_at")),
        endsAt = parseToLocalZone(json.getString("ends_at")),
        reason = json.optString("reason"),
        status = json.optString("status"),
        statusLabel = json.optString("status_label"),
        feeKes = json.optInt("fee_kes"),
        clinicianName = json.optString("clinician_name"),
        clinicianRole = json.optString("clinician_role"),
        cancelReason = json.optString("cancel_reason"),
        unread = json.optBoolean("unread"),
        canChat = json.optBoolean("can_chat"),
    )

    /* --- The assistant ------------------------------------------------ */

    suspend fun getAssistantInfo(): Status2 {
        val json = ApiClient.request("GET", "/api/v1/assistant/") as JSONObject
        return Status2(
            json.optString("engine"),
            json.optJSONArray("starters").toStringList(),
            json.optString("disclaimer"),
            json.optJSONArray("highlights").toStringList(),
        )
    }

    /** The saved chats with the assistant, newest first. */
    suspend fun chat(): List<Conversation> =
        ApiClient.request("GET", "/api/v1/assistant/conversations/").extractResults().map(::parseConversation)

    /** Deletes a saved chat (a POST: the client sends no DELETE). */
    suspend fun chat(conversationId: String) {
        ApiClient.post("/api/v1/assistant/conversations/$conversationId/delete/")
    }

    /** A vote on one of the assistant's answers. */
    suspend fun chat(reply: Reply, helpful: Boolean) {
        ApiClient.post("/api/v1/assistant/feedback/", JSONObject().put("learned_id", reply.learnedId).put("helpful", helpful))
    }

    suspend fun createConversation(): Conversation =
        parseConversation(ApiClient.post("/api/v1/assistant/conversations/") as JSONObject)

    /** A chat's messages in order; the assistant's carry their reply. */
    suspend fun listMessages(conversationId: String): List<AiMessage> =
        ApiClient.request("GET", "/api/v1/assistant/conversations/$conversationId/messages/").extractResults().map { json ->
            val reply = json.optJSONObject("reply")?.let(::parseReply)
            if (reply == null) {
                AiMessage(mine = json.optString("role") == "user", text = json.optString("text"))
            } else {
                AiMessage(false, reply.text, reply.suggestions, reply.actions, reply.handoff, reply)
            }
        }

    suspend fun sendChatMessage(conversationId: String, text: String): Sent = parseSent(
        ApiClient.post("/api/v1/assistant/conversations/$conversationId/messages/", JSONObject().put("text", text.trim()))
    )

    /** Asks the assistant once, outside a saved chat. */
    suspend fun replyToAssistant(text: String): Sent =
        parseSent(ApiClient.post("/api/v1/assistant/reply/", JSONObject().put("text", text.trim())))

    private fun parseConversation(json: JSONObject) = Conversation(
        id = json.getString("id"),
        turns = json.optInt("turns"),
        createdAt = json.optString("created_at"),
        lastMessageAt = json.optNonBlankString("last_message_at"),
        waiting = json.optBoolean("waiting"),
    )

    private fun parseSent(response: Any?): Sent {
        val json = response as JSONObject
        return Sent(json.optBoolean("pending"), json.optJSONObject("reply")?.let(::parseReply))
    }

    private fun parseReply(json: JSONObject) = Reply(
        text = json.optString("text"),
        topic = json.optString("topic"),
        suggestions = json.optJSONArray("suggestions").toStringList(),
        actions = json.optJSONArray("actions").objects().map { Action(it.optString("target"), it.optString("label")) },
        handoff = json.optBoolean("handoff"),
        route = json.optString("route"),
        engine = json.optString("engine"),
        learnedId = if (json.isNull("learned_id")) null else json.optLong("learned_id"),
    )

    /* --- Devices ------------------------------------------------------ */

    /** The patient's devices. */
    suspend fun fetchConversationsOrDevices(): List<MemberDevice> =
        ApiClient.request("GET", "/api/v1/devices/").extractResults().map(::parseDevice)

    /** Registers a device; the server answers with the one it already has for the same serial. */
    suspend fun addDevice(type: String, manufacturer: String, model: String, serial: String, simulated: Boolean): MemberDevice {
        val body = JSONObject()
            .put("type", type)
            .put("manufacturer", manufacturer)
            .put("model", model)
            .put("serial", serial)
            .put("simulated", simulated)
        return parseDevice(ApiClient.post("/api/v1/devices/", body) as JSONObject)
    }

    private fun parseDevice(json: JSONObject) = MemberDevice(
        id = json.getString("id"),
        type = json.optString("type"),
        typeLabel = json.optString("type_label"),
        manufacturer = json.optString("manufacturer"),
        model = json.optString("model"),
        serial = json.optString("serial"),
        simulated = json.optBoolean("simulated"),
        active = json.optBoolean("active", true),
        readings = json.optInt("readings"),
        lastReadingAt = json.optNonBlankString("last_reading_at"),
    )

    /** Uploads a device's readings in one batch; a reading sent before (same ref) counts as a duplicate. */
    suspend fun uploadReadings(deviceId: String, readings: List<DeviceReading>): SyncResult {
        val list = JSONArray()
        for (r in readings) {
            list.put(
                JSONObject()
                    .put("ref", r.ref)
                    .put("systolic", r.systolic)
                    .put("diastolic", r.diastolic)
                    .put("pulse", r.pulse)
                    .put("at", r.at.toString())
            )
        }
        val json = ApiClient.post("/api/v1/devices/$deviceId/readings/", JSONObject().put("readings", list)) as JSONObject
        return SyncResult(json.optInt("created"), json.optInt("duplicates"), json.optInt("rejected"))
    }

    private fun JSONArray?.objects(): List<JSONObject> = this?.toJsonObjectList().orEmpty()

    companion object {
        @JvmField val instance = ApiService(0)

        /** The numbers to call in an emergency (Kenya), shown and dialled by emergency help. */
        const val emergencyNumbers = "999 or 112"

        /** Linking health insurance is not offered yet, and no partner is being connected. */
        const val insuranceEnabled = false
        const val insurancePartnersConnecting = false

        /** The wearable is simulated: its readings are made on the phone by [generateReadings]. */
        const val deviceSimulation = true

        /** Readings of a newly paired simulated wearable: two a day over the last ten days. */
        @JvmStatic
        fun generateReadings(deviceCode: String): List<DeviceReading> = generateReadings(deviceCode, null, 2)

        /**
         * The simulated wearable's readings taken after [since] (the last ten days when null), [perDay]
         * a day between 07:00 and 21:00. A reading's ref is the device and its time, and its values
         * follow from the ref, so the same reading made twice is the same (the server counts it once).
         */
        @JvmStatic
        fun generateReadings(deviceId: String, since: Instant?, perDay: Int): ArrayList<DeviceReading> {
            val zone = ZoneId.systemDefault()
            val now = Instant.now()
            val from = since ?: now.minus(10, ChronoUnit.DAYS)
            val readings = ArrayList<DeviceReading>()
            var day = LocalDate.ofInstant(from, zone)
            while (!day.isAfter(LocalDate.ofInstant(now, zone))) {
                for (i in 0 until perDay) {
                    val at = day.atTime(7 + i * 14 / perDay, 0).atZone(zone).toInstant()
                    if (at.isAfter(from) && !at.isAfter(now)) {
                        val ref = "$deviceId-${at.epochSecond}"
                        val random = Random(ref.hashCode())
                        readings.add(DeviceReading(ref, random.nextInt(112, 147), random.nextInt(70, 95), random.nextInt(58, 93), at))
                    }
                }
                day = day.plusDays(1)
            }
            return readings
        }

        /**
         * A picture from [uri] as JPEG bytes, its longer side at most [maxSide] pixels; null when it
         * can't be read as a picture.
         */
        @JvmStatic
        fun readScaledJpeg(context: Context, uri: Uri, maxSide: Int): ByteArray? {
            val resolver = context.contentResolver
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // A bounds-only decode gives no bitmap (null) even for a picture: only the stream's absence ends here.
            (resolver.openInputStream(uri) ?: return null).use { BitmapFactory.decodeStream(it, null, bounds) }
            val longer = maxOf(bounds.outWidth, bounds.outHeight)
            if (longer <= 0) return null
            // Decoding at a power-of-two fraction first keeps a large photo from filling the memory.
            var sample = 1
            while (longer / (sample * 2) >= maxSide) sample *= 2
            val options = BitmapFactory.Options().apply { inSampleSize = sample }
            val bitmap = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) } ?: return null
            val scale = maxSide.toFloat() / maxOf(bitmap.width, bitmap.height)
            val scaled = if (scale < 1f) {
                Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).roundToInt(), (bitmap.height * scale).roundToInt(), true)
            } else {
                bitmap
            }
            return ByteArrayOutputStream().also { scaled.compress(Bitmap.CompressFormat.JPEG, 85, it) }.toByteArray()
        }
    }
}
