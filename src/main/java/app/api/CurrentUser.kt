package app.api

/** The signed-in user. */
data class CurrentUser(
    val id: String,
    val username: String,
    val fullName: String,
    val role: String,
    val mustChangePassword: Boolean,
    val patientId: String?,
)
