// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server.
package server

import java.time.Instant
import org.json.JSONArray
import org.json.JSONObject

/**
 * The health questionnaire: the current questionnaire, the seed's `questionnaire`
 * served as it stands, and a patient's responses to it (seeded from `questionnaire_responses`). Shapes
 * follow the app: QuestionnaireInfo and Question for the questionnaire, app/ui/SuspendTask.kt case 4 for a
 * response. An answer must be one of its question's options; a yes_no question's are always yes, no and
 * not_sure, as Question.resolvedOptions offers them.
 */
class QuestionnaireEndpoints(private val server: Med21Server, seed: JSONObject) {

    private val questionnaire: JSONObject = seed.optJSONObject("questionnaire") ?: JSONObject()
    private val responses = mutableListOf<JSONObject>()

    init {
        val list = seed.optJSONArray("questionnaire_responses") ?: JSONArray()
        for (i in 0 until list.length()) responses.add(JSONObject(list.getJSONObject(i).toString()))
    }

    fun register() {
        server.route("GET", "/api/v1/questionnaires/current/") { request ->
            server.requireAccount(request)
            if (questionnaire.length() == 0) throw HttpError(404, "not_found", "Not found.")
            Response(200, questionnaire)
        }
        server.route("GET", "/api/v1/questionnaire-responses/", ::list)
        server.route("POST", "/api/v1/questionnaire-responses/", ::send)
    }

    /** ?patient=&page_size= -> {count, next, previous, results}, newest first; only the first page is served. */
    private fun list(request: Request): Response {
        val patientId = server.ownPatient(request, request.query["patient"])
        val own = responses.filter { it.getString("patient") == patientId }
            .sortedByDescending { Instant.parse(it.getString("submitted_at")) }
        val pageSize = request.query["page_size"]?.toIntOrNull()?.coerceIn(1, MAX_PAGE_SIZE) ?: DEFAULT_PAGE_SIZE
        return Response(200, page(own, pageSize))
    }

    /** {patient, questionnaire, answers:{code: value|[values]}, context} -> 201 the response. */
    private fun send(request: Request): Response {
        request.requireFields("patient", "questionnaire")
        val patientId = server.ownPatient(request, request.json.optString("patient").trim())
        val id = request.json.optString("questionnaire").trim()
        if (id != questionnaire.optString("id")) invalid("questionnaire", "This is not the current questionnaire.")
        val answers = request.json.optJSONObject("answers") ?: invalid("answers", "Send the answers as an object.")
        if (answers.length() == 0) invalid("answers", "Answer at least one question.")
        val questions = questionnaire.optJSONArray("questions") ?: JSONArray()
        val byCode = (0 until questions.length()).map { questions.getJSONObject(it) }.associateBy { it.getString("code") }
        val details = JSONObject()
        for (code in answers.keys()) {
            val question = byCode[code]
            val allowed = question?.let { allowed(it) }
            val values = answers.opt(code).let { a -> if (a is JSONArray) (0 until a.length()).map { a.optString(it) } else listOf(a.toString()) }
            when {
                question == null -> details.put(code, JSONArray().put("Not a question of this questionnaire."))
                allowed != null && values.any { it !in allowed } -> details.put(code, JSONArray().put("Choose one of the answers offered."))
            }
        }
        if (details.length() > 0) throw HttpError(400, "invalid", "Check the highlighted fields.", details)
        val response = JSONObject()
            .put("id", "qr-${responses.size + 1}")
            .put("patient", patientId)
            .put("questionnaire", id)
            .put("answers", JSONObject(answers.toString()))
            .put("context", request.json.optString("context").trim().ifEmpty { "app" })
            .put("submitted_at", Instant.ofEpochSecond(server.clock()).toString())
        responses.add(response)
        server.log("questionnaire response ${response.getString("id")} from patient $patientId")
        return Response(201, response)
    }

    /** The values a question's answer may take; null for a text question, which takes any. */
    private fun allowed(question: JSONObject): Set<String>? {
        if (question.optString("kind") == "yes_no") return setOf("yes", "no", "not_sure")
        val options = question.optJSONArray("options") ?: JSONArray()
        if (options.length() == 0) return null
        return (0 until options.length()).map { options.getJSONObject(it).getString("value") }.toSet()
    }

    private companion object {
        const val DEFAULT_PAGE_SIZE = 50
        const val MAX_PAGE_SIZE = 500
    }
}
