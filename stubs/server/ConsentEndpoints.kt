// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server.
package server

import java.time.Instant
import org.json.JSONArray
import org.json.JSONObject

/**
 * Consent: the published consent documents per purpose, a patient's consent status per purpose, and
 * recording a decision (granted, declined, withdrawn) against the active document of its purpose.
 * Documents come from the seed's `consent_documents`; a purpose with no active document there has
 * nothing to consent to yet.
 */
class ConsentEndpoints(private val server: Med21Server, seed: JSONObject) {

    private class Document(
        val id: String, val purpose: String, val version: String, val title: String,
        val summary: String?, val fullText: String, val active: Boolean,
    ) {
        fun toJson(): JSONObject = JSONObject()
            .put("id", id).put("purpose", purpose).put("version", version).put("title", title)
            .put("summary", summary ?: JSONObject.NULL).put("full_text", fullText).put("is_active", active)
    }

    private class Record(
        val id: String, val patientId: String, val purpose: String, val documentId: String,
        val status: String, val method: String, val recordedAt: String,
    )

    private val documents: List<Document>
    /** Every decision recorded, oldest first; the latest one per patient and purpose is the current one. */
    private val records = mutableListOf<Record>()

    init {
        val list = seed.optJSONArray("consent_documents") ?: JSONArray()
        documents = (0 until list.length()).map { i ->
            val j = list.getJSONObject(i)
            Document(
                id = j.getString("id"),
                purpose = j.getString("purpose"),
                version = j.optString("version"),
                title = j.optString("title"),
                summary = if (j.isNull("summary")) null else j.optString("summary"),
                fullText = j.optString("full_text"),
                active = j.optBoolean("is_active", true),
            )
        }
    }

    fun register() {
        server.route("GET", "/api/v1/consent-documents/", ::listDocuments)
        server.route("GET", "/api/v1/consents/status/", ::statuses)
        server.route("POST", "/api/v1/consents/", ::recordDecision)
    }

    /** ?purpose=&is_active= -> the matching documents. */
    private fun listDocuments(request: Request): Response {
        server.requireAccount(request)
        val purpose = request.query["purpose"]
        val active = request.query["is_active"]?.let { it == "true" }
        val found = documents.filter { (purpose == null || it.purpose == purpose) && (active == null || it.active == active) }
        return Response(200, JSONArray(found.map { it.toJson() }))
    }

    /** ?patient= -> one entry per purpose: whether a consent is currently valid, and the latest record. */
    private fun statuses(request: Request): Response {
        val patientId = server.ownPatient(request, request.query["patient"])
        val list = JSONArray()
        for (purpose in PURPOSES) {
            val latest = current(patientId, purpose)
            list.put(
                JSONObject()
                    .put("purpose", purpose)
                    .put("is_currently_valid", latest?.status == "granted")
                    .put("record_id", latest?.id ?: JSONObject.NULL)
                    .put("status", latest?.status ?: JSONObject.NULL)
                    .put("recorded_at", latest?.recordedAt ?: JSONObject.NULL)
            )
        }
        return Response(200, list)
    }

    /** {patient, purpose, document, status, method} -> the new record. */
    private fun recordDecision(request: Request): Response {
        request.requireFields("patient", "purpose", "document", "status")
        val patientId = server.ownPatient(request, request.json.optString("patient").trim())
        val purpose = request.json.optString("purpose").trim()
        val status = request.json.optString("status").trim()
        val method = request.json.optString("method", "digital").trim().ifEmpty { "digital" }
        if (purpose !in PURPOSES) invalid("purpose", "\"$purpose\" is not a valid choice.")
        if (status !in STATUSES) invalid("status", "\"$status\" is not a valid choice.")
        val document = documents.firstOrNull { it.id == request.json.optString("document").trim() }
            ?: invalid("document", "This consent document does not exist.")
        if (document.purpose != purpose) invalid("document", "This document is for another purpose.")
        if (!document.active) invalid("document", "This consent document has been replaced by a newer version.")
        // Only a consent that is in force can be withdrawn.
        if (status == "withdrawn" && current(patientId, purpose)?.status != "granted") {
            invalid("status", "There is no consent in force to withdraw.")
        }
        val record = Record(
            id = "cr-${records.size + 1}", patientId = patientId, purpose = purpose, documentId = document.id,
            status = status, method = method, recordedAt = Instant.ofEpochSecond(server.clock()).toString(),
        )
        records.add(record)
        server.log("consent ${record.status} for $purpose by patient $patientId")
        return Response(
            201,
            JSONObject().put("id", record.id).put("patient", patientId).put("purpose", purpose)
                .put("document", document.id).put("status", status).put("method", method)
                .put("recorded_at", record.recordedAt),
        )
    }

    private fun current(patientId: String, purpose: String): Record? =
        records.lastOrNull { it.patientId == patientId && it.purpose == purpose }

    private companion object {
        val PURPOSES = listOf("clinical_care", "device_monitoring", "ai_processing", "research", "external_sharing", "marketing")
        val STATUSES = setOf("granted", "declined", "withdrawn")
    }
}
