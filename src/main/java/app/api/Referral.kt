package app.api

/** Referral for the member, with its history. */
data class Referral(
    val id: String,
    val reason: String,
    val status: String,
    val urgency: String,
    val destination: String?,
    val department: String?,
    val referredAt: String?,
    val history: List<StatusStep>,
    val address: String?,
    val phone: String?,
    val fromName: String?,
    val clinician: String?,
)
