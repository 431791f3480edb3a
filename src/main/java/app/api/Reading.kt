package app.api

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
    }
}
