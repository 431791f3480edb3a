package app.api

/** Result of a submission that was queued instead of sent. */
data class Queued(val pending: PendingReading) : SubmitResult
