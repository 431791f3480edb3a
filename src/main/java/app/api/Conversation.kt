/*
 * Conversation summary with id, turn count, timestamps and a waiting flag.
 */
package app.api

data class Conversation(
    val id: String,
    val turns: Int,
    val createdAt: String,
    val lastMessageAt: String?,
    val waiting: Boolean,
)
