/*
 * Carries a consent purpose, whether it is valid, and optional record details.
 */
package app.api

data class ConsentState(
    val purpose: String,
    val valid: Boolean,
    val recordId: String?,
    val status: String?,
    val recordedAt: String?,
)
