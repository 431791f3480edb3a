package app.api

/** A correction the member reported. */
data class Correction(
    val id: String,
    val category: String,
    val message: String,
    val status: String,
    val createdAt: String,
    val resolvedAt: String?,
    val note: String?,
)
