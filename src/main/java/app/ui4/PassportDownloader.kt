package app.ui4

import kotlinx.coroutines.Dispatchers
import android.content.Context
import app.api.DocumentRepository
import app.api.Patient
import app.api.ScreenLambda
import app.http.AuthenticatedRequest
import kotlinx.coroutines.withContext

class PassportDownloader(
    private val patient: Patient,
    private val context: Context,
    private val share: Boolean,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val path = "/api/v1/patients/${patient.id}/passport/"
        // 在调度器上请求护照 PDF 的字节
        val pdf = withContext(Dispatchers.IO, AuthenticatedRequest(path, ScreenLambda(1))) as ByteArray
        // The patient's MED21 ID is placed in the name, so an ID of A1 gives CLINIC-passport-A1.pdf.
        val fileName = "CLINIC-passport-${patient.med21Id}.pdf"
        DocumentRepository.shareDocument(context, pdf, fileName, "application/pdf", share)
    }
}
