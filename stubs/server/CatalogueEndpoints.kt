// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server.
package server

import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import org.json.JSONArray
import org.json.JSONObject

/**
 * Programmes, screening centres and data-protection requests.
 *
 * The programme catalogue and the centres come from the seed's `catalogue` object. Choosing
 * programmes rewrites the patient record's `programme_choices` that [PatientEndpoints] serves. A
 * data-protection request belongs to the account that sent it, is answered within 30 days of being
 * received, and starts with no outcome note.
 */
class CatalogueEndpoints(private val server: Med21Server, seed: JSONObject, private val patients: PatientEndpoints) {

    /** The catalogue's programmes, in order; check-ins and check-ups read their engine. */
    val programmes: List<JSONObject>
    private val centres: List<JSONObject>
    private val requests = mutableListOf<JSONObject>()

    init {
        val catalogue = seed.optJSONObject("catalogue") ?: JSONObject()
        fun list(key: String): List<JSONObject> {
            val array = catalogue.optJSONArray(key) ?: JSONArray()
            return (0 until array.length()).map { array.getJSONObject(it) }
        }
        programmes = list("programmes")
        centres = list("screening_centres")
    }

    fun register() {
        server.route("GET", "/api/v1/programme-catalogue/") { request ->
            server.requireAccount(request)
            Response(200, JSONArray(programmes))
        }
        server.route("POST", "/api/v1/patients/{id}/programmes/", ::chooseProgrammes)
        server.route("GET", "/api/v1/screening-centres/", ::listCentres)
        server.route("GET", "/api/v1/governance/my-requests/", ::listRequests)
        server.route("POST", "/api/v1/governance/my-requests/", ::sendRequest)
    }

    /** {programmes:[codes]} -> {programmes:[codes]}; every code must be in the catalogue (available or coming soon). */
    private fun chooseProgrammes(request: Request): Response {
        val account = server.requireAccount(request)
        val id = request.param("id")
        if (account.patientId != id) {
            throw HttpError(403, "permission_denied", "You do not have permission to perform this action.")
        }
        val record = patients.patient(id) ?: throw HttpError(404, "not_found", "Not found.")
        val sent = request.json.optJSONArray("programmes") ?: invalid("programmes", "Expected a list of items.")
        val known = programmes.map { it.getString("code") }.toSet()
        val codes = (0 until sent.length()).map { sent.optString(it).trim() }.distinct()
        for (code in codes) {
            if (code !in known) invalid("programmes", "\"$code\" is not a valid choice.")
        }
        record.put("programme_choices", JSONArray(codes))
        return Response(200, JSONObject().put("programmes", JSONArray(codes)))
    }

    /**
     * ?lat=&lng=&q=&service= -> centres offering the service whose name, town, county or address holds
     * q; with a location each gets distance_km and the nearest come first, otherwise they go by name.
     */
    private fun listCentres(request: Request): Response {
        server.requireAccount(request)
        val lat = request.query["lat"]?.let { it.toDoubleOrNull() ?: invalid("lat", "A valid number is required.") }
        val lng = request.query["lng"]?.let { it.toDoubleOrNull() ?: invalid("lng", "A valid number is required.") }
        if ((lat == null) != (lng == null)) invalid(if (lat == null) "lat" else "lng", "Send both lat and lng.")
        val query = request.query["q"]?.trim()?.lowercase().orEmpty()
        val service = request.query["service"]?.trim().orEmpty()
        if (service.isNotEmpty() && service !in SERVICES) invalid("service", "\"$service\" is not a valid choice.")
        val found = centres.filter { c ->
            val services = c.optJSONArray("services")?.let { a -> (0 until a.length()).map { a.getString(it) } }.orEmpty()
            (service.isEmpty() || service in services) &&
                (query.isEmpty() || listOf("name", "town", "county", "address").any { c.optString(it).lowercase().contains(query) })
        }.map { c ->
            val distance = if (lat != null && lng != null) {
                haversineKm(lat, lng, c.getString("latitude").toDouble(), c.getString("longitude").toDouble())
            } else {
                null
            }
            c to distance
        }
        val ordered = if (lat != null) found.sortedBy { it.second } else found.sortedBy { it.first.optString("name") }
        return Response(200, JSONArray(ordered.map { (c, distance) ->
            val services = c.optJSONArray("services") ?: JSONArray()
            JSONObject()
                .put("id", c.getString("id"))
                .put("name", c.optString("name"))
                .put("county", c.optString("county"))
                .put("town", c.optString("town"))
                .put("address", c.optString("address"))
                .put("latitude", c.optString("latitude"))
                .put("longitude", c.optString("longitude"))
                .put("phone", c.optString("phone"))
                .put("opening_hours", c.optString("opening_hours"))
                .put("service_names", JSONArray((0 until services.length()).map { SERVICES[services.getString(it)] ?: services.getString(it) }))
                .put("walk_in", c.optBoolean("walk_in", true))
                .put("is_demo", c.optBoolean("is_demo"))
                .put("distance_km", distance?.let { Math.round(it * 10) / 10.0 } ?: JSONObject.NULL)
        }))
    }

    /** The signed-in account's own requests, newest first. */
    private fun listRequests(request: Request): Response {
        val account = server.requireAccount(request)
        val own = requests.filter { it.getString("account") == account.id }.reversed()
        return Response(200, JSONArray(own.map { r ->
            JSONObject(r.toString()).apply { remove("account"); remove("details") }
        }))
    }

    /** {request_type, details (at most 1000 characters, may be blank)} -> the new request with its reference and due date. */
    private fun sendRequest(request: Request): Response {
        val account = server.requireAccount(request)
        val type = request.requireString("request_type")
        val label = REQUEST_TYPES[type] ?: invalid("request_type", "\"$type\" is not a valid choice.")
        val details = if (request.json.isNull("details")) "" else request.json.optString("details").trim()
        if (details.length > 1000) invalid("details", "Ensure this field has no more than 1000 characters.")
        val received = Instant.ofEpochSecond(server.clock())
        val row = JSONObject()
            .put("account", account.id)
            .put("reference", "DPR-%05d".format(requests.size + 1))
            .put("request_type", type)
            .put("request_type_label", label)
            .put("details", details)
            .put("status", "received")
            .put("received_at", received.toString())
            .put("due_at", received.plus(30, ChronoUnit.DAYS).toString())
            .put("outcome_note", "")
        requests.add(row)
        server.log("data request ${row.getString("reference")} ($type) from ${account.username}")
        return Response(201, JSONObject(row.toString()).apply { remove("account") })
    }

    private companion object {
        /** Great-circle distance on a sphere of the Earth's mean radius. */
        fun haversineKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
            val dLat = Math.toRadians(lat2 - lat1)
            val dLng = Math.toRadians(lng2 - lng1)
            val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
            return 2 * 6371.0 * asin(sqrt(a))
        }

        val SERVICES = mapOf(
            "blood_pressure" to "Blood pressure check",
            "blood_sugar" to "Blood sugar check",
            "kidney_check" to "Kidney check",
            "cholesterol" to "Cholesterol check",
            "cervical_screening" to "Cervical cancer screening",
            "breast_screening" to "Breast cancer screening",
            "prostate_screening" to "Prostate cancer screening",
            "eye_check" to "Eye check",
            "mental_wellbeing" to "Mental wellbeing support",
            "lab_tests" to "Laboratory tests",
        )

        val REQUEST_TYPES = mapOf(
            "access" to "Access to my information",
            "correction" to "Correction of my information",
            "restriction" to "Restriction of processing",
            "objection" to "Objection to processing",
            "portability" to "Data portability",
            "deletion" to "Deletion of my information",
        )
    }
}
