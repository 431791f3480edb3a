// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server.
package server

import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import org.json.JSONArray
import org.json.JSONObject

/**
 * Other vitals a patient records (the API notes name no path for them: /api/v1/vitals/ is this stand-in's
 * choice). Every value is optional but one must be given; blood pressure and pulse take the ranges of
 * [MeasurementEndpoints], temperature and weight ranges are this stand-in's guess. The app sends
 * temperature and weight as typed, so a number in a string is read as a number and a blank one as none.
 * Seeded from the seed's `vitals`.
 */
class VitalsEndpoints(private val server: Med21Server, seed: JSONObject) {

    private val records = mutableListOf<JSONObject>()
    private var nextId = 201

    init {
        val list = seed.optJSONArray("vitals") ?: JSONArray()
        for (i in 0 until list.length()) records.add(JSONObject(list.getJSONObject(i).toString()))
    }

    fun register() {
        server.route("GET", "/api/v1/vitals/") { request ->
            val account = server.requireAccount(request)
            val patientId = server.ownPatient(account, request.query["patient"] ?: account.patientId)
            val own = records.filter { it.getString("patient") == patientId }
                .sortedByDescending { OffsetDateTime.parse(it.getString("taken_at")).toInstant() }
            Response(200, JSONArray(own))
        }
        server.route("POST", "/api/v1/vitals/", ::add)
    }

    /** {patient, systolic?, diastolic?, pulse?, temperature_c?, weight_kg?, taken_at, notes} -> 201 the record. */
    private fun add(request: Request): Response {
        request.requireFields("patient", "taken_at")
        val body = request.json
        val patientId = server.ownPatient(request, body.optString("patient").trim())
        val details = JSONObject()
        fun value(field: String, range: ClosedFloatingPointRange<Double>, whole: Boolean): Number? {
            val raw = body.opt(field)
            if (raw == null || raw == JSONObject.NULL || raw.toString().isBlank()) return null
            val number = raw.toString().trim().toDoubleOrNull()
            if (number == null || number !in range || (whole && number % 1.0 != 0.0)) {
                val message = if (whole) "A whole number between ${range.start.toInt()} and ${range.endInclusive.toInt()} is required."
                else "A number between ${range.start} and ${range.endInclusive} is required."
                details.put(field, JSONArray().put(message))
                return null
            }
            return if (whole) number.toInt() else number
        }
        val systolic = value("systolic", MeasurementEndpoints.SYSTOLIC.toRange(), whole = true)
        val diastolic = value("diastolic", MeasurementEndpoints.DIASTOLIC.toRange(), whole = true)
        val pulse = value("pulse", MeasurementEndpoints.PULSE.toRange(), whole = true)
        val temperature = value("temperature_c", TEMPERATURE_C, whole = false)
        val weight = value("weight_kg", WEIGHT_KG, whole = false)
        val takenAt = body.optString("taken_at").trim()
        try {
            OffsetDateTime.parse(takenAt)
        } catch (e: DateTimeParseException) {
            details.put("taken_at", JSONArray().put("Use an ISO-8601 date and time with its offset."))
        }
        if (details.length() > 0) throw HttpError(400, "invalid", "Check the highlighted fields.", details)
        if (listOf(systolic, diastolic, pulse, temperature, weight).all { it == null }) {
            invalid("non_field_errors", "Enter at least one value.")
        }
        val record = JSONObject()
            .put("id", "v-${nextId++}")
            .put("patient", patientId)
            .put("systolic", systolic ?: JSONObject.NULL)
            .put("diastolic", diastolic ?: JSONObject.NULL)
            .put("pulse", pulse ?: JSONObject.NULL)
            .put("temperature_c", temperature ?: JSONObject.NULL)
            .put("weight_kg", weight ?: JSONObject.NULL)
            .put("taken_at", takenAt)
            .put("notes", if (body.isNull("notes")) "" else body.optString("notes").trim())
            .put("created_at", Instant.ofEpochSecond(server.clock()).toString())
        records.add(record)
        server.log("vitals ${record.getString("id")} for patient $patientId")
        return Response(201, record)
    }

    private fun IntRange.toRange() = first.toDouble()..last.toDouble()

    private companion object {
        val TEMPERATURE_C = 30.0..45.0
        val WEIGHT_KG = 2.0..400.0
    }
}
