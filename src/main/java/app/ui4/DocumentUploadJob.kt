package app.ui4

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.api.ApiException
import app.api.DocumentRepository
import app.ui.PrepareUploadTask
import java.io.IOException
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Uploads the chosen document for the clinician's review: [docUri] is read and prepared, then
 * sent for patient [docId] with its category, title ([docHospital]), date and issuer ([docNote]);
 * [onClose] runs once it is in. It was mode 0 of the R8-merged SubmitReportJob; it stands apart so
 * that it builds without that class's entry form (README).
 */
@Suppress("UNCHECKED_CAST")
class DocumentUploadJob(
    private val docId: String,
    private val onClose: Function0<Unit>,
    private val docUri: MutableState<*>,
    private val context: Context,
    private val docName: MutableState<*>,
    private val docCategory: MutableState<*>,
    private val docHospital: MutableState<*>,
    private val docDate: MutableState<*>,
    private val docNote: MutableState<*>,
    private val docError: MutableState<String?>,
    private val docBusy: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The error starts as the connection message, so an IOException leaves that text in place.
        var error: String? = "No connection. Check your internet and try again."
        try {
            // This throws with status 0 and a message, so the catch below shows "Choose a document
            // first."
            val uri = docUri.value as Uri? ?: throw ApiException(statusCode = 0, message = "Choose a document first.")
            // Reads the chosen document off the main thread.
            val upload = withContext(Dispatchers.IO, PrepareUploadTask(context, uri, docName as MutableState<String>))
            DocumentRepository.uploadHealthDocument(
                docId, docCategory.value as String, (docHospital.value as String).trim(),
                (docDate.value as LocalDate).toString(), (docNote.value as String).trim(),
                upload.fileName, upload.mime, upload.bytes
            )
            error = null
        } catch (e: ApiException) {
            // A status-0 error with a null or blank message keeps the connection message. Any
            // other status shows its own message.
            if (e.statusCode == 0) {
                val message = e.message
                if (message != null && !message.isBlank()) {
                    error = e.message
                }
            } else {
                error = e.message
            }
        } catch (e: IOException) {
            // The connection message stays.
        }
        // The error is set before busy is cleared. onClose is invoked only when no error text
        // remains.
        docError.value = error
        docBusy.value = false
        if (docError.value == null) {
            onClose.invoke()
        }
    }
}
