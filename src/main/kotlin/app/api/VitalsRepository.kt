package app.api

import org.json.JSONObject

/**
 * Other vitals, as `VitalsSaver` saves them. The first commit names no path;
 * /api/v1/vitals/ is the server stand-in's. Temperature and weight go as typed (blank: none).
 */
object VitalsRepository {
    suspend fun save(
        patientId: String,
        systolic: Int,
        diastolic: Int,
        pulse: Int?,
        temperature: String,
        weight: String,
        takenAt: String,
        notes: String,
    ): Any? = ApiClient.post(
        "/api/v1/vitals/",
        JSONObject()
            .put("patient", patientId)
            .put("systolic", systolic)
            .put("diastolic", diastolic)
            .put("pulse", pulse ?: JSONObject.NULL)
            .put("temperature_c", temperature.trim())
            .put("weight_kg", weight.trim())
            .put("taken_at", takenAt)
            .put("notes", notes),
    )
}
