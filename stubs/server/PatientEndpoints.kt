// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server.
package server

import java.time.Instant
import org.json.JSONArray
import org.json.JSONObject

/**
 * A patient's own record (from the seed's `patients`) and the requests to correct it: a patient
 * sends what is wrong, and a request stays "open" until the clinic resolves it. The list path is not
 * in the app's code; it is the one suggested in jobs.md §5.2 M14.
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
    }
}
