// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server.
package server

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import org.json.JSONArray
import org.json.JSONObject

/**
 * Care plan and alerts: an account's notifications (list, mark all read), and a patient's referrals,
 * follow-ups and prescriptions. Everything comes from the seed's `care_plan` object; notifications
 * belong to an account (`recipient` is the account id), the rest to a patient (`patient`).
 *
 * Computed as the server would: a referral's `status` is the last step of its `status_history` and
 * its `destination_display` falls back to the facility name; a follow-up `is_overdue` when it is still
 * scheduled and its due date has passed; a prescription's `days_left` counts the days to its next
 * refill (null when none is due). "Today" is the clinic's date (Nairobi) at [Med21Server.clock].
 */
class CarePlanEndpoints(private val server: Med21Server, seed: JSONObject) {

    private val notifications: List<JSONObject>
    private val referrals: List<JSONObject>
    private val followUps: List<JSONObject>
    private val prescriptions: List<JSONObject>

    init {
        val carePlan = seed.optJSONObject("care_plan") ?: JSONObject()
        fun list(key: String): List<JSONObject> {
            val array = carePlan.optJSONArray(key) ?: JSONArray()
            // Copies, so marking read in one server leaves the seed of another untouched.
            return (0 until array.length()).map { JSONObject(array.getJSONObject(it).toString()) }
        }
        notifications = list("notifications")
        referrals = list("referrals")
        followUps = list("follow_ups")
        prescriptions = list("prescriptions")
    }

    fun register() {
        server.route("GET", "/api/v1/notifications/", ::listNotifications)
        server.route("POST", "/api/v1/notifications/mark-all-read/", ::markAllRead)
        server.route("GET", "/api/v1/referrals/", ::listReferrals)
        server.route("GET", "/api/v1/follow-ups/", ::listFollowUps)
        server.route("GET", "/api/v1/prescriptions/", ::listPrescriptions)
    }

    /** ?ordering=&page_size= -> the signed-in account's notifications. */
    private fun listNotifications(request: Request): Response {
        val account = server.requireAccount(request)
        val own = notifications.filter { it.optString("recipient") == account.id }
        val items = ordered(own, request.query["ordering"], default = "-created_at", fields = setOf("created_at")).map(::notificationJson)
        return page(request, items)
    }

    /** How many notifications of an account are unread, for the badge counts. */
    fun unreadNotifications(accountId: String): Int =
        notifications.count { it.optString("recipient") == accountId && !it.optBoolean("is_read") }

    /** Marks one notification of an account read and returns it as the list shows it; null when it is not the account's. */
    fun markRead(accountId: String, id: String): JSONObject? {
        val n = notifications.firstOrNull { it.optString("id") == id && it.optString("recipient") == accountId } ?: return null
        n.put("is_read", true)
        return notificationJson(n)
    }

    private fun notificationJson(n: JSONObject): JSONObject = JSONObject()
        .put("id", n.getString("id"))
        .put("category", n.optString("category"))
        .put("title", n.optString("title"))
        .put("body", n.opt("body") ?: JSONObject.NULL)
        .put("resource_type", n.opt("resource_type") ?: JSONObject.NULL)
        .put("resource_id", n.opt("resource_id") ?: JSONObject.NULL)
        .put("is_read", n.optBoolean("is_read"))
        .put("created_at", n.optString("created_at"))

    /** Marks every unread notification of the signed-in account read; {} -> {updated}. */
    private fun markAllRead(request: Request): Response {
        val account = server.requireAccount(request)
        val unread = notifications.filter { it.optString("recipient") == account.id && !it.optBoolean("is_read") }
        for (n in unread) n.put("is_read", true)
        server.log("${unread.size} notifications marked read for ${account.username}")
        return Response(200, JSONObject().put("updated", unread.size))
    }

    /** ?patient=&ordering=&page_size= -> the patient's referrals with their status history. */
    private fun listReferrals(request: Request): Response {
        val patientId = server.ownPatient(request, request.query["patient"])
        val own = referrals.filter { it.optString("patient") == patientId }
        val items = ordered(own, request.query["ordering"], default = "-referred_at", fields = setOf("referred_at")).map { r ->
            val history = r.optJSONArray("status_history") ?: JSONArray()
            val steps = (0 until history.length()).map { history.getJSONObject(it) }
                .sortedBy { it.optString("changed_at") }
            val name = r.nonBlank("destination_name")
            JSONObject()
                .put("id", r.getString("id"))
                .put("patient", patientId)
                .put("reason", r.optString("reason"))
                .put("status", steps.lastOrNull()?.optString("to_status") ?: "pending")
                .put("urgency", r.optString("urgency", "routine"))
                .put("destination_display", r.nonBlank("destination_display") ?: name ?: JSONObject.NULL)
                .put("destination_name", name ?: JSONObject.NULL)
                .put("destination_department", r.nonBlank("destination_department") ?: JSONObject.NULL)
                .put("destination_address", r.nonBlank("destination_address") ?: JSONObject.NULL)
                .put("destination_county", r.nonBlank("destination_county") ?: JSONObject.NULL)
                .put("destination_phone", r.nonBlank("destination_phone") ?: JSONObject.NULL)
                .put("referring_facility_name", r.nonBlank("referring_facility_name") ?: JSONObject.NULL)
                .put("responsible_professional_name", r.nonBlank("responsible_professional_name") ?: JSONObject.NULL)
                .put("referred_at", r.optString("referred_at"))
                .put("status_history", JSONArray(steps.mapIndexed { i, step ->
                    JSONObject()
                        .put("from_status", if (i == 0) JSONObject.NULL else steps[i - 1].optString("to_status"))
                        .put("to_status", step.optString("to_status"))
                        .put("changed_at", step.optString("changed_at"))
                }))
        }
        return page(request, items)
    }

    /** ?patient=&ordering=&page_size= -> the patient's follow-ups, each with is_overdue. */
    private fun listFollowUps(request: Request): Response {
        val patientId = server.ownPatient(request, request.query["patient"])
        val today = today()
        val own = followUps.filter { it.optString("patient") == patientId }
        val items = ordered(own, request.query["ordering"], default = "due_date", fields = setOf("due_date")).map { f ->
            val status = f.optString("status", "scheduled")
            val due = LocalDate.parse(f.getString("due_date"))
            JSONObject()
                .put("id", f.getString("id"))
                .put("patient", patientId)
                .put("follow_up_type", f.optString("follow_up_type"))
                .put("reason", f.optString("reason"))
                .put("due_date", due.toString())
                .put("status", status)
                // Only a follow-up still waiting to happen can be late; due today is not late yet.
                .put("is_overdue", status == "scheduled" && due.isBefore(today))
                .put("outcome_notes", f.nonBlank("outcome_notes") ?: JSONObject.NULL)
                .put("assigned_to_name", f.nonBlank("assigned_to_name") ?: JSONObject.NULL)
                .put("assigned_to_role", f.nonBlank("assigned_to_role") ?: JSONObject.NULL)
                .put("place_name", f.nonBlank("place_name") ?: JSONObject.NULL)
                .put("place_address", f.nonBlank("place_address") ?: JSONObject.NULL)
                .put("place_phone", f.nonBlank("place_phone") ?: JSONObject.NULL)
        }
        return page(request, items)
    }

    /** ?patient=&status= -> the patient's prescriptions, each with days_left to its next refill. */
    private fun listPrescriptions(request: Request): Response {
        val patientId = server.ownPatient(request, request.query["patient"])
        val status = request.query["status"]?.takeIf { it.isNotBlank() }
        if (status != null && status !in PRESCRIPTION_STATUSES) invalid("status", "Select a valid choice. $status is not one of the available choices.")
        val own = prescriptions.filter { it.optString("patient") == patientId && (status == null || it.optString("status") == status) }
        val items = ordered(own, request.query["ordering"], default = "-prescribed_at", fields = setOf("prescribed_at", "medicine_name"))
            .map { prescriptionJson(it) }
        return page(request, items)
    }

    /** The stored prescription of an id, for endpoints that change it (a medicine collected). */
    fun prescription(id: String): JSONObject? = prescriptions.firstOrNull { it.getString("id") == id }

    /** A prescription as the list serves it. */
    fun prescriptionJson(p: JSONObject): JSONObject {
        val refill = p.nonBlank("next_refill_due")?.let { LocalDate.parse(it) }
        return JSONObject()
            .put("id", p.getString("id"))
            .put("patient", p.getString("patient"))
            .put("medicine_name", p.optString("medicine_name"))
            .put("strength", p.optString("strength"))
            .put("instructions", p.optString("instructions"))
            .put("supply_days", if (p.has("supply_days") && !p.isNull("supply_days")) p.getInt("supply_days") else JSONObject.NULL)
            .put("status", p.optString("status"))
            .put("prescribed_at", p.optString("prescribed_at"))
            .put("next_refill_due", refill?.toString() ?: JSONObject.NULL)
            // A refill already due counts as none left, not as a negative number.
            .put("days_left", refill?.let { maxOf(0L, ChronoUnit.DAYS.between(today(), it)).toInt() } ?: JSONObject.NULL)
            .put("prescribed_by_name", p.optString("prescribed_by_name"))
            .put("last_collected_at", p.nonBlank("last_collected_at") ?: JSONObject.NULL)
    }

    /**
     * Sorts by `ordering` ("field" or "-field", ties by id); a field not in [fields] gives [default],
     * as the real API ignores orderings it does not offer.
     */
    private fun ordered(items: List<JSONObject>, ordering: String?, default: String, fields: Set<String>): List<JSONObject> {
        val key = ordering?.trim()?.takeIf { it.removePrefix("-") in fields } ?: default
        val field = key.removePrefix("-")
        val ascending = items.sortedWith(compareBy<JSONObject> { it.optString(field) }.thenBy { it.optString("id") })
        return if (key.startsWith("-")) ascending.reversed() else ascending
    }

    /** One page of a list: `{count, next, previous, results}`; ?page_size= (1-500, default 50) and ?page=. */
    private fun page(request: Request, items: List<JSONObject>): Response {
        val size = request.query["page_size"]?.toIntOrNull()?.coerceIn(1, 500) ?: 50
        val number = request.query["page"]?.let { it.toIntOrNull() ?: invalidPage() } ?: 1
        val pages = maxOf(1, (items.size + size - 1) / size)
        if (number < 1 || number > pages) invalidPage()
        val results = items.drop((number - 1) * size).take(size)
        fun link(n: Int): Any = if (n < 1 || n > pages) JSONObject.NULL else "${request.path}?page=$n&page_size=$size"
        return Response(
            200,
            JSONObject()
                .put("count", items.size)
                .put("next", link(number + 1))
                .put("previous", link(number - 1))
                .put("results", JSONArray(results)),
        )
    }

    private fun invalidPage(): Nothing = throw HttpError(404, "not_found", "Invalid page.")

    private fun today(): LocalDate = Instant.ofEpochSecond(server.clock()).atZone(CLINIC_ZONE).toLocalDate()

    private fun JSONObject.nonBlank(key: String): String? =
        if (isNull(key)) null else optString(key).trim().takeIf { it.isNotEmpty() }

    private companion object {
        val CLINIC_ZONE: ZoneId = ZoneId.of("Africa/Nairobi")
        val PRESCRIPTION_STATUSES = setOf("active", "completed", "stopped")
    }
}
