/*
 * Holds one conversation's summary fields as an immutable value, with a hand-written string form.
 */
package app.api

data class Conversation2(
    val id: String,
    val topic: String,
    val status: String,
    val withName: String?,
    val lastMessage: String,
    val lastMessageAt: String?,
    val unread: Boolean,
    val organisationName: String?
) {
    /**
     * The printed name is Conversation, not Conversation2, and every field is listed in
     * declaration order.
     */
    override fun toString(): String =
        "Conversation(id=$id, topic=$topic, status=$status, withName=$withName, lastMessage=$lastMessage, " +
            "lastMessageAt=$lastMessageAt, unread=$unread, organisationName=$organisationName)"
}
