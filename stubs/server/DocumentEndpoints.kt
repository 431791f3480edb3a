// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server.
package server

import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeParseException
import org.json.JSONArray
import org.json.JSONObject

/**
 * A patient's health documents (the file path is only the API notes' suggestion): the
 * list, the upload of a PDF or photo, which waits for a clinician's review, and the file itself. The type is
 * read from the file's first bytes, not from the name or type the app gives. Seeded from the seed's
 * `health_documents`, whose `file_text` is the file's content; another patient's document is not found.
 */
class DocumentEndpoints(private val server: Med21Server, seed: JSONObject) {

    private class Document(val patientId: String, val json: JSONObject, val bytes: ByteArray)

    private val documents = mutableListOf<Document>()
    private var nextId = 201

    init {
        val list = seed.optJSONArray("health_documents") ?: JSONArray()
        for (i in 0 until list.length()) {
            val d = JSONObject(list.getJSONObject(i).toString())
            val bytes = (d.remove("file_text") as String).toByteArray(Charsets.UTF_8)
            documents.add(Document(d.remove("patient") as String, d.put("size_bytes", bytes.size), bytes))
        }
    }

    /** A patient's documents, newest first (for the passport). */
    fun of(patientId: String): List<JSONObject> =
        documents.filter { it.patientId == patientId }.map { it.json }.sortedByDescending { it.getString("created_at") }

    fun register() {
        server.route("GET", "/api/v1/health-documents/") { request ->
            val account = server.requireAccount(request)
            val patientId = server.ownPatient(account, request.query["patient"] ?: account.patientId)
            val pageSize = (request.query["page_size"]?.toIntOrNull() ?: MAX_PAGE_SIZE).coerceIn(1, MAX_PAGE_SIZE)
            val own = documents.filter { it.patientId == patientId }.sortedByDescending { it.json.getString("created_at") }
            Response(200, JSONArray(own.take(pageSize).map { it.json }))
        }
        server.route("POST", "/api/v1/health-documents/", ::upload)
        server.route("GET", "/api/v1/health-documents/{id}/file/") { request ->
            val patientId = server.requireAccount(request).patientId
            val document = documents.firstOrNull { it.json.getString("id") == request.param("id") && it.patientId == patientId }
                ?: throw HttpError(404, "not_found", "Not found.")
            Response(200, document.bytes, mapOf("Content-Type" to document.json.getString("content_type")))
        }
    }

    /** Multipart {patient, category, title, document_date, issued_by?, file} -> 201 the document, pending review. */
    private fun upload(request: Request): Response {
        val account = server.requireAccount(request)
        val parts = request.parts
        fun text(name: String) = parts[name]?.text?.trim().orEmpty()
        val missing = listOf("patient", "category", "title", "document_date").filter { text(it).isEmpty() }
        if (missing.isNotEmpty()) {
            val details = JSONObject()
            for (field in missing) details.put(field, JSONArray().put("This field is required."))
            throw HttpError(400, "invalid", "Check the highlighted fields.", details)
        }
        val patientId = server.ownPatient(account, text("patient"))
        val category = text("category")
        if (category !in CATEGORIES) invalid("category", "\"$category\" is not a valid choice.")
        try {
            LocalDate.parse(text("document_date"))
        } catch (e: DateTimeParseException) {
            invalid("document_date", "Use a date as yyyy-mm-dd.")
        }
        val file = parts["file"] ?: invalid("file", "No file was sent.")
        if (file.bytes.size > MAX_BYTES) invalid("file", "The file is larger than 10 MB.")
        val contentType = typeOf(file.bytes) ?: invalid("file", "Only a PDF, JPEG or PNG file can be added.")

        val json = JSONObject()
            .put("id", "hd-${nextId++}")
            .put("category", category)
            .put("title", text("title"))
            .put("document_date", text("document_date"))
            .put("issued_by", text("issued_by").ifEmpty { null } ?: JSONObject.NULL)
            .put("file_name", file.fileName?.ifBlank { null } ?: "document")
            .put("content_type", contentType)
            .put("size_bytes", file.bytes.size)
            .put("status", "pending_review")
            .put("reviewed_by", JSONObject.NULL)
            .put("reviewed_at", JSONObject.NULL)
            .put("review_note", JSONObject.NULL)
            .put("by_member", true)
            .put("ai_summary", JSONObject.NULL)
            .put("created_at", Instant.ofEpochSecond(server.clock()).toString())
        documents.add(Document(patientId, json, file.bytes))
        server.log("health document ${json.getString("id")} ($contentType, ${file.bytes.size} bytes) for patient $patientId")
        return Response(201, json)
    }

    /** The file's type by its magic bytes, or null when it is none of PDF, JPEG and PNG. */
    private fun typeOf(bytes: ByteArray): String? = MAGIC.entries.firstOrNull { (magic, _) ->
        bytes.size >= magic.size && magic.indices.all { bytes[it] == magic[it].toByte() }
    }?.value

    private companion object {
        val CATEGORIES = setOf(
            "lab_report", "prescription", "discharge_summary", "imaging", "vaccination", "referral_letter",
            "medical_certificate", "other",
        )
        val MAGIC = mapOf(
            intArrayOf(0x25, 0x50, 0x44, 0x46) to "application/pdf",
            intArrayOf(0xFF, 0xD8, 0xFF) to "image/jpeg",
            intArrayOf(0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A) to "image/png",
        )
        const val MAX_BYTES = 10 * 1024 * 1024
        const val MAX_PAGE_SIZE = 100
    }
}
