// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server.
package server

import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import org.json.JSONArray
import org.json.JSONObject

/**
 * What a patient tells the care team about their medicines: a prescription collected, how the week's
 * medicines went, and a medicine out of stock at a place (the paths for collected and the weekly answers
 * are in neither the app's code nor the API notes, they are the contract's). Collecting a prescription
 * starts a new supply: its next refill is due `supply_days` after.
 * One weekly answer a week, a second replaces it; answers and reasons are the app's codes
 * (PrescriptionRepository). Weekly answers are seeded from the seed's `adherence`.
 */
class MedicineEndpoints(private val server: Med21Server, seed: JSONObject, private val carePlan: CarePlanEndpoints) {

    private val adherence = mutableListOf<JSONObject>()
    private val stockOuts = mutableListOf<JSONObject>()
    private var nextAdherenceId: Int

    init {
        val list = seed.optJSONArray("adherence") ?: JSONArray()
        for (i in 0 until list.length()) adherence.add(JSONObject(list.getJSONObject(i).toString()))
        nextAdherenceId = adherence.size + 1
    }

    fun register() {
        server.route("POST", "/api/v1/prescriptions/{id}/collected/", ::collected)
        server.route("POST", "/api/v1/adherence/", ::answerWeek)
        server.route("GET", "/api/v1/adherence/") { request ->
            val patientId = server.requirePatient(request)
            val own = adherence.filter { it.getString("patient") == patientId }.sortedByDescending { it.getString("week") }
            Response(200, JSONArray(own))
        }
        server.route("POST", "/api/v1/stock-outs/", ::stockOut)
    }

    /** {collected_on? (date, default today)} -> the prescription with last_collected_at and its next refill. */
    private fun collected(request: Request): Response {
        val patientId = server.requirePatient(request)
        val prescription = carePlan.prescription(request.param("id"))?.takeIf { it.getString("patient") == patientId }
            ?: throw HttpError(404, "not_found", "Not found.")
        val now = Instant.ofEpochSecond(server.clock())
        val today = now.atZone(CLINIC_ZONE).toLocalDate()
        val body = request.json
        val on = if (body.isNull("collected_on") || body.optString("collected_on").isBlank()) {
            today
        } else {
            date(body, "collected_on")
        }
        if (on.isAfter(today)) invalid("collected_on", "The date cannot be in the future.")
        // Collected today: now; on an earlier day: the start of that day, clinic time.
        val at = if (on == today) now.atZone(CLINIC_ZONE) else on.atStartOfDay(CLINIC_ZONE)
        prescription.put("last_collected_at", at.toOffsetDateTime().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
        if (!prescription.isNull("supply_days")) {
            prescription.put("next_refill_due", on.plusDays(prescription.getLong("supply_days")).toString())
        }
        server.log("prescription ${prescription.getString("id")} collected on $on by patient $patientId")
        return Response(200, carePlan.prescriptionJson(prescription))
    }

    /** {week (its Monday), answer, reasons:[codes], note} -> 201 the answer, replacing that week's. */
    private fun answerWeek(request: Request): Response {
        val patientId = server.requirePatient(request)
        request.requireFields("week", "answer")
        val body = request.json
        val week = date(body, "week")
        if (week.dayOfWeek != DayOfWeek.MONDAY) invalid("week", "Send the Monday the week starts on.")
        if (week.isAfter(Instant.ofEpochSecond(server.clock()).atZone(CLINIC_ZONE).toLocalDate())) {
            invalid("week", "This week has not started yet.")
        }
        val answer = body.optString("answer").trim()
        if (answer !in ANSWERS) invalid("answer", "\"$answer\" is not a valid choice.")
        val sent = body.optJSONArray("reasons") ?: JSONArray()
        val reasons = (0 until sent.length()).map { sent.optString(it).trim() }.distinct()
        reasons.firstOrNull { it !in REASONS }?.let { invalid("reasons", "\"$it\" is not a valid choice.") }
        val row = JSONObject()
            .put("id", "ad-${nextAdherenceId++}")
            .put("patient", patientId)
            .put("week", week.toString())
            .put("answer", answer)
            .put("reasons", JSONArray(reasons))
            .put("note", if (body.isNull("note")) "" else body.optString("note").trim())
            .put("at", Instant.ofEpochSecond(server.clock()).toString())
        adherence.removeAll { it.getString("patient") == patientId && it.getString("week") == week.toString() }
        adherence.add(row)
        return Response(201, row)
    }

    /** {medicine_name (at most 150 characters), place (at most 200)} -> 201 the report. */
    private fun stockOut(request: Request): Response {
        val patientId = server.requirePatient(request)
        request.requireFields("medicine_name", "place")
        val medicine = request.json.optString("medicine_name").trim()
        val place = request.json.optString("place").trim()
        if (medicine.length > 150) invalid("medicine_name", "Ensure this field has no more than 150 characters.")
        if (place.length > 200) invalid("place", "Ensure this field has no more than 200 characters.")
        val report = JSONObject()
            .put("id", "so-${stockOuts.size + 1}")
            .put("patient", patientId)
            .put("medicine_name", medicine)
            .put("place", place)
            .put("reported_at", Instant.ofEpochSecond(server.clock()).toString())
        stockOuts.add(report)
        server.log("stock-out of $medicine at $place reported by patient $patientId")
        return Response(201, report)
    }

    private fun date(body: JSONObject, field: String): LocalDate = try {
        LocalDate.parse(body.optString(field).trim())
    } catch (e: DateTimeParseException) {
        invalid(field, "Use a date as yyyy-mm-dd.")
    }


    private companion object {
        val CLINIC_ZONE: ZoneId = ZoneId.of("Africa/Nairobi")
        val ANSWERS = setOf("took_all", "missed_some", "missed_most", "stopped")
        val REASONS = setOf("forgot", "cost", "out_of_stock", "side_effects", "felt_better", "distance", "other")
    }
}
