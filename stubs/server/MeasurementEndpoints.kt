// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server.
package server

import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * Blood-pressure readings: a patient lists their own readings and adds
 * self-reported ones. The client's `id` on POST is an idempotency key: a reading the app queued
 * offline and sends again is stored once. The accepted ranges are this stand-in's guess at what a
 * real server checks. Seeded readings come from the seed's `measurements`.
 */
class MeasurementEndpoints(private val server: Med21Server, seed: JSONObject) {

    /** Every reading, keyed by id, in the order stored. */
    private val readings = LinkedHashMap<String, JSONObject>()

    init {
        val list = seed.optJSONArray("measurements") ?: JSONArray()
        for (i in 0 until list.length()) {
            val reading = list.getJSONObject(i)
            readings[reading.getString("id")] = reading
        }
    }

    /** A patient's readings, newest first (for the passport). */
    fun of(patientId: String): List<JSONObject> =
        readings.values.filter { it.getString("patient") == patientId }.sortedByDescending { it.getString("measured_at") }

    fun register() {
        server.route("GET", "/api/v1/measurements/", ::list)
        server.route("POST", "/api/v1/measurements/", ::add)
    }

    /** ?patient=&ordering=(-)measured_at&page_size= -> {count, next, previous, results}. */
    private fun list(request: Request): Response {
        val account = server.requireAccount(request)
        val patientId = server.ownPatient(account, request.query["patient"] ?: account.patientId)
        val ordering = request.query["ordering"] ?: "-measured_at"
        val byTime = compareBy<JSONObject> { OffsetDateTime.parse(it.getString("measured_at")).toInstant() }
        val sorted = readings.values.filter { it.getString("patient") == patientId }.sortedWith(
            when (ordering) {
                "measured_at" -> byTime
                "-measured_at" -> byTime.reversed()
                else -> invalid("ordering", "\"$ordering\" is not a valid ordering.")
            }
        )
        val pageSize = request.query["page_size"]?.let { it.toIntOrNull() ?: invalid("page_size", "A whole number is required.") }
            ?.coerceIn(1, MAX_PAGE_SIZE) ?: DEFAULT_PAGE_SIZE
        return Response(200, page(sorted, pageSize))
    }

    /**
     * {id?, patient, systolic_mmhg, diastolic_mmhg, body_position, arm, measured_at, pulse_bpm?, notes?}
     * -> 201 and the new reading, or 200 and the stored one when its id was sent before.
     */
    private fun add(request: Request): Response {
        val account = server.requireAccount(request)
        request.requireFields("patient", "systolic_mmhg", "diastolic_mmhg", "measured_at")
        val body = request.json
        val patientId = server.ownPatient(account, body.optString("patient").trim())

        val id = if (body.isNull("id") || body.optString("id").isBlank()) {
            UUID.randomUUID().toString()
        } else {
            body.optString("id").trim().also { id ->
                if (runCatching { UUID.fromString(id) }.isFailure) invalid("id", "Must be a valid UUID.")
            }
        }
        readings[id]?.let { stored ->
            // A repeat of a reading already stored: answer with it and store nothing new.
            if (stored.getString("patient") != patientId) {
                throw HttpError(409, "conflict", "A reading with this id already exists.")
            }
            server.log("measurement $id sent again; kept once")
            return Response(200, stored)
        }

        val details = JSONObject()
        fun fail(field: String, message: String) { details.put(field, JSONArray().put(message)) }
        val systolic = wholeNumber(body, "systolic_mmhg", SYSTOLIC, ::fail)
        val diastolic = wholeNumber(body, "diastolic_mmhg", DIASTOLIC, ::fail)
        val pulse = if (body.isNull("pulse_bpm")) null else wholeNumber(body, "pulse_bpm", PULSE, ::fail)
        if (systolic != null && diastolic != null && systolic <= diastolic) {
            fail("non_field_errors", "The top number (systolic) must be higher than the bottom number (diastolic).")
        }
        val position = body.optString("body_position", "sitting").trim()
        if (position !in POSITIONS) fail("body_position", "\"$position\" is not a valid choice.")
        val arm = body.optString("arm", "unknown").trim()
        if (arm !in ARMS) fail("arm", "\"$arm\" is not a valid choice.")
        val measuredAt = try {
            OffsetDateTime.parse(body.optString("measured_at").trim())
        } catch (e: DateTimeParseException) {
            fail("measured_at", "Use an ISO-8601 date and time with its offset.")
            null
        }
        // A few minutes of clock difference between phone and server are allowed.
        if (measuredAt != null && measuredAt.toEpochSecond() > server.clock() + FUTURE_SLACK_SECONDS) {
            fail("measured_at", "The time of the reading cannot be in the future.")
        }
        val notes = if (body.isNull("notes")) "" else body.optString("notes").trim()
        if (notes.length > MAX_NOTES) fail("notes", "Ensure this field has no more than $MAX_NOTES characters.")
        if (details.length() > 0) throw HttpError(400, "invalid", "Check the highlighted fields.", details)

        val reading = store(
            id, patientId, systolic!!, diastolic!!, pulse, body.optString("measured_at").trim(),
            source = "patient_self_reported", position = position, arm = arm, notes = notes.ifEmpty { null },
        )
        return Response(201, reading)
    }

    /**
     * Stores a reading a connected device sent (source "device"), if it passes the checks of [add]: the
     * ranges, systolic above diastolic and a time with its offset not in the future. Null when it fails.
     */
    fun addFromDevice(patientId: String, systolic: Int, diastolic: Int, pulse: Int?, measuredAt: String): JSONObject? {
        val at = try {
            OffsetDateTime.parse(measuredAt)
        } catch (e: DateTimeParseException) {
            return null
        }
        if (systolic !in SYSTOLIC || diastolic !in DIASTOLIC || (pulse != null && pulse !in PULSE)) return null
        if (systolic <= diastolic || at.toEpochSecond() > server.clock() + FUTURE_SLACK_SECONDS) return null
        return store(
            UUID.randomUUID().toString(), patientId, systolic, diastolic, pulse, measuredAt,
            source = "device", position = "sitting", arm = "unknown", notes = null,
        )
    }

    private fun store(
        id: String, patientId: String, systolic: Int, diastolic: Int, pulse: Int?, measuredAt: String,
        source: String, position: String, arm: String, notes: String?,
    ): JSONObject {
        val reading = JSONObject()
            .put("id", id)
            .put("patient", patientId)
            .put("systolic_mmhg", systolic)
            .put("diastolic_mmhg", diastolic)
            .put("pulse_bpm", pulse ?: JSONObject.NULL)
            .put("measured_at", measuredAt)
            .put("status", "active")
            .put("source", source)
            .put("body_position", position)
            .put("arm", arm)
            .put("quality", JSONObject.NULL)
            .put("notes", notes ?: JSONObject.NULL)
            .put("correction_reason", JSONObject.NULL)
            .put("status_reason", JSONObject.NULL)
            .put("created_at", Instant.ofEpochSecond(server.clock()).toString())
        readings[id] = reading
        server.log("measurement $id $systolic/$diastolic for patient $patientId ($source)")
        return reading
    }

    /** An integer field within [range]; anything else is reported through [fail] and gives null. */
    private fun wholeNumber(body: JSONObject, field: String, range: IntRange, fail: (String, String) -> Unit): Int? {
        val value = body.opt(field)
        val number = when (value) {
            is Int -> value
            is Long -> value.toInt()
            is String -> value.trim().toIntOrNull()
            else -> null
        }
        if (number == null) {
            fail(field, "A whole number is required.")
            return null
        }
        if (number !in range) {
            fail(field, "Must be between ${range.first} and ${range.last}.")
            return null
        }
        return number
    }

    internal companion object {
        val SYSTOLIC = 60..300
        val DIASTOLIC = 30..200
        val PULSE = 25..250
        val POSITIONS = setOf("sitting", "standing", "lying")
        val ARMS = setOf("left", "right", "unknown")
        const val MAX_NOTES = 500
        const val FUTURE_SLACK_SECONDS = 5 * 60L
        const val DEFAULT_PAGE_SIZE = 50
        const val MAX_PAGE_SIZE = 500
    }
}
