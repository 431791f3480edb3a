/*
 * Suggestion with text, an action and its target, and an integer priority.
 */
package app.api

data class Suggestion(
    val id: String,
    val text: String,
    val action: String,
    val target: String,
    val priority: Int,
)
