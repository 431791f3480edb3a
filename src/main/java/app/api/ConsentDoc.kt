package app.api

/**
 * A consent document the user can review.
 */
data class ConsentDoc(
    val id: String,
    val purpose: String,
    val version: String,
    val title: String,
    val summary: String?,
    val fullText: String
)
