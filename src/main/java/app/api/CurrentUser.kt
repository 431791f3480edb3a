package app.api

/** The signed-in user. */
data class Me(
    val id: String,
    val username: String,
    val fullName: String,
    val role: String,
    val mustChangePassword: Boolean,
    val patientId: String?,
)
