/*
 * Holds a health profile's text fields, plus who recorded and confirmed it.
 */
package app.api

data class HealthProfile(
    val bloodGroup: String,
    val allergies: String,
    val conditions: String,
    val medications: String,
    val other: String,
    val recordedAt: String?,
    val byMember: Boolean,
    val confirmedBy: String?,
    val confirmedAt: String?
) {
    companion object {
        /**
         * Allowed blood group values, with "unknown" first and then the eight ABO/Rh groups.
         */
        val BLOOD_GROUPS = listOf("unknown", "A+", "A-", "B+", "B-", "AB+", "AB-", "O+", "O-")
    }
}
