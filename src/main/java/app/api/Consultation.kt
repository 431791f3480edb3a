package app.api

import java.time.ZonedDateTime

/** A booked consultation with a clinician. */
data class Consultation(
    val id: String,
    val kind: String,
    val kindLabel: String,
    val startsAt: ZonedDateTime,
    val endsAt: ZonedDateTime,
    val reason: String,
    val status: String,
    val statusLabel: String,
    val feeKes: Int,
    val clinicianName: String,
    val clinicianRole: String,
    val cancelReason: String,
    val unread: Boolean,
    val canChat: Boolean,
) {
    /** Booked, and ended no more than an hour ago (or not yet ended). */
    val isStillActive: Boolean
        get() = when (status) {
            "booked" -> endsAt.isAfter(ZonedDateTime.now().minusHours(1))
            else -> false
        }
}
