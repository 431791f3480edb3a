package app.api

/**
 * A data request and its status. [dueAt] and [reply] may be missing.
 */
data class DataRequest(
    val reference: String,
    val typeLabel: String,
    val status: String,
    val receivedAt: String,
    val dueAt: String?,
    val reply: String?,
)
