// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server.
package server

import java.time.Instant
import org.json.JSONArray
import org.json.JSONObject

/**
 * A patient's own record (from the seed's `patients`) and the requests to correct it: a patient
 * sends what is wrong, and a request stays "open" until the clinic resolves it. The list path is not
 * in the app's code; it is the one suggested in the API notes.
 */
class PatientEndpoints(private val server: Med21Server, seed: JSONObject) {

    /** The seed's `patients`, read on each request so that records added at run time (sign-up) are found. */
    private val list: JSONArray = seed.optJSONArray("patients") ?: JSONArray().also { seed.put("patients", it) }
    private val patients: Map<String, JSONObject>
        get() = (0 until list.length()).map { list.getJSONObject(it) }.associateBy { it.getString("id") }
    // The seed's `correction_requests`: requests the clinic has already answered.
    private val corrections = seed.optJSONArray("correction_requests").objects().toMutableList()

    /** The stored record of a patient (the one GET /api/v1/patients/<id>/ serves), for endpoints that change it. */
    fun patient(id: String): JSONObject? = patients[id]

    fun register() {
        server.route("GET", "/api/v1/patients/{id}/") { request ->
            val id = server.ownPatient(request, request.param("id"))
            Response(200, patients[id] ?: throw HttpError(404, "not_found", "Not found."))
        }
        server.route("GET", "/api/v1/correction-requests/") { request ->
            val id = server.ownPatient(request, request.query["patient"])
            Response(200, JSONArray(corrections.filter { it.getString("patient") == id }))
        }
        server.route("POST", "/api/v1/correction-requests/", ::sendCorrection)
        server.route("PATCH", "/api/v1/patients/{id}/my-details/", ::updateMyDetails)
    }

    /**
     * The patient's own contact details: {preferred_language?, sms_reminders?, phone_number?,
     * county?, sub_county?, ward?, village?, emergency_contact_name?, emergency_contact_phone?,
     * emergency_contact_relationship?} -> the record. A phone must be a Kenyan mobile number and the
     * patient's own cannot be left empty; nothing changes when a field is refused.
     */
    private fun updateMyDetails(request: Request): Response {
        val id = server.ownPatient(request, request.param("id"))
        val record = patients[id] ?: throw HttpError(404, "not_found", "Not found.")
        val body = request.json
        if (body.has("preferred_language") && body.optString("preferred_language") !in LANGUAGES) {
            invalid("preferred_language", "\"${body.optString("preferred_language")}\" is not a valid choice.")
        }
        if (body.has("phone_number") && body.optString("phone_number").isBlank()) invalid("phone_number", "Enter your phone number.")
        for (field in PHONES) {
            val phone = body.optString(field).trim().replace(" ", "")
            if (phone.isNotEmpty() && !KENYAN_MOBILE.matches(phone)) invalid(field, "Enter a mobile number like 0712 345678 or +254712345678.")
        }
        for (field in TEXTS) if (body.optString(field).length > 100) invalid(field, "Keep this under 100 characters.")
        for (field in PHONES + TEXTS + "preferred_language") if (body.has(field)) record.put(field, body.optString(field).trim())
        if (body.has("sms_reminders")) record.put("sms_reminders", body.optBoolean("sms_reminders"))
        server.log("contact details of patient $id changed by the patient")
        return Response(200, record)
    }

    /** {patient, category, message} -> the new request, open. */
    private fun sendCorrection(request: Request): Response {
        request.requireFields("patient", "category", "message")
        val id = server.ownPatient(request, request.json.optString("patient").trim())
        val category = request.json.optString("category").trim()
        if (category !in CATEGORIES) {
            val message = "\"$category\" is not a valid choice."
            throw HttpError(400, "invalid", message, JSONObject().put("category", JSONArray().put(message)))
        }
        val correction = JSONObject()
            .put("id", "cq-${corrections.size + 1}")
            .put("patient", id)
            .put("category", category)
            .put("message", request.json.optString("message").trim())
            .put("status", "open")
            .put("created_at", Instant.ofEpochSecond(server.clock()).toString())
            .put("resolved_at", JSONObject.NULL)
            .put("note", JSONObject.NULL)
        corrections.add(correction)
        return Response(201, correction)
    }

    private companion object {
        val CATEGORIES = setOf("details", "emergency_contact", "other")
        val LANGUAGES = setOf("en", "sw")
        val PHONES = listOf("phone_number", "emergency_contact_phone")
        val TEXTS = listOf("county", "sub_county", "ward", "village", "emergency_contact_name", "emergency_contact_relationship")
        val KENYAN_MOBILE = Regex("""(\+254|0)[17]\d{8}""")
    }
}
