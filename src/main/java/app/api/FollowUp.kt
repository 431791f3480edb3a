package app.api

/** A planned follow-up. */
data class FollowUp(
    val id: String, val type: String, val reason: String, val dueDate: String,
    val status: String, val overdue: Boolean, val outcomeNotes: String?,
    val withName: String?, val withRole: String?,
    val placeName: String?, val placeAddress: String?, val placePhone: String?
)
