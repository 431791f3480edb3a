package app.ui4

import android.content.Context
import android.net.Uri
import java.io.IOException
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import app.api.ApiException
import app.api.DocumentRepository
import app.api.PreparedUpload
import app.api.Queued
import app.api.SavedReading
import app.api.SubmissionResult
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Mode 0 uploads the chosen document; mode 1 is the reading form's, which stands apart (SaveReadingJob). */
class SubmitReportJob private constructor(
    private val mode: Int,
    private val docId: String,
    private val owner: Any?,
    private val extra: Any?,
    private val dayChoice: MutableState<*>?,
    private val entryValue: MutableState<*>?,
    private val docUri: MutableState<*>,
    private val docName: MutableState<*>,
    private val docCategory: MutableState<*>,
    private val docHospital: MutableState<*>,
    private val docDate: MutableState<*>,
    private val docNote: MutableState<*>,
    private val docError: MutableState<String?>,
    private val docBusy: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Mode 0 stores onClose in owner and the Context in extra. dayChoice and entryValue stay null.
     */
    constructor(
        docId: String,
        onClose: Function0<Unit>,
        docUri: MutableState<*>,
        context: Context,
        docName: MutableState<*>,
        docCategory: MutableState<*>,
        docHospital: MutableState<*>,
        docDate: MutableState<*>,
        docNote: MutableState<*>,
        docError: MutableState<String?>,
        docBusy: MutableState<Boolean>,
    ) : this(
        0, docId, onClose, context, null, null, docUri, docName, docCategory, docHospital, docDate, docNote,
        docError, docBusy
    )

    override suspend fun invoke(scope: CoroutineScope) {
        if (mode == 0) uploadDocument() else SaveReadingJob(
            owner as ReferralState, dayChoice!!, extra as MutableIntState, docId, entryValue!!, docUri, docName,
            docCategory, docHospital, docDate, docNote, docError, docBusy,
        ).invoke(scope)
    }

    // — Document upload.
    private suspend fun uploadDocument() {
        // The error starts as the connection message, so an IOException leaves that text in place.
        var error: String? = "No connection. Check your internet and try again."
        try {
            // This throws with status 0 and a message, so the catch below shows "Choose a document
            // first."
            val uri = docUri.value as Uri? ?: throw ApiException(statusCode = 0, message = "Choose a document first.")
            // Reads the chosen document off the main thread.
            val upload = withContext(Dispatchers.IO, b1.zd(extra as Context, uri, docName, null, 5)) as PreparedUpload
            DocumentRepository.uploadDocument(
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
        // The error is set before busy is cleared. owner is invoked only when no error text
        // remains.
        docError.value = error
        docBusy.value = false
        if (docError.value == null) {
            (owner as Function0<*>).invoke()
        }
    }
}
