// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server.
package server

import java.time.Instant
import org.json.JSONArray
import org.json.JSONObject

/**
 * Programme check-ins: a patient answers one of a programme's check-in forms, whose
 * questions are the catalogue's engine.checkins, and lists the ones sent. A check-in asks to be contacted
 * when its form's `contact_me` question is answered "yes" (as the app reads it); it is followed up once the
 * care team has done so, which only the seed's `programme_checkins` shows here. The list path is only the
 * one the API notes suggest.
 */
class CheckInEndpoints(private val server: Med21Server, seed: JSONObject, private val catalogue: CatalogueEndpoints) {

    private class CheckIn(
        val id: String, val patientId: String, val area: String, val form: String, val title: String,
        val answers: JSONObject, val wantsContact: Boolean, val followedUp: Boolean, val at: Instant,
    ) {
        fun toJson(): JSONObject = JSONObject()
            .put("id", id).put("area", area).put("form", form).put("title", title).put("answers", answers)
            .put("wants_contact", wantsContact).put("followed_up", followedUp).put("at", at.toString())
    }

    private val checkIns = mutableListOf<CheckIn>()

    init {
        val list = seed.optJSONArray("programme_checkins") ?: JSONArray()
        for (i in 0 until list.length()) {
            val c = list.getJSONObject(i)
            val form = form(c.getString("area"), c.getString("form"))
            val answers = c.optJSONObject("answers") ?: JSONObject()
            checkIns.add(
                CheckIn(
                    id = c.getString("id"),
                    patientId = c.getString("patient"),
                    area = c.getString("area"),
                    form = c.getString("form"),
                    title = form?.optString("title") ?: c.getString("form"),
                    answers = answers,
                    wantsContact = form != null && wantsContact(form, answers),
                    followedUp = c.optBoolean("followed_up"),
                    at = Instant.parse(c.getString("at")),
                )
            )
        }
    }

    fun register() {
        server.route("POST", "/api/v1/programme-checkins/", ::send)
        server.route("GET", "/api/v1/programme-checkins/") { request ->
            val patientId = server.requirePatient(request)
            val area = request.query["area"]?.trim().orEmpty()
            val own = checkIns.filter { it.patientId == patientId && (area.isEmpty() || it.area == area) }
            Response(200, JSONArray(own.sortedByDescending { it.at }.map { it.toJson() }))
        }
    }

    /** {area, form, answers:{key: value|[values]}} -> 201 the check-in; every required question needs an answer. */
    private fun send(request: Request): Response {
        val patientId = server.requirePatient(request)
        request.requireFields("area", "form")
        val area = request.json.optString("area").trim()
        val code = request.json.optString("form").trim()
        val programme = catalogue.programmes.firstOrNull { it.getString("code") == area }
            ?: invalid("area", "\"$area\" is not a valid choice.")
        val form = form(area, code) ?: invalid("form", "\"$code\" is not a check-in of ${programme.optString("name")}.")
        val answers = request.json.optJSONObject("answers") ?: JSONObject()
        val details = JSONObject()
        for (question in form.optJSONArray("questions").objects()) {
            val key = question.getString("key")
            val values = values(answers.opt(key))
            val options = question.optJSONArray("options").objects().map { it.getString("value") }
            if (values.isEmpty() && question.optBoolean("required")) {
                details.put(key, JSONArray().put("This question needs an answer."))
            } else if (options.isNotEmpty() && values.any { it !in options }) {
                details.put(key, JSONArray().put("Choose one of the answers offered."))
            }
        }
        if (details.length() > 0) throw HttpError(400, "invalid", "Check the highlighted fields.", details)
        val checkIn = CheckIn(
            id = "pc-${checkIns.size + 1}",
            patientId = patientId,
            area = area,
            form = code,
            title = form.optString("title"),
            answers = JSONObject(answers.toString()),
            wantsContact = wantsContact(form, answers),
            followedUp = false,
            at = Instant.ofEpochSecond(server.clock()),
        )
        checkIns.add(checkIn)
        server.log("check-in ${checkIn.id} ($area/$code) from patient $patientId" + if (checkIn.wantsContact) ", asks to be contacted" else "")
        return Response(201, checkIn.toJson())
    }

    private fun form(area: String, code: String): JSONObject? {
        val programme = catalogue.programmes.firstOrNull { it.getString("code") == area } ?: return null
        return programme.optJSONObject("engine")?.optJSONArray("checkins").objects().firstOrNull { it.getString("code") == code }
    }

    private fun wantsContact(form: JSONObject, answers: JSONObject): Boolean =
        form.optJSONArray("questions").objects().any { it.getString("key") == CONTACT_KEY } && values(answers.opt(CONTACT_KEY)) == listOf("yes")

    /** An answer as its non-blank values: one for a text or a choice, several for a multiple choice. */
    private fun values(answer: Any?): List<String> = when (answer) {
        null, JSONObject.NULL -> emptyList()
        is JSONArray -> (0 until answer.length()).map { answer.optString(it).trim() }.filter { it.isNotEmpty() }
        else -> listOf(answer.toString().trim()).filter { it.isNotEmpty() }
    }



    private companion object {
        const val CONTACT_KEY = "contact_me"
    }
}
