package app.api

import org.json.JSONObject

/** A single blood-pressure vital, with a factory and its source classification. */
data class Reading(
    val id: String,
    val systolic: Int?,
    val diastolic: Int?,
    val pulse: Int?,
    val measuredAt: String,
    val status: String,
    val source: String?,
    val position: String?,
    val arm: String?,
    val quality: String?,
    val notes: String?,
    val correctionReason: String?,
    val statusReason: String?,
) {
    /** True when the reading's source is one of the patient-side sources (incl. simulated devices). */
    val isPatientSourced: Boolean
        get() = source in listOf("patient_self_reported", "med21_wearable", "connected_device", "simulated")

    companion object {
        // Static field for Java callers; each model class passes its own constructor argument.
        @JvmField
        val factory = ModelFactory(19)

        /** One reading as the server sends it (GET and POST /api/v1/measurements/). */
        fun fromJson(json: JSONObject): Reading = Reading(
            id = json.getString("id"),
            systolic = json.optIntOrNull("systolic_mmhg"),
            diastolic = json.optIntOrNull("diastolic_mmhg"),
            pulse = json.optIntOrNull("pulse_bpm"),
            measuredAt = json.getString("measured_at"),
            status = json.optString("status"),
            source = json.optNonBlankString("source"),
            position = json.optNonBlankString("body_position"),
            arm = json.optNonBlankString("arm"),
            quality = json.optNonBlankString("quality"),
            notes = json.optNonBlankString("notes"),
            correctionReason = json.optNonBlankString("correction_reason"),
            statusReason = json.optNonBlankString("status_reason"),
        )
    }
}
