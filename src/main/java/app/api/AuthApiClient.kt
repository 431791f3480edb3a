/*
 * Wraps the member app's REST calls for sign-in, registration, patient records, readings,
 * notifications, referrals, follow-ups, consents and correction requests, turning the JSON
 * responses into app models. Every request goes through ApiClient. Sign-in flows pass the returned
 * access and refresh tokens to ApiClient.setTokens, and logout clears them. Most read methods go
 * through fetchCached, which saves each good response in the shared cache under a fixed key and,
 * when a request fails with status code 0, rebuilds the JSON from that saved copy. submitReading
 * instead adds a reading it cannot send to the outbox held by notifier. Both cache and notifier
 * are assigned from outside and may be null.
 */
package app.api

import app.storage.OfflineCache
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

object AuthApiClient {

    /**
     * Outbox store that submitReading loads and rewrites when a reading cannot be sent; it is set
     * from outside before use.
     */
    var notifier: OutboxSync? = null
    /**
     * Offline store shared by fetchCached and changePassword; each fixed key, such as "me",
     * "readings" or "alerts", holds the JSON text of the last successful response.
     */
    var cache: OfflineCache? = null

    val consentPurposes = listOf(
        "clinical_care",
        "device_monitoring",
        "ai_processing",
        "research",
        "external_sharing",
        "marketing",
    )

    /* --- Auth --------------------------------------------------- */

    suspend fun requestEmailCode(email: String) {
        // The email is trimmed so stray spaces from input do not change the address; the response
        // body is not read, so only a thrown error signals failure.
        ApiClient.postOnce("/api/v1/auth/register/email-code/", JSONObject().put("email", email.trim()))
    }

    suspend fun verifyEmailCode(email: String, code: String): String {
        // Both fields are trimmed in the same way as requestEmailCode, so the address verified
        // matches the one that was sent the code.
        val body = JSONObject()
            .put("email", email.trim())
            .put("code", code.trim())
        val response = ApiClient.postOnce("/api/v1/auth/register/email-verify/", body) as JSONObject
        // getString throws JSONException when email_token is missing, so the caller gets either a
        // token or an exception, never an empty value.
        return response.getString("email_token")
    }

    /** Activates an account with a one-time code and stores the issued tokens; returns the username. */
    suspend fun activateAccount(code: String, newPassword: String): String {
        val body = JSONObject()
            .put("code", code)
            .put("new_password", newPassword)
        val response = ApiClient.postOnce("/api/v1/auth/activate/", body) as JSONObject
        // The tokens are stored before username is read, so a response without username throws
        // after the session is already set.
        ApiClient.setTokens(response.getString("access"), response.getString("refresh"))
        return response.getString("username")
    }

    /**
     * Replaces the signed-in account's password (the temporary one included). The server answers
     * with the updated current user, in the shape of GET /auth/me/.
     */
    suspend fun changePassword(oldPassword: String, newPassword: String): CurrentUser {
        val body = JSONObject()
            .put("old_password", oldPassword)
            .put("new_password", newPassword)
        val me = ApiClient.post("/api/v1/auth/password/change/", body) as JSONObject
        // The offline copy of "me" is replaced too, so a restart without a connection does not
        // ask for the change again.
        cache?.save("me", me.toString())
        // This is the same mapping as fetchCurrentUser; optBoolean yields false when
        // must_change_password is absent, and full_name falls back to "".
        return CurrentUser(
            id = me.getString("id"),
            username = me.getString("username"),
            fullName = me.optString("full_name"),
            role = me.getString("role"),
            mustChangePassword = me.optBoolean("must_change_password"),
            patientId = me.optNonBlankString("patient_id"),
        )
    }

    suspend fun login(username: String, password: String): AuthStep {
        val body = JSONObject()
            .put("username", username)
            .put("password", password)
            .put("app", "member")
        val response = ApiClient.postOnce("/api/v1/auth/token/", body) as JSONObject
        // When a second factor is required, no tokens are stored; the caller gets NeedsCode with
        // mfa_token and must pass it, with the user's code, to verifyMfa to finish signing in.
        if (response.optBoolean("mfa_required")) {
            return NeedsCode(response.getString("mfa_token"))
        }
        ApiClient.setTokens(response.getString("access"), response.getString("refresh"))
        return AuthStep.Ok
    }

    suspend fun verifyMfa(mfaToken: String, code: String) {
        val body = JSONObject()
            .put("mfa_token", mfaToken)
            .put("code", code)
        val response = ApiClient.postOnce("/api/v1/auth/mfa/verify/", body) as JSONObject
        // This completes the two-step login by storing tokens exactly as the single-step path in
        // login does.
        ApiClient.setTokens(response.getString("access"), response.getString("refresh"))
    }

    suspend fun logout() {
        // Only a session that has a refresh token has something to revoke on the server; with
        // none, the call is skipped.
        val refresh = ApiClient.refreshToken
        if (refresh != null) {
            try {
                ApiClient.post("/api/v1/auth/logout/", JSONObject().put("refresh", refresh))
            } catch (_: Exception) {
                // Sign-out goes ahead even when the server call fails.
            }
        }
        // This line is reached whether the refresh token was null, the server call failed or it
        // succeeded, so local sign-out happens in each case.
        ApiClient.clearTokens()
    }

    suspend fun fetchRegistrationOptions(): SignUpOptions {
        // It uses plain getWithQuery rather than fetchCached, so registration options are never
        // served from the offline cache.
        val response = ApiClient.getWithQuery("/api/v1/auth/register/options/", emptyMap()) as JSONObject
        // mode is "" when absent. For example, {"mode":"open"} gives autoApprove true,
        // {"mode":"open","auto_approve":false} gives false, and {"mode":"closed"} gives false.
        val mode = response.optString("mode")
        // getJSONArray throws when facilities is missing; id and name are required per facility,
        // while county falls back to "".
        val facilities = response.getJSONArray("facilities").toJsonObjectList().map { json ->
            Facility(
                id = json.getString("id"),
                name = json.getString("name"),
                county = json.optString("county"),
            )
        }
        // Without an explicit flag, "open" mode approves sign-ups automatically.
        val autoApprove = response.optBoolean("auto_approve", response.optString("mode") == "open")
        return SignUpOptions(
            mode,
            ArrayList(facilities),
            autoApprove,
        )
    }

    /**
     * Builds one JSON body in which the six profile fields are always sent and the optional ones
     * only when given, then stores tokens only for an approved sign-up.
     */
    suspend fun register(
        givenName: String,
        familyName: String,
        dateOfBirth: String,
        sex: String,
        phoneNumber: String,
        county: String,
        facilityId: String?,
        password: String,
        programmes: List<String>,
        screeningAnswers: Map<String, Any?>,
        email: String,
        googleIdToken: String?,
        extraFields: Map<String, String>,
    ): SignUpResult {
        val body = JSONObject()
            .put("given_name", givenName)
            .put("family_name", familyName)
            .put("date_of_birth", dateOfBirth)
            .put("sex", sex)
            .put("phone_number", phoneNumber)
            .put("county", county)
        if (facilityId != null) {
            body.put("facility", facilityId)
        }
        // An empty password and a blank email are left out of the body rather than sent as empty
        // strings.
        if (password.isNotEmpty()) {
            body.put("password", password)
        }
        if (email.isNotBlank()) {
            body.put("email", email)
        }
        if (googleIdToken != null) {
            body.put("google_id_token", googleIdToken)
        }
        // put returns the same JSONObject, so payload and body are one object, and every later put
        // adds to it.
        val payload = body.put("programmes", JSONArray(programmes))
        // An empty answer map means the body has no screening_answers key at all.
        if (screeningAnswers.isNotEmpty()) {
            val answers = JSONObject()
            // Non-list values are passed through as they are; a null answer is dropped, since
            // JSONObject.put with a null value removes the key.
            for ((key, value) in screeningAnswers) {
                // List answers are sent as JSON arrays.
                answers.put(key, if (value is List<*>) JSONArray(value) else value)
            }
            payload.put("screening_answers", answers)
        }
        // Blank extra values are skipped and the rest are trimmed. Because they are added last, an
        // extra key that matches a standard one, such as "county", replaces the earlier value.
        for ((key, value) in extraFields.filterValues { it.isNotBlank() }) {
            payload.put(key, value.trim())
        }
        val response = ApiClient.postOnce("/api/v1/auth/register/", payload) as JSONObject
        // Tokens are stored only when status is "approved" and an access token came back;
        // otherwise approved is false and the current session is left as it was.
        val approved = response.optString("status") == "approved" && response.has("access")
        if (approved) {
            // Once access is present, refresh must be present as well, or getString throws.
            ApiClient.setTokens(response.getString("access"), response.getString("refresh"))
        }
        val username = response.getString("username")
        // Without med21_id, the username serves as the ID; for example, {"username":"u1"} gives
        // med21Id "u1".
        val med21Id = response.optString("med21_id", response.getString("username"))
        val fullName = response.optString("full_name")
        return SignUpResult(
            username = username,
            med21Id = med21Id,
            fullName = fullName,
            approved = approved,
        )
    }

    suspend fun fetchCurrentUser(): CurrentUser {
        // When offline, the user is rebuilt from the "me" entry, which changePassword also
        // rewrites after a password change.
        val me = fetchCached("me", "/api/v1/auth/me/", emptyMap()) as JSONObject
        return CurrentUser(
            id = me.getString("id"),
            username = me.getString("username"),
            fullName = me.optString("full_name"),
            role = me.getString("role"),
            mustChangePassword = me.optBoolean("must_change_password"),
            patientId = me.optNonBlankString("patient_id"),
        )
    }

    suspend fun fetchPatient(patientId: String): Patient {
        // The patient id goes into the path, and the response is cached under the single key
        // "patient".
        val patientJson = fetchCached("patient", "/api/v1/patients/$patientId/", emptyMap()) as JSONObject
        return Patient(
            id = patientJson.getString("id"),
            med21Id = patientJson.optString("med21_id"),
            fullName = patientJson.optString("full_name"),
            givenName = patientJson.optString("given_name"),
            sex = patientJson.optNonBlankString("sex"),
            ageYears = patientJson.optIntOrNull("age_years"),
            dateOfBirth = patientJson.optNonBlankString("date_of_birth"),
            dobEstimated = patientJson.optBoolean("date_of_birth_estimated"),
            county = patientJson.optNonBlankString("county"),
            village = patientJson.optNonBlankString("village"),
            phone = patientJson.optNonBlankString("phone_number"),
            language = patientJson.optNonBlankString("preferred_language"),
            emergencyName = patientJson.optNonBlankString("emergency_contact_name"),
            emergencyPhone = patientJson.optNonBlankString("emergency_contact_phone"),
            programmes = patientJson.optJSONArray("programme_choices")
                ?.let { list -> (0 until list.length()).map { list.getString(it) } }
                ?: emptyList(),
            country = patientJson.optString("country", "KE").ifBlank { "KE" },
            organisationName = patientJson.optNonBlankString("registered_by_organisation_name"),
        )
    }

    /** The patient's full reading history, newest first. */
    suspend fun fetchReadings(patientId: String): List<Reading> {
        // Asks the server for up to 500 readings via page_size, sorted by measured_at in
        // descending order.
        val result = fetchCached(
            "readings",
            "/api/v1/measurements/",
            mapOf("patient" to patientId, "ordering" to "-measured_at", "page_size" to "500"),
        )
        return result.extractResults().map { Reading.fromJson(it) }
    }

    /**
     * Sends a reading. When the request fails without an HTTP status, the
     * reading is added to the local outbox instead.
     */
    suspend fun submitReading(
        patientId: String,
        systolic: Int,
        diastolic: Int,
        pulse: Int?,
        position: String,
        arm: String,
        measuredAt: String,
        notes: String,
    ): SubmitResult {
        // The item is built before the request, so the same object, with its random UUID and a
        // null last field, is what gets sent and, on failure, what gets queued.
        val item = PendingReading(
            UUID.randomUUID().toString(),
            patientId,
            systolic,
            diastolic,
            pulse,
            position,
            arm,
            measuredAt,
            notes,
            null,
        )
        return try {
            // On success the caller receives the server's copy parsed by Reading.fromJson, not the
            // local item.
            val response = ApiClient.request("POST", "/api/v1/measurements/", item.toJson()) as JSONObject
            Saved(Reading.fromJson(response))
        } catch (apiError: ApiException) {
            // A non-zero status means the server answered, for example with 400 for rejected
            // values, so the error reaches the caller; only statusCode 0 leads to queueing.
            if (apiError.statusCode != 0) throw apiError
            // The whole outbox is loaded, the new item is appended at the end, and the full list
            // is saved back.
            notifier?.let { outbox -> outbox.saveOutbox(ArrayList(outbox.loadOutbox() + item)) }
            Queued(item)
        }
    }

    /* --- Notifications ------------------------------------------------ */

    /** The member's notifications, newest first. */
    suspend fun fetchNotifications(): List<Alert> {
        // Asks for up to 100 notifications, sorted by created_at in descending order, cached under
        // "alerts".
        val result = fetchCached(
            "alerts",
            "/api/v1/notifications/",
            mapOf("ordering" to "-created_at", "page_size" to "100"),
        )
        // Only id is required; missing text fields become "" through optString, and a missing
        // is_read counts as false.
        return result.extractResults().map { json ->
            Alert(
                id = json.getString("id"),
                category = json.optString("category"),
                title = json.optString("title"),
                body = json.optNonBlankString("body"),
                resourceType = json.optNonBlankString("resource_type"),
                read = json.optBoolean("is_read"),
                createdAt = json.optString("created_at"),
            )
        }
    }

    /* --- Referrals ---------------------------------------------------- */

    /** The member's referrals, newest first. */
    suspend fun fetchReferrals(patientId: String): List<Referral> {
        val result = fetchCached(
            "referrals",
            "/api/v1/referrals/",
            mapOf("patient" to patientId, "ordering" to "-referred_at", "page_size" to "100"),
        )
        // The destination prefers destination_display and falls back to destination_name; a
        // missing status_history gives an empty history.
        return result.extractResults().map { json ->
            Referral(
                id = json.getString("id"),
                reason = json.optString("reason"),
                status = json.optString("status"),
                urgency = json.optString("urgency"),
                destination = json.optNonBlankString("destination_display")
                    ?: json.optNonBlankString("destination_name"),
                department = json.optNonBlankString("destination_department"),
                referredAt = json.optNonBlankString("referred_at"),
                history = json.optJSONArray("status_history")?.toJsonObjectList()
                    ?.map { step ->
                        StatusStep(
                            status = step.optString("to_status"),
                            at = step.optNonBlankString("changed_at"),
                        )
                    } ?: emptyList(),
                address = listOfNotNull(
                    json.optNonBlankString("destination_address"),
                    json.optNonBlankString("destination_county"),
                ).joinToString(", ").ifBlank { null },
                phone = json.optNonBlankString("destination_phone"),
                fromName = json.optNonBlankString("referring_facility_name"),
                clinician = json.optNonBlankString("responsible_professional_name"),
            )
        }
    }

    /* --- Follow-ups --------------------------------------------------- */

    /** This patient's follow-ups, ordered by due date. */
    suspend fun fetchFollowUps(patientId: String): List<FollowUp> {
        // Asks for up to 200 follow-ups in ascending due_date order, cached under "follow_ups".
        val result = fetchCached(
            "follow_ups",
            "/api/v1/follow-ups/",
            mapOf("patient" to patientId, "ordering" to "due_date", "page_size" to "200"),
        )
        return result.extractResults().map { json ->
            FollowUp(
                id = json.getString("id"),
                type = json.optString("follow_up_type"),
                reason = json.optString("reason"),
                dueDate = json.optString("due_date"),
                status = json.optString("status"),
                overdue = json.optBoolean("is_overdue"),
                outcomeNotes = json.optNonBlankString("outcome_notes"),
                withName = json.optNonBlankString("assigned_to_name"),
                withRole = json.optNonBlankString("assigned_to_role"),
                placeName = json.optNonBlankString("place_name"),
                placeAddress = json.optNonBlankString("place_address"),
                placePhone = json.optNonBlankString("place_phone"),
            )
        }
    }

    /* --- Consents ----------------------------------------------------- */

    /**
     * The active document for [purpose]. Returns null when no document is
     * published yet.
     */
    suspend fun fetchConsentDocument(purpose: String): ConsentDoc? {
        // Not cached, so a fresh lookup happens on every call, and an offline failure propagates
        // instead of falling back to a stored document.
        val result = ApiClient.getWithQuery(
            "/api/v1/consent-documents/",
            mapOf("purpose" to purpose, "is_active" to "true"),
        )
        // Only the first active document in the results is used.
        val doc = result.extractResults().firstOrNull() ?: return null
        return ConsentDoc(
            id = doc.getString("id"),
            purpose = doc.optString("purpose"),
            version = doc.optString("version"),
            title = doc.optString("title"),
            summary = doc.optNonBlankString("summary"),
            fullText = doc.optString("full_text"),
        )
    }

    /** Consent status per purpose for this patient, keyed by purpose. */
    suspend fun fetchConsentStatuses(patientId: String): Map<String, ConsentState> {
        // Cached under "consents"; the response carries one entry per purpose with its current
        // validity.
        val result = fetchCached("consents", "/api/v1/consents/status/", mapOf("patient" to patientId))
        // associateBy keeps the last entry when a purpose appears more than once.
        return result.extractResults()
            .map { json ->
                ConsentState(
                    purpose = json.getString("purpose"),
                    valid = json.optBoolean("is_currently_valid"),
                    recordId = json.optNonBlankString("record_id"),
                    status = json.optNonBlankString("status"),
                    recordedAt = json.optNonBlankString("recorded_at"),
                )
            }
            .associateBy { it.purpose }
    }

    /**
     * Record a consent decision against the active document for [purpose].
     * Throws when no document is published for it.
     */
    suspend fun recordConsent(patientId: String, purpose: String, status: String) {
        // The document is looked up right before posting, so the consent references the id of the
        // currently active document.
        val doc = fetchConsentDocument(purpose)
            ?: throw ApiException(
                statusCode = 0,
                message = "This consent text is not available yet. Please try again later.",
            )
        ApiClient.post(
            path = "/api/v1/consents/",
            bodyJSON = JSONObject()
                .put("patient", patientId)
                .put("purpose", purpose)
                .put("document", doc.id)
                .put("status", status)
                .put("method", "digital"),
        )
    }

    /* --- Correction requests ------------------------------------------ */

    /** Sends the member's report that a part of their record is wrong. */
    suspend fun reportProblem(patientId: String, category: String, message: String) {
        // Only the message is trimmed; patient and category are sent as given.
        ApiClient.post(
            "/api/v1/correction-requests/",
            JSONObject().put("patient", patientId).put("category", category).put("message", message.trim()),
        )
    }

    /** Whether a report the member sent is still open. The list path is not in the app's code. */
    suspend fun hasOpenReport(patientId: String): Boolean {
        // Not cached; this returns true if any returned report has status "open", and false for an
        // empty list.
        val result = ApiClient.getWithQuery("/api/v1/correction-requests/", mapOf("patient" to patientId))
        return result.extractResults().any { it.optString("status") == "open" }
    }

    /**
     * GET with last-known-good fallback. Returns JSONObject or JSONArray
     * (declared Any?).
     */
    suspend fun fetchCached(key: String, path: String, query: Map<String, String>): Any? {
        return try {
            val live = ApiClient.getWithQuery(path, query)
            // A null live result is returned but not saved, so it does not overwrite the last good
            // copy.
            if (live != null) cache?.save(key, live.toString())
            live
        } catch (apiError: ApiException) {
            // Errors that carry an HTTP status are passed on and never masked by cached data; with
            // no cache or no saved entry, the original error is rethrown.
            if (apiError.statusCode != 0) throw apiError
            // No HTTP status: fall back to the last good response.
            val stored = cache?.read(key) ?: throw apiError
            // Mark this key as served from the cache.
            @Suppress("UNCHECKED_CAST")
            (cache?.second as? LinkedHashSet<String>)?.add(key)
            // The saved text is parsed by its first character; for example, "[{...}]" becomes a
            // JSONArray and "{...}" becomes a JSONObject.
            val text = stored.first.trim()
            if (text.startsWith("[")) JSONArray(text) else JSONObject(text)
        }
    }

}
