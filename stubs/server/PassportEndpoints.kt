// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server.
package server

import java.security.SecureRandom
import java.time.Instant
import org.json.JSONObject

/**
 * The medical passport: a one-page PDF made from the patient's record, latest readings and
 * documents, with a verification code of its own for each download (the passport card says a clinic can check it).
 */
class PassportEndpoints(
    private val server: Med21Server,
    private val patients: PatientEndpoints,
    private val measurements: MeasurementEndpoints,
    private val documents: DocumentEndpoints,
) {
    private val random = SecureRandom()

    fun register() {
        server.route("GET", "/api/v1/patients/{id}/passport/") { request ->
            val id = server.ownPatient(request, request.param("id"))
            val patient = patients.patient(id) ?: throw HttpError(404, "not_found", "Not found.")
            val code = (1..8).map { CODE_CHARS[random.nextInt(CODE_CHARS.length)] }.joinToString("")
            server.log("medical passport for patient $id, verification code $code")
            Response(200, pdf(lines(patient, code)), mapOf("Content-Type" to "application/pdf"))
        }
    }

    private fun lines(patient: JSONObject, code: String): List<String> {
        val id = patient.getString("id")
        val lines = mutableListOf(
            "MED21 medical passport",
            "${patient.optString("full_name")}  ${patient.optString("med21_id")}",
            "Born ${patient.optString("date_of_birth")}, ${patient.optString("sex")}, ${patient.optString("county")}",
            "Registered by ${patient.optString("registered_by_organisation_name")}",
            "",
            "Latest readings",
        )
        val readings = measurements.of(id).take(5)
        if (readings.isEmpty()) lines.add("  none")
        readings.forEach { lines.add("  ${it.getString("measured_at").take(10)}  ${it.optInt("systolic_mmhg")}/${it.optInt("diastolic_mmhg")} mmHg") }
        lines.add("")
        lines.add("Documents")
        val docs = documents.of(id)
        if (docs.isEmpty()) lines.add("  none")
        docs.forEach { lines.add("  ${it.optString("document_date")}  ${it.optString("title")} (${it.optString("status")})") }
        lines.add("")
        lines.add("Verification code $code, made ${Instant.ofEpochSecond(server.clock())}")
        return lines
    }

    /** A one-page PDF (Helvetica 11) showing [lines], with its cross-reference table. */
    private fun pdf(lines: List<String>): ByteArray {
        fun escape(text: String) = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
        val content = buildString {
            append("BT /F1 11 Tf 50 790 Td 14 TL\n")
            lines.forEach { append("(${escape(it)}) Tj T*\n") }
            append("ET\n")
        }
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${content.toByteArray(Charsets.ISO_8859_1).size} >>\nstream\n${content}endstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        )
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, body ->
            val offset = out.toString().toByteArray(Charsets.ISO_8859_1).size
            out.append("${i + 1} 0 obj\n$body\nendobj\n")
            offset
        }
        val xref = out.toString().toByteArray(Charsets.ISO_8859_1).size
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }

    private companion object {
        const val CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
    }
}
