/*
 * Calls the health-document and questionnaire endpoints through ApiClient and turns their JSON
 * into HealthDoc and QuestionnaireInfo objects. Reads send query parameters and take entries from
 * extractResults, while uploads send form fields plus the file bytes as multipart. shareDocument
 * does no network work: it writes the bytes to a cache folder, exposes the file through
 * FileProvider and starts a chooser for another app. The object keeps no state beyond the fixed
 * category list.
 */
package app.api

import org.json.JSONObject

/**
 * Client for /api/v1/health-documents/ and the questionnaire endpoints.
 */
object DocumentRepository {

    /**
     * Ordered code-to-label pairs; the list order is the order categories appear in.
     */
    val categories = listOf(
        "lab_report" to "Lab report",
        "prescription" to "Prescription",
        "discharge_summary" to "Discharge summary",
        "imaging" to "X-ray or scan",
        "vaccination" to "Vaccination",
        "referral_letter" to "Referral letter",
        "medical_certificate" to "Medical certificate",
        "other" to "Other",
    )

    /**
     * Unknown codes come back unchanged, e.g. "imaging" gives "X-ray or scan" but "unknown" gives
     * "unknown".
     */
    fun categoryLabel(code: String) = categories.firstOrNull { it.first == code }?.second ?: code

    suspend fun hasQuestionnaireResponses(patient: String?): Boolean {
        // Only whether any response exists matters, so one entry per page is enough.
        val params = mapOf(
            "patient" to patient,
            "page_size" to "1",
        )
        val json = ApiClient.getWithQuery("/api/v1/questionnaire-responses/", params)
        return json.extractResults().isNotEmpty()
    }

    /** Writes [bytes] to the cache and hands them to another app: ACTION_SEND when [share],
     * else ACTION_VIEW through an "Open with" chooser. */
    fun shareDocument(
        context: android.content.Context,
        bytes: ByteArray,
        fileName: String,
        mime: String,
        share: Boolean,
    ) {
        // Files are served from the cache via FileProvider. Purge copies older than an hour so
        // opened documents don't pile up.
        val dir = java.io.File(context.cacheDir, "shared").apply { mkdirs() }
        // Purging runs before the new file is written, so the file being shared is never removed
        // by this pass.
        dir.listFiles()?.forEach {
            if (System.currentTimeMillis() - it.lastModified() > 3_600_000) it.delete()
        }
        // Every character outside letters, digits, dot, underscore and hyphen becomes "_", e.g.
        // "lab report (1).pdf" becomes "lab_report__1_.pdf"; only an empty name falls back to
        // "document".
        val safe = fileName.replace(Regex("[^A-Za-z0-9._-]"), "_").ifBlank { "document" }
        val file = java.io.File(dir, safe)
        // A file with the same cleaned name is overwritten.
        file.outputStream().use { it.write(bytes) }
        // The authority must match a FileProvider declared for the app, or getUriForFile throws.
        val uri = androidx.core.content.FileProvider.getUriForFile(
            context, context.packageName + ".files", file)
        val intent = if (share) {
            android.content.Intent(android.content.Intent.ACTION_SEND)
                .setType(mime)
                .putExtra(android.content.Intent.EXTRA_STREAM, uri)
        } else {
            android.content.Intent(android.content.Intent.ACTION_VIEW).setDataAndType(uri, mime)
        }
        // The read grant lets the receiving app open the content URI; NEW_TASK is needed when
        // context is not an Activity.
        intent.addFlags(
            android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION or
                android.content.Intent.FLAG_ACTIVITY_NEW_TASK,
        )
        context.startActivity(
            android.content.Intent.createChooser(intent, if (share) "Share" else "Open with")
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }

    suspend fun listHealthDocuments(patient: String?): List<HealthDoc> {
        // A single request, so at most 100 documents are returned.
        val params = mapOf(
            "patient" to patient,
            "page_size" to "100",
        )
        val json = ApiClient.getWithQuery("/api/v1/health-documents/", params)
        return json.extractResults().map { HealthDoc.parseDocument(it) }
    }

    /** The current questionnaire, or null when it can't be fetched or parsed. */
    suspend fun fetchCurrentQuestionnaire(): QuestionnaireInfo? =
        runCatching {
            // A response that is not a JSON object fails the cast, and runCatching turns that into
            // null.
            parseQuestionnaire(
                ApiClient.getWithQuery("/api/v1/questionnaires/current/", mapOf()) as JSONObject
            )
        }.getOrNull()

    /** Multipart upload of a health document; returns the created document. */
    suspend fun uploadHealthDocument(
        patient: String?,
        category: String,
        title: String,
        date: String,
        issuedBy: String,
        fileName: String,
        mime: String,
        bytes: ByteArray,
    ): HealthDoc {
        // The nullable patient is passed through as-is alongside the form fields.
        val fields = mapOf(
            "patient" to patient,
            "category" to category,
            "title" to title,
            "document_date" to date,
            "issued_by" to issuedBy,
        )
        // The bytes are sent under the multipart field name "file".
        val json = ApiClient
            .uploadMultipart("/api/v1/health-documents/", fields, "file", fileName, mime, bytes)
        // Unlike fetchCurrentQuestionnaire, a failed cast or parse here throws to the caller.
        return HealthDoc.parseDocument(json as JSONObject)
    }
}
