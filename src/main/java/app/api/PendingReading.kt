/*
 * Holds a self-reported reading that has not been sent and turns it into either a Reading value or
 * a JSON object. Because the class is immutable, withError returns a changed copy instead of
 * editing it in place.
 */
package app.api

import org.json.JSONObject

// A self-reported blood pressure reading that has not been submitted yet.
data class PendingReading(
    val id: String,
    val patientId: String,
    val systolic: Int,
    val diastolic: Int,
    val pulse: Int?,
    val position: String,
    val arm: String,
    val measuredAt: String,
    val notes: String,
    val error: String?
) {
    fun withError(error: String?): PendingReading = copy(error = error)

    /**
     * Status becomes not_sent when an error is recorded and waiting otherwise; blank notes map to
     * null, and the error text becomes statusReason.
     */
    fun toSubmission(): Reading = Reading(
        id = id,
        systolic = systolic,
        diastolic = diastolic,
        pulse = pulse,
        measuredAt = measuredAt,
        status = if (error != null) "not_sent" else "waiting",
        source = "patient_self_reported",
        position = position,
        arm = arm,
        notes = notes.takeIf { it.isNotBlank() },
        quality = null,
        correctionReason = null,
        statusReason = error
    )

    /**
     * The pulse_bpm and notes keys appear only when pulse is non-null or notes are non-blank, and
     * the error is never written.
     */
    fun toJson(): JSONObject = JSONObject()
        .put("id", id)
        .put("patient", patientId)
        .put("systolic_mmhg", systolic)
        .put("diastolic_mmhg", diastolic)
        .put("body_position", position)
        .put("arm", arm)
        .put("measured_at", measuredAt)
        .also { if (pulse != null) it.put("pulse_bpm", pulse) }
        .also { if (notes.isNotBlank()) it.put("notes", notes) }
}
