// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server.
package server

import java.time.Instant
import java.time.OffsetDateTime
import org.json.JSONArray
import org.json.JSONObject

/**
 * A patient's connected blood-pressure devices and the readings they upload (the paths are only the API
 * notes' suggestions). Adding a device whose serial the patient already has gives
 * back that device. An upload counts a reading whose `ref` the device sent before as a duplicate, rejects
 * one that [MeasurementEndpoints.addFromDevice] refuses, and stores the rest as the patient's measurements.
 * Seeded from the seed's `devices`; another patient's device is not found.
 */
class DeviceEndpoints(private val server: Med21Server, seed: JSONObject, private val measurements: MeasurementEndpoints) {

    private class Device(
        val id: String, val patientId: String, val type: String, val manufacturer: String, val model: String,
        val serial: String, val simulated: Boolean,
    ) {
        /** The refs of the readings stored from this device. */
        val refs = mutableSetOf<String>()
        var lastReadingAt: Instant? = null

        fun toJson(): JSONObject = JSONObject()
            .put("id", id).put("type", type).put("type_label", TYPES.getValue(type))
            .put("manufacturer", manufacturer).put("model", model).put("serial", serial)
            .put("simulated", simulated).put("active", true).put("readings", refs.size)
            .put("last_reading_at", lastReadingAt?.toString() ?: JSONObject.NULL)
    }

    private val devices = mutableListOf<Device>()
    private var nextId = 201

    init {
        val list = seed.optJSONArray("devices") ?: JSONArray()
        for (i in 0 until list.length()) {
            val d = list.getJSONObject(i)
            devices.add(
                Device(
                    d.getString("id"), d.getString("patient"), d.getString("type"), d.getString("manufacturer"),
                    d.getString("model"), d.getString("serial"), d.optBoolean("simulated"),
                )
            )
        }
    }

    fun register() {
        server.route("GET", "/api/v1/devices/") { request ->
            val patientId = server.requirePatient(request)
            Response(200, JSONArray(devices.filter { it.patientId == patientId }.map { it.toJson() }))
        }
        server.route("POST", "/api/v1/devices/", ::add)
        server.route("POST", "/api/v1/devices/{id}/readings/", ::upload)
    }

    /** {type, manufacturer, model, serial, simulated} -> 201 the new device, or 200 the one with that serial. */
    private fun add(request: Request): Response {
        val patientId = server.requirePatient(request)
        request.requireFields("type", "manufacturer", "model", "serial")
        val body = request.json
        val serial = body.optString("serial").trim()
        devices.firstOrNull { it.patientId == patientId && it.serial == serial }?.let { return Response(200, it.toJson()) }
        val type = body.optString("type").trim()
        if (type !in TYPES) invalid("type", "\"$type\" is not a valid choice.")
        val device = Device(
            "dev-${nextId++}", patientId, type, body.optString("manufacturer").trim(), body.optString("model").trim(),
            serial, body.optBoolean("simulated"),
        )
        devices.add(device)
        server.log("device ${device.id} ($serial) added for patient $patientId")
        return Response(201, device.toJson())
    }

    /** {readings:[{ref, systolic, diastolic, pulse, at}]} -> {created, duplicates, rejected}. */
    private fun upload(request: Request): Response {
        val patientId = server.requirePatient(request)
        val device = devices.firstOrNull { it.id == request.param("id") && it.patientId == patientId }
            ?: throw HttpError(404, "not_found", "Not found.")
        val readings = request.json.optJSONArray("readings") ?: invalid("readings", "A list of readings is required.")
        var created = 0
        var duplicates = 0
        var rejected = 0
        for (i in 0 until readings.length()) {
            val r = readings.optJSONObject(i)
            val ref = r?.optString("ref")?.trim().orEmpty()
            if (ref in device.refs) {
                duplicates++
                continue
            }
            val systolic = (r?.opt("systolic") as? Number)?.toInt()
            val diastolic = (r?.opt("diastolic") as? Number)?.toInt()
            val pulse = (r?.opt("pulse") as? Number)?.toInt()
            val at = r?.optString("at")?.trim().orEmpty()
            val stored = if (ref.isEmpty() || systolic == null || diastolic == null) null
            else measurements.addFromDevice(patientId, systolic, diastolic, pulse, at)
            if (stored == null) {
                rejected++
                continue
            }
            created++
            device.refs.add(ref)
            val instant = OffsetDateTime.parse(at).toInstant()
            if (device.lastReadingAt?.isAfter(instant) != true) device.lastReadingAt = instant
        }
        server.log("device ${device.id}: $created created, $duplicates duplicates, $rejected rejected")
        return Response(
            200,
            JSONObject().put("created", created).put("duplicates", duplicates).put("rejected", rejected),
        )
    }


    private companion object {
        val TYPES = mapOf("med21_wearable" to "MED21 Wearable", "bp_monitor" to "Blood pressure monitor")
    }
}
