package app.api

/** What became of a submitted reading: [Saved] on the server or [Queued] in the outbox. */
sealed interface SubmitResult
