// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server.
package server

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeParseException
import org.json.JSONArray
import org.json.JSONObject

/**
 * A patient's check-ups: for a check of a programme's checklist (the catalogue's engine.checklist), when it
 * was last done, where, and when to be reminded. One entry per check: saving a check again replaces it.
 * Seeded from the seed's `checkups`. The path is only the one the API notes suggest.
 */
class CheckupEndpoints(private val server: Med21Server, seed: JSONObject, private val catalogue: CatalogueEndpoints) {

    private class Checkup(val patientId: String, val item: String, val lastDone: LocalDate?, val place: String, val remindOn: LocalDate?)

    private val checkups = mutableListOf<Checkup>()

    init {
        val list = seed.optJSONArray("checkups") ?: JSONArray()
        for (i in 0 until list.length()) {
            val c = list.getJSONObject(i)
            checkups.add(Checkup(c.getString("patient"), c.getString("item"), c.date("last_done"), c.optString("place"), c.date("remind_on")))
        }
    }

    fun register() {
        server.route("GET", "/api/v1/checkups/") { request ->
            val patientId = server.requirePatient(request)
            Response(200, JSONArray(checkups.filter { it.patientId == patientId }.map { toJson(it) }))
        }
        server.route("POST", "/api/v1/checkups/", ::save)
    }

    /** {item, last_done (date|null), place, remind_on (date|null)} -> 201 the check-up. */
    private fun save(request: Request): Response {
        val patientId = server.requirePatient(request)
        val item = request.requireString("item")
        if (labels()[item] == null) invalid("item", "\"$item\" is not a check of any programme.")
        val body = request.json
        val lastDone = dateField(body, "last_done")
        if (lastDone != null && lastDone.isAfter(Instant.ofEpochSecond(server.clock()).atZone(CLINIC_ZONE).toLocalDate())) {
            invalid("last_done", "The date cannot be in the future.")
        }
        val checkup = Checkup(
            patientId, item, lastDone, if (body.isNull("place")) "" else body.optString("place").trim(), dateField(body, "remind_on"),
        )
        val index = checkups.indexOfFirst { it.patientId == patientId && it.item == item }
        if (index >= 0) checkups[index] = checkup else checkups.add(checkup)
        return Response(201, toJson(checkup))
    }

    private fun toJson(c: Checkup): JSONObject = JSONObject()
        .put("item", c.item)
        .put("label", labels()[c.item] ?: c.item)
        .put("last_done", c.lastDone?.toString() ?: JSONObject.NULL)
        .put("place", c.place)
        .put("remind_on", c.remindOn?.toString() ?: JSONObject.NULL)

    /** Every checklist item of the catalogue with its label; an item in several programmes keeps its first label. */
    private fun labels(): Map<String, String> {
        val labels = LinkedHashMap<String, String>()
        for (programme in catalogue.programmes) {
            val checklist = programme.optJSONObject("engine")?.optJSONArray("checklist") ?: continue
            for (i in 0 until checklist.length()) {
                val entry = checklist.getJSONObject(i)
                labels.putIfAbsent(entry.getString("item"), entry.optString("label"))
            }
        }
        return labels
    }

    /** An optional yyyy-mm-dd field of the body; blank or null is none. */
    private fun dateField(body: JSONObject, field: String): LocalDate? {
        if (body.isNull(field) || body.optString(field).isBlank()) return null
        return try {
            LocalDate.parse(body.optString(field).trim())
        } catch (e: DateTimeParseException) {
            invalid(field, "Use a date as yyyy-mm-dd.")
        }
    }

    private fun JSONObject.date(key: String): LocalDate? = if (isNull(key)) null else LocalDate.parse(getString(key))


    private companion object {
        val CLINIC_ZONE: ZoneId = ZoneId.of("Africa/Nairobi")
    }
}
