// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server.
package server

import java.time.Instant
import org.json.JSONArray
import org.json.JSONObject

/**
 * Conversations between a patient and the care team. A patient starts a
 * conversation with a topic and a first message, writes more messages while it is open, and closes it;
 * a closed conversation takes no new messages. Replies from the care team count as unread until the
 * patient opens the thread. Seeded from the seed's `support_conversations`; a patient sees only their
 * own conversations, and another patient's conversation is not found.
 */
class SupportEndpoints(private val server: Med21Server, seed: JSONObject) {

    private class Message(
        val id: Long, val fromMember: Boolean, val senderName: String, val body: String, val createdAt: String,
        /** Whether the patient has opened the thread since this message came; the patient's own always are. */
        var seenByMember: Boolean,
    ) {
        fun toJson(): JSONObject = JSONObject()
            .put("id", id).put("from_member", fromMember).put("sender_name", senderName)
            .put("body", body).put("created_at", createdAt)
    }

    private class Conversation(
        val id: String, val patientId: String, val topic: String, var status: String, val fromAssistant: Boolean,
        val assignedToName: String?, val organisationName: String?, val messages: MutableList<Message>,
    ) {
        val unreadCount: Int get() = messages.count { !it.fromMember && !it.seenByMember }

        fun toJson(): JSONObject {
            val last = messages.lastOrNull()
            return JSONObject()
                .put("id", id).put("topic", topic).put("status", status).put("from_assistant", fromAssistant)
                .put("assigned_to_name", assignedToName ?: JSONObject.NULL)
                .put("organisation_name", organisationName ?: JSONObject.NULL)
                .put("last_message", last?.body ?: "")
                .put("last_message_at", last?.createdAt ?: JSONObject.NULL)
                .put("unread", unreadCount > 0)
        }

        fun toThreadJson(): JSONObject = toJson().put("messages", JSONArray(messages.map { it.toJson() }))
    }

    /** The clinic each seeded patient was registered by, named on conversations sent to the organisation. */
    private val organisations: Map<String, String?>
    private val conversations = mutableListOf<Conversation>()
    private var nextMessageId: Long

    init {
        val patients = seed.optJSONArray("patients") ?: JSONArray()
        organisations = (0 until patients.length()).map { patients.getJSONObject(it) }.associate {
            it.getString("id") to if (it.isNull("registered_by_organisation_name")) null
            else it.optString("registered_by_organisation_name")
        }
        val list = seed.optJSONArray("support_conversations") ?: JSONArray()
        for (i in 0 until list.length()) {
            val c = list.getJSONObject(i)
            val messages = c.optJSONArray("messages") ?: JSONArray()
            conversations.add(
                Conversation(
                    id = c.getString("id"),
                    patientId = c.getString("patient"),
                    topic = c.optString("topic", "general"),
                    status = c.optString("status", "open"),
                    fromAssistant = c.optBoolean("from_assistant"),
                    assignedToName = if (c.isNull("assigned_to_name")) null else c.optString("assigned_to_name"),
                    organisationName = if (c.isNull("organisation_name")) null else c.optString("organisation_name"),
                    messages = (0 until messages.length()).map { messages.getJSONObject(it) }.map { m ->
                        val fromMember = m.optBoolean("from_member")
                        Message(
                            id = m.getLong("id"),
                            fromMember = fromMember,
                            senderName = m.optString("sender_name"),
                            body = m.optString("body"),
                            createdAt = m.optString("created_at"),
                            seenByMember = fromMember || m.optBoolean("seen_by_member"),
                        )
                    }.toMutableList(),
                )
            )
        }
        nextMessageId = (conversations.flatMap { it.messages }.maxOfOrNull { it.id } ?: 0L) + 1
    }

    fun register() {
        server.route("GET", "/api/v1/support/unread/") { request ->
            Response(200, JSONObject().put("count", unreadMessages(server.requirePatient(request))))
        }
        server.route("GET", "/api/v1/support/conversations/", ::listConversations)
        server.route("POST", "/api/v1/support/conversations/", ::startConversation)
        server.route("GET", "/api/v1/support/conversations/{id}/") { request ->
            val conversation = own(request)
            // Opening the thread is what marks the care team's replies as seen.
            conversation.messages.forEach { it.seenByMember = true }
            Response(200, conversation.toThreadJson())
        }
        server.route("POST", "/api/v1/support/conversations/{id}/messages/", ::postMessage)
        server.route("POST", "/api/v1/support/conversations/{id}/close/") { request ->
            val conversation = own(request)
            // Closing a closed conversation again changes nothing.
            if (conversation.status != "closed") {
                conversation.status = "closed"
                server.log("support conversation ${conversation.id} closed by patient ${conversation.patientId}")
            }
            Response(200, conversation.toJson())
        }
    }

    /** How many care-team replies a patient has not seen yet, in all their conversations. */
    fun unreadMessages(patientId: String): Int = conversations.filter { it.patientId == patientId }.sumOf { it.unreadCount }

    /** ?page_size= -> {count, next, results}, the latest activity first; only the first page is served. */
    private fun listConversations(request: Request): Response {
        val patientId = server.requirePatient(request)
        val pageSize = (request.query["page_size"]?.toIntOrNull() ?: DEFAULT_PAGE_SIZE).coerceIn(1, MAX_PAGE_SIZE)
        val own = conversations.filter { it.patientId == patientId }
            .sortedByDescending { it.messages.lastOrNull()?.createdAt ?: "" }
        return Response(
            200,
            JSONObject().put("count", own.size).put("next", JSONObject.NULL)
                .put("results", JSONArray(own.take(pageSize).map { it.toJson() })),
        )
    }

    /** {topic, body, from_assistant, to_organisation} -> the new thread, open, with its first message. */
    private fun startConversation(request: Request): Response {
        val patientId = server.requirePatient(request)
        request.requireFields("topic", "body")
        val topic = request.json.optString("topic").trim()
        if (topic !in TOPICS) invalid("topic", "\"$topic\" is not a valid choice.")
        val body = checkedBody(request)
        val conversation = Conversation(
            id = "sc-${conversations.size + 301}",
            patientId = patientId,
            topic = topic,
            status = "open",
            fromAssistant = request.json.optBoolean("from_assistant"),
            assignedToName = null,
            organisationName = if (request.json.optBoolean("to_organisation")) organisations[patientId] else null,
            messages = mutableListOf(newMessage(request, body)),
        )
        conversations.add(conversation)
        server.log("support conversation ${conversation.id} started by patient $patientId ($topic)")
        return Response(201, conversation.toThreadJson())
    }

    /** {body} -> the new message; refused once the conversation is closed. */
    private fun postMessage(request: Request): Response {
        val conversation = own(request)
        request.requireFields("body")
        if (conversation.status != "open") {
            throw HttpError(400, "conversation_closed", "This conversation is closed. Start a new one to write again.")
        }
        val message = newMessage(request, checkedBody(request))
        conversation.messages.add(message)
        return Response(201, message.toJson())
    }

    private fun newMessage(request: Request, body: String) = Message(
        id = nextMessageId++,
        fromMember = true,
        senderName = server.requireAccount(request).fullName,
        body = body,
        createdAt = Instant.ofEpochSecond(server.clock()).toString(),
        seenByMember = true,
    )

    private fun checkedBody(request: Request): String {
        val body = request.requireString("body")
        if (body.length > MAX_BODY) invalid("body", "Ensure this field has no more than $MAX_BODY characters.")
        return body
    }

    /** The conversation of the path's id, if it is the signed-in patient's; another patient's is not found. */
    private fun own(request: Request): Conversation {
        val patientId = server.requirePatient(request)
        return conversations.firstOrNull { it.id == request.param("id") && it.patientId == patientId }
            ?: throw HttpError(404, "not_found", "Not found.")
    }


    private companion object {
        val TOPICS = setOf("general", "my_care", "app_help", "account", "documents")
        const val MAX_BODY = 2000
        const val DEFAULT_PAGE_SIZE = 20
        const val MAX_PAGE_SIZE = 100
    }
}
