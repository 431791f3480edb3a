/*
 * Wraps the support-chat endpoints. Each suspend call sends a request through ApiClient, casts the
 * reply to a JSONObject and maps it into Conversation2 or Thread values. Listing, opening and
 * creating conversations all go through parseConversation, so a thread's header is read from the
 * same top-level keys as a list row. Outgoing text is cut to 2000 characters on both the create
 * and post paths.
 */
package app.api

import org.json.JSONArray
import org.json.JSONObject

object SupportRepository {

    /**
     * Topic codes paired with readable labels.
     */
    val TOPICS: List<Pair<String, String>> = listOf(
        "general" to "General question",
        "my_care" to "My care & readings",
        "app_help" to "Help with the app",
        "account" to "My account",
        "documents" to "Passport & documents",
    )

    suspend fun fetchUnreadCount(): Int {
        // optInt gives 0 when "count" is missing or not numeric, so a malformed reply reads as
        // nothing unread.
        val res = ApiClient.getWithQuery("/api/v1/support/unread/", emptyMap()) as JSONObject
        return res.optInt("count")
    }

    suspend fun fetchConversations(): List<Conversation2> {
        val res = ApiClient.getWithQuery(
            "/api/v1/support/conversations/",
            mapOf("page_size" to "50")
        ) as JSONObject
        // A reply without "results" becomes an empty list, and only the single page requested with
        // page_size 50 is read, with no further pages followed.
        val results = res.optJSONArray("results") ?: JSONArray()
        return (0 until results.length()).map { parseConversation(results.getJSONObject(it)) }
    }

    suspend fun fetchThread(threadId: String): Thread {
        val res = ApiClient.getWithQuery(
            "/api/v1/support/conversations/$threadId/",
            emptyMap()
        ) as JSONObject
        return parseThread(res)
    }

    suspend fun createConversation(
        topic: String,
        message: String,
        fromAssistant: Boolean = false,
        toOrganisation: Boolean = false,
    ): Thread {
        // The body is truncated to its first 2000 characters before sending, and the new thread is
        // parsed from the reply.
        val res = ApiClient.post(
            "/api/v1/support/conversations/",
            JSONObject()
                .put("topic", topic)
                .put("body", message.take(2000))
                .put("from_assistant", fromAssistant)
                .put("to_organisation", toOrganisation),
        ) as JSONObject
        return parseThread(res)
    }

    /**
     * The response is ignored, so the thread must be fetched again to see the stored message.
     */
    suspend fun postMessage(threadId: String, body: String) {
        ApiClient.post(
            "/api/v1/support/conversations/$threadId/messages/",
            JSONObject().put("body", body.take(2000))
        )
    }

    /**
     * getString throws when "id" is absent, while the opt calls fall back to defaults, such as an
     * empty string for optString.
     */
    private fun parseConversation(obj: JSONObject): Conversation2 = Conversation2(
        id = obj.getString("id"),
        topic = obj.optString("topic"),
        status = obj.optString("status"),
        withName = obj.optNonBlankString("assigned_to_name"),
        lastMessage = obj.optString("last_message"),
        lastMessageAt = obj.optNonBlankString("last_message_at"),
        unread = obj.optBoolean("unread"),
        organisationName = obj.optNonBlankString("organisation_name"),
    )

    private fun parseThread(obj: JSONObject): Thread {
        // A missing messages array yields an empty message list rather than an error.
        val messages = obj.optJSONArray("messages") ?: JSONArray()
        return Thread(
            parseConversation(obj),
            ArrayList((0 until messages.length()).map { i ->
                val m = messages.getJSONObject(i)
                // getLong throws on a message without a numeric id, which fails the whole thread,
                // and mine is true only when from_member is set.
                Message(
                    id = m.getLong("id"),
                    mine = m.optBoolean("from_member"),
                    sender = m.optString("sender_name"),
                    body = m.optString("body"),
                    createdAt = m.optString("created_at")
                )
            }),
        )
    }
}
