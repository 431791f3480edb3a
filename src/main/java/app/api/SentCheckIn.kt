package app.api

/**
 * One check-in form that was sent.
 */
data class SentCheckIn(
    val form: String,
    val title: String,
    val wantsContact: Boolean,
    val followedUp: Boolean,
    val at: String,
)
