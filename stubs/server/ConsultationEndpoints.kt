// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server.
package server

import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import org.json.JSONArray
import org.json.JSONObject

/**
 * Consultations with a clinician: options, free slots, booking, a patient's consultations, their messages
 * and cancelling (the paths for writing a message and for cancelling are in the app's code; the others are
 * only the ones the API notes suggest).
 * Kinds, clinicians with their weekly hours and booked consultations come from the seed's `consultations`.
 * Free slots are the hours (clinic time, Nairobi) cut into slots of `slot_minutes`, from now to 14 days
 * ahead, less the slots a booked consultation holds. The clinician's messages are unread until the patient
 * opens the messages.
 */
class ConsultationEndpoints(private val server: Med21Server, seed: JSONObject) {

    private class Hours(val days: Set<DayOfWeek>, val from: LocalTime, val to: LocalTime)

    private class Clinician(val id: String, val name: String, val roleLabel: String, val facility: String, val hours: List<Hours>)

    private class Kind(val code: String, val label: String, val feeKes: Int)

    private class Message(val id: Long, val mine: Boolean, val body: String, val at: String, var seen: Boolean) {
        fun toJson(): JSONObject = JSONObject().put("id", id).put("body", body).put("mine", mine).put("at", at)
    }

    private class Consultation(
        val id: String, val patientId: String, val clinician: Clinician, val kind: Kind, val startsAt: Instant,
        val reason: String, var status: String, var cancelReason: String, val messages: MutableList<Message>,
    )

    private val slotMinutes: Long
    private val kinds: List<Kind>
    private val clinicians: List<Clinician>
    private val consultations = mutableListOf<Consultation>()
    private var nextMessageId: Long

    init {
        val settings = seed.optJSONObject("consultations") ?: JSONObject()
        slotMinutes = settings.optLong("slot_minutes", 20)
        kinds = settings.optJSONArray("kinds").objects().map { Kind(it.getString("code"), it.optString("label"), it.optInt("fee_kes")) }
        clinicians = settings.optJSONArray("clinicians").objects().map { c ->
            Clinician(
                c.getString("id"), c.optString("name"), c.optString("role_label"), c.optString("facility"),
                c.optJSONArray("hours").objects().map { h ->
                    val days = h.getJSONArray("days")
                    Hours(
                        (0 until days.length()).map { DAYS.getValue(days.getString(it)) }.toSet(),
                        LocalTime.parse(h.getString("from")),
                        LocalTime.parse(h.getString("to")),
                    )
                },
            )
        }
        for (a in settings.optJSONArray("appointments").objects()) {
            consultations.add(
                Consultation(
                    id = a.getString("id"),
                    patientId = a.getString("patient"),
                    clinician = clinicians.first { it.id == a.getString("clinician") },
                    kind = kinds.first { it.code == a.getString("kind") },
                    startsAt = ZonedDateTime.parse(a.getString("starts_at")).toInstant(),
                    reason = a.optString("reason"),
                    status = a.optString("status", "booked"),
                    cancelReason = a.optString("cancel_reason"),
                    messages = a.optJSONArray("messages").objects().map { m ->
                        Message(m.getLong("id"), m.optBoolean("mine"), m.optString("body"), m.getString("at"), m.optBoolean("seen"))
                    }.toMutableList(),
                )
            )
        }
        nextMessageId = (consultations.flatMap { it.messages }.maxOfOrNull { it.id } ?: 0L) + 1
    }

    fun register() {
        server.route("GET", "/api/v1/consultations/options/", ::options)
        server.route("GET", "/api/v1/consultations/slots/", ::slots)
        server.route("POST", "/api/v1/consultations/appointments/", ::book)
        server.route("GET", "/api/v1/consultations/appointments/") { request ->
            val patientId = server.requirePatient(request)
            val own = consultations.filter { it.patientId == patientId }.sortedBy { it.startsAt }
            Response(200, JSONArray(own.map { toJson(it) }))
        }
        server.route("GET", "/api/v1/consultations/appointments/{id}/") { request -> Response(200, toJson(own(request))) }
        server.route("GET", "/api/v1/consultations/appointments/{id}/messages/") { request ->
            val consultation = own(request)
            // Reading the messages is what marks the clinician's as seen.
            consultation.messages.forEach { it.seen = true }
            Response(200, JSONArray(consultation.messages.map { it.toJson() }))
        }
        server.route("POST", "/api/v1/consultations/appointments/{id}/messages/", ::postMessage)
        server.route("POST", "/api/v1/consultations/appointments/{id}/cancel/", ::cancel)
    }

    /** -> {enabled, slot_minutes, kinds:[{code,label,fee_kes}], clinicians:[{id,name,role_label,facility,next_slot}]}. */
    private fun options(request: Request): Response {
        server.requirePatient(request)
        return Response(
            200,
            JSONObject()
                .put("enabled", true)
                .put("slot_minutes", slotMinutes)
                .put("kinds", JSONArray(kinds.map { JSONObject().put("code", it.code).put("label", it.label).put("fee_kes", it.feeKes) }))
                .put("clinicians", JSONArray(clinicians.map { c ->
                    JSONObject()
                        .put("id", c.id).put("name", c.name).put("role_label", c.roleLabel).put("facility", c.facility)
                        .put("next_slot", freeSlots(c).firstOrNull()?.let { iso(it) } ?: JSONObject.NULL)
                })),
        )
    }

    /** ?clinician=<id> (blank or missing: any clinician) -> [start times], soonest first. */
    private fun slots(request: Request): Response {
        server.requirePatient(request)
        val id = request.query["clinician"]?.trim().orEmpty()
        val chosen = if (id.isEmpty()) clinicians else listOf(clinician(id))
        return Response(200, JSONArray(chosen.flatMap { freeSlots(it) }.distinct().sorted().map { iso(it) }))
    }

    /** {clinician ("" = any), starts_at, kind, reason} -> 201 the consultation; with any clinician, the first one free then. */
    private fun book(request: Request): Response {
        val patientId = server.requirePatient(request)
        request.requireFields("starts_at", "kind")
        val body = request.json
        val code = body.optString("kind").trim()
        val kind = kinds.firstOrNull { it.code == code } ?: invalid("kind", "\"$code\" is not a valid choice.")
        val id = if (body.isNull("clinician")) "" else body.optString("clinician").trim()
        val candidates = if (id.isEmpty()) clinicians else listOf(clinician(id))
        val startsAt = try {
            ZonedDateTime.parse(body.optString("starts_at").trim()).toInstant()
        } catch (e: DateTimeParseException) {
            invalid("starts_at", "Use an ISO-8601 date and time with its offset.")
        }
        val clinician = candidates.firstOrNull { startsAt in freeSlots(it) }
            ?: invalid("starts_at", "This time is not free. Choose another time.")
        val consultation = Consultation(
            id = "cn-${consultations.size + 801}",
            patientId = patientId,
            clinician = clinician,
            kind = kind,
            startsAt = startsAt,
            reason = if (body.isNull("reason")) "" else body.optString("reason").trim(),
            status = "booked",
            cancelReason = "",
            messages = mutableListOf(),
        )
        consultations.add(consultation)
        server.log("consultation ${consultation.id} booked by patient $patientId with ${clinician.name} at ${iso(startsAt)}")
        return Response(201, toJson(consultation))
    }

    /** {body} -> 201 the message; a cancelled consultation takes none. */
    private fun postMessage(request: Request): Response {
        val consultation = own(request)
        val body = request.requireString("body")
        if (consultation.status == "cancelled") {
            throw HttpError(400, "consultation_cancelled", "This consultation was cancelled; it takes no new messages.")
        }
        val message = Message(nextMessageId++, true, body, Instant.ofEpochSecond(server.clock()).toString(), true)
        consultation.messages.add(message)
        return Response(201, message.toJson())
    }

    /** {reason?} -> the consultation, cancelled; only one still booked and not yet started can be. */
    private fun cancel(request: Request): Response {
        val consultation = own(request)
        if (consultation.status == "cancelled") {
            throw HttpError(400, "already_cancelled", "This consultation is already cancelled.")
        }
        if (consultation.status != "booked" || !consultation.startsAt.isAfter(Instant.ofEpochSecond(server.clock()))) {
            throw HttpError(400, "consultation_past", "A consultation that has started or passed can no longer be cancelled.")
        }
        consultation.status = "cancelled"
        consultation.cancelReason = if (request.json.isNull("reason")) "" else request.json.optString("reason").trim()
        server.log("consultation ${consultation.id} cancelled by patient ${consultation.patientId}")
        return Response(200, toJson(consultation))
    }

    /** The clinician's slots that start after now and within 14 days, and that no booked consultation holds. */
    private fun freeSlots(clinician: Clinician): List<Instant> {
        val now = Instant.ofEpochSecond(server.clock())
        val end = now.plus(SLOT_DAYS, ChronoUnit.DAYS)
        val held = consultations.filter { it.clinician == clinician && it.status == "booked" }.map { it.startsAt }.toSet()
        val today = now.atZone(CLINIC_ZONE).toLocalDate()
        return (0..SLOT_DAYS).map { today.plusDays(it) }.flatMap { day ->
            clinician.hours.filter { day.dayOfWeek in it.days }.flatMap { hours ->
                val first = hours.from.toSecondOfDay() / 60L
                val last = hours.to.toSecondOfDay() / 60L - slotMinutes
                (first..last step slotMinutes).map { day.atStartOfDay(CLINIC_ZONE).plusMinutes(it).toInstant() }
            }
        }.filter { it.isAfter(now) && it.isBefore(end) && it !in held }.sorted()
    }

    private fun toJson(c: Consultation): JSONObject = JSONObject()
        .put("id", c.id)
        .put("kind", c.kind.code)
        .put("kind_label", c.kind.label)
        .put("starts_at", iso(c.startsAt))
        .put("ends_at", iso(c.startsAt.plus(slotMinutes, ChronoUnit.MINUTES)))
        .put("reason", c.reason)
        .put("status", c.status)
        .put("status_label", STATUS_LABELS[c.status] ?: c.status)
        .put("fee_kes", c.kind.feeKes)
        .put("clinician_name", c.clinician.name)
        .put("clinician_role", c.clinician.roleLabel)
        .put("cancel_reason", c.cancelReason)
        .put("unread", c.messages.any { !it.mine && !it.seen })
        .put("can_chat", c.status != "cancelled")

    /** A time as clinic time with its offset, e.g. 2026-12-17T09:00:00+03:00. */
    private fun iso(t: Instant): String = t.atZone(CLINIC_ZONE).toOffsetDateTime().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

    private fun clinician(id: String): Clinician =
        clinicians.firstOrNull { it.id == id } ?: invalid("clinician", "\"$id\" is not a valid choice.")

    /** The consultation of the path's id, if it is the signed-in patient's; another patient's is not found. */
    private fun own(request: Request): Consultation {
        val patientId = server.requirePatient(request)
        return consultations.firstOrNull { it.id == request.param("id") && it.patientId == patientId }
            ?: throw HttpError(404, "not_found", "Not found.")
    }



    private companion object {
        val CLINIC_ZONE: ZoneId = ZoneId.of("Africa/Nairobi")
        const val SLOT_DAYS = 14L
        val DAYS = mapOf(
            "mon" to DayOfWeek.MONDAY, "tue" to DayOfWeek.TUESDAY, "wed" to DayOfWeek.WEDNESDAY, "thu" to DayOfWeek.THURSDAY,
            "fri" to DayOfWeek.FRIDAY, "sat" to DayOfWeek.SATURDAY, "sun" to DayOfWeek.SUNDAY,
        )
        val STATUS_LABELS = mapOf("booked" to "Booked", "completed" to "Completed", "cancelled" to "Cancelled")
    }
}
