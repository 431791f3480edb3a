package app.api

/** One alert, with whether it has been read. */
data class Alert(
    val id: String,
    val category: String,
    val title: String,
    val body: String?,
    val resourceType: String?,
    val read: Boolean,
    val createdAt: String,
)
