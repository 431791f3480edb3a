/*
 * Holds one health-record document as plain values; the issuer, reviewer, review time, review note
 * and AI summary may be null.
 */
package app.api

/**
 * One document on the health record.
 */
data class HealthDoc(
    val id: String,
    val category: String,
    val title: String,
    val documentDate: String,
    val issuedBy: String?,
    val fileName: String,
    val contentType: String,
    val sizeBytes: Long,
    val status: String,
    val reviewedBy: String?,
    val reviewedAt: String?,
    val reviewNote: String?,
    val byMember: Boolean,
    val aiSummary: String?,
    val createdAt: String
) {
    /**
     * This companion object is empty, so companion extension functions can be attached to
     * HealthDoc.
     */
    companion object
}
