// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server.
package server

import java.time.Instant
import org.json.JSONArray
import org.json.JSONObject

/**
 * The MED21 AI assistant (every path here is only the API notes' suggestion). The
 * "engine" is the keyword table of the seed's `assistant.topics`: the first topic with a keyword in the
 * text sent gives the reply's text, suggestions and actions, else `assistant.fallback` does. A topic with
 * `handoff` is a request to talk to a person and sends the app to the care team. Each reply gets a number
 * (`learned_id`) the app votes on. Saved chats come from the seed's `assistant_conversations`, whose user
 * messages are answered by the same table when the server loads; a patient sees only their own.
 */
class AssistantEndpoints(private val server: Med21Server, seed: JSONObject) {

    private class Topic(
        val topic: String, val keywords: List<Regex>, val text: String, val suggestions: JSONArray,
        val actions: JSONArray, val handoff: Boolean,
    )

    private class Message(val id: Long, val role: String, val text: String, val createdAt: String, val reply: JSONObject?) {
        fun toJson(): JSONObject {
            val json = JSONObject().put("id", id).put("role", role).put("text", text).put("created_at", createdAt)
            if (reply != null) json.put("reply", reply)
            return json
        }
    }

    private class Conversation(val id: String, val patientId: String, val createdAt: String) {
        val messages = mutableListOf<Message>()
        val lastMessageAt: String? get() = messages.lastOrNull()?.createdAt

        /** Replies are made at once, so no conversation is ever left waiting for one. */
        fun toJson(): JSONObject = JSONObject()
            .put("id", id).put("turns", messages.count { it.role == "user" }).put("created_at", createdAt)
            .put("last_message_at", lastMessageAt ?: JSONObject.NULL).put("waiting", false)
    }

    private val info = seed.optJSONObject("assistant") ?: JSONObject()
    private val engine = info.optString("engine", "keywords")
    private val topics = info.optJSONArray("topics").objects().map(::topic)
    private val fallback = topic(info.optJSONObject("fallback") ?: JSONObject().put("topic", "general"))
    private val conversations = mutableListOf<Conversation>()

    /** The patient each reply was made for, by learned id, and the votes given on them. */
    private val replyOwners = mutableMapOf<Long, String>()
    private val votes = mutableMapOf<Long, Boolean>()
    private var nextId = 1L
    private var nextConversationId = 201

    init {
        for (c in seed.optJSONArray("assistant_conversations").objects()) {
            val conversation = Conversation(c.getString("id"), c.getString("patient"), c.getString("created_at"))
            for (m in c.optJSONArray("messages").objects()) {
                exchange(conversation, m.getString("text"), m.getString("created_at"))
            }
            conversations.add(conversation)
        }
    }

    fun register() {
        server.route("GET", "/api/v1/assistant/") { request ->
            server.requirePatient(request)
            Response(
                200,
                JSONObject().put("engine", engine)
                    .put("starters", info.optJSONArray("starters") ?: JSONArray())
                    .put("disclaimer", info.optString("disclaimer"))
                    .put("highlights", info.optJSONArray("highlights") ?: JSONArray()),
            )
        }
        server.route("GET", "/api/v1/assistant/conversations/") { request ->
            val patientId = server.requirePatient(request)
            val own = conversations.filter { it.patientId == patientId }
                .sortedByDescending { it.lastMessageAt ?: it.createdAt }
            Response(200, JSONObject().put("results", JSONArray(own.map { it.toJson() })))
        }
        server.route("POST", "/api/v1/assistant/conversations/") { request ->
            val conversation = Conversation("ac-${nextConversationId++}", server.requirePatient(request), now())
            conversations.add(conversation)
            Response(201, conversation.toJson())
        }
        server.route("GET", "/api/v1/assistant/conversations/{id}/messages/") { request ->
            Response(200, JSONArray(own(request).messages.map { it.toJson() }))
        }
        server.route("POST", "/api/v1/assistant/conversations/{id}/messages/") { request ->
            val conversation = own(request)
            sent(exchange(conversation, request.requireString("text"), now()))
        }
        server.route("POST", "/api/v1/assistant/conversations/{id}/delete/") { request ->
            conversations.remove(own(request))
            Response(200, JSONObject())
        }
        server.route("POST", "/api/v1/assistant/reply/") { request ->
            val patientId = server.requirePatient(request)
            sent(reply(patientId, request.requireString("text")))
        }
        server.route("POST", "/api/v1/assistant/feedback/", ::feedback)
    }

    /** {learned_id, helpful} -> {}; a vote on a reply made for another patient is not found. */
    private fun feedback(request: Request): Response {
        val patientId = server.requirePatient(request)
        request.requireFields("learned_id", "helpful")
        val learnedId = request.json.opt("learned_id").let { (it as? Number)?.toLong() ?: it.toString().toLongOrNull() }
            ?: invalid("learned_id", "A whole number is required.")
        val helpful = request.json.opt("helpful") as? Boolean ?: invalid("helpful", "Must be true or false.")
        if (replyOwners[learnedId] != patientId) throw HttpError(404, "not_found", "Not found.")
        votes[learnedId] = helpful
        server.log("assistant reply $learnedId voted ${if (helpful) "helpful" else "not helpful"}")
        return Response(200, JSONObject())
    }

    /** Adds the user's message and the reply to it to [conversation]; returns the reply. */
    private fun exchange(conversation: Conversation, text: String, at: String): JSONObject {
        conversation.messages.add(Message(nextId++, "user", text, at, null))
        val reply = reply(conversation.patientId, text)
        conversation.messages.add(Message(reply.getLong("learned_id"), "assistant", reply.getString("text"), at, reply))
        return reply
    }

    private fun reply(patientId: String, text: String): JSONObject {
        val lower = text.lowercase()
        val topic = topics.firstOrNull { t -> t.keywords.any { it.containsMatchIn(lower) } } ?: fallback
        val learnedId = nextId++
        replyOwners[learnedId] = patientId
        return JSONObject()
            .put("text", topic.text)
            .put("topic", topic.topic)
            .put("suggestions", topic.suggestions)
            .put("actions", topic.actions)
            .put("handoff", topic.handoff)
            .put("route", if (topic.handoff) "care_team" else "")
            .put("engine", engine)
            .put("learned_id", learnedId)
    }

    private fun sent(reply: JSONObject) = Response(200, JSONObject().put("pending", false).put("reply", reply))

    private fun topic(t: JSONObject) = Topic(
        topic = t.getString("topic"),
        // A keyword matches as whole words, so "bp" is not found in "bpm".
        keywords = (t.optJSONArray("keywords") ?: JSONArray()).let { k ->
            (0 until k.length()).map { Regex("(?<![a-z])" + Regex.escape(k.getString(it).lowercase()) + "(?![a-z])") }
        },
        text = t.optString("text"),
        suggestions = t.optJSONArray("suggestions") ?: JSONArray(),
        actions = t.optJSONArray("actions") ?: JSONArray(),
        handoff = t.optBoolean("handoff"),
    )

    /** The conversation of the path's id, if it is the signed-in patient's; another patient's is not found. */
    private fun own(request: Request): Conversation {
        val patientId = server.requirePatient(request)
        return conversations.firstOrNull { it.id == request.param("id") && it.patientId == patientId }
            ?: throw HttpError(404, "not_found", "Not found.")
    }


    private fun now() = Instant.ofEpochSecond(server.clock()).toString()
}
