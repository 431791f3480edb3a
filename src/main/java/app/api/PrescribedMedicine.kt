package app.api

/** One prescription. */
data class PrescribedMedicine(
    val id: String, val name: String, val strength: String, val instructions: String,
    val supplyDays: Int, val nextRefillDue: String?, val daysLeft: Int?, val prescribedBy: String
)
