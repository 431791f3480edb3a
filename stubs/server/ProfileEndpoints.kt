// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server.
package server

import java.time.Instant
import org.json.JSONArray
import org.json.JSONObject

/**
 * A patient's health profile: blood group, allergies, conditions, medications and other notes. The
 * clinic records and confirms it; a change by the patient makes it theirs (`by_member`) and it waits for
 * the clinic's confirmation again. Seeded from the seed's `health_profiles`; a patient never recorded has
 * blood group "unknown" and empty texts. The path is only the one the API notes suggest.
 */
class ProfileEndpoints(private val server: Med21Server, seed: JSONObject) {

    /** Stored profiles by patient id. */
    private val profiles = HashMap<String, JSONObject>()

    init {
        val list = seed.optJSONArray("health_profiles") ?: JSONArray()
        for (i in 0 until list.length()) {
            val profile = JSONObject(list.getJSONObject(i).toString())
            profiles[profile.getString("patient")] = profile
        }
    }

    fun register() {
        server.route("GET", "/api/v1/patients/{id}/health-profile/") { request ->
            Response(200, profileJson(server.ownPatient(request, request.param("id"))))
        }
        server.route("PATCH", "/api/v1/patients/{id}/health-profile/", ::update)
    }

    /** {blood_group?, allergies?, conditions?, medications?, other?} -> the profile; fields not sent are kept. */
    private fun update(request: Request): Response {
        val id = server.ownPatient(request, request.param("id"))
        val body = request.json
        val bloodGroup = if (body.has("blood_group")) body.optString("blood_group").trim() else null
        if (bloodGroup != null && bloodGroup !in BLOOD_GROUPS) invalid("blood_group", "\"$bloodGroup\" is not a valid choice.")
        val profile = profiles.getOrPut(id) { JSONObject().put("patient", id) }
        bloodGroup?.let { profile.put("blood_group", it) }
        for (field in TEXTS) {
            if (body.has(field)) profile.put(field, if (body.isNull(field)) "" else body.optString(field).trim())
        }
        profile
            .put("recorded_at", Instant.ofEpochSecond(server.clock()).toString())
            .put("by_member", true)
            .put("confirmed_by", JSONObject.NULL)
            .put("confirmed_at", JSONObject.NULL)
        server.log("health profile of patient $id changed by the patient")
        return Response(200, profileJson(id))
    }

    private fun profileJson(patientId: String): JSONObject {
        val profile = profiles[patientId] ?: JSONObject()
        fun textOrNull(key: String): Any = if (profile.isNull(key)) JSONObject.NULL else profile.getString(key)
        val json = JSONObject().put("blood_group", profile.optString("blood_group", "unknown"))
        for (field in TEXTS) json.put(field, if (profile.isNull(field)) "" else profile.getString(field))
        return json
            .put("recorded_at", textOrNull("recorded_at"))
            .put("by_member", profile.optBoolean("by_member"))
            .put("confirmed_by", textOrNull("confirmed_by"))
            .put("confirmed_at", textOrNull("confirmed_at"))
    }

    private companion object {
        val BLOOD_GROUPS = setOf("unknown", "A+", "A-", "B+", "B-", "AB+", "AB-", "O+", "O-")
        val TEXTS = listOf("allergies", "conditions", "medications", "other")
    }
}
