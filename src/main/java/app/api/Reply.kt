package app.api

/** What the engine returns for one message. */
data class Reply(
    val text: String,
    val topic: String,
    val suggestions: List<String>,
    val actions: List<Action>,
    val handoff: Boolean,
    val route: String,
    val engine: String,
    val learnedId: Long?
)
