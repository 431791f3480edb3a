package app.ui4

import app.api.Action
import app.api.Reply

// One message in the AI chat; mine is true for the user's own messages.
data class AiMessage(
    val mine: Boolean,
    val text: String,
    val suggestions: List<String> = emptyList(),
    val actions: List<Action> = emptyList(),
    val handoff: Boolean = false,
    val reply: Reply? = null,
    val vote: Boolean? = null
)
