package app.api

/** Result of a submission that was saved. */
data class Saved(val reading: Reading) : SubmitResult
