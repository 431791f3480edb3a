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

/** Mode 0 uploads the chosen document; mode 1 submits the entry form and reports the outcome. */
class SubmitReportJob private constructor(
    private val mode: Int,
    private val docId: String,
    private val owner: Any?,
    private val extra: Any?,
    private val dayChoice: f1.b1_2<*>?,
    private val entryValue: f1.b1_2<*>?,
    private val docUri: f1.b1_2<*>,
    private val docName: f1.b1_2<*>,
    private val docCategory: f1.b1_2<*>,
    private val docHospital: f1.b1_2<*>,
    private val docDate: f1.b1_2<*>,
    private val docNote: f1.b1_2<*>,
    private val docError: f1.b1_2<String?>,
    private val docBusy: f1.b1_2<Boolean>,
) : suspend (u7.v_2) -> Unit {

    /**
     * Mode 0 stores onClose in owner and the Context in extra. dayChoice and entryValue stay null.
     */
    constructor(
        docId: String,
        onClose: k7.a_2,
        docUri: f1.b1_2<*>,
        context: Context,
        docName: f1.b1_2<*>,
        docCategory: f1.b1_2<*>,
        docHospital: f1.b1_2<*>,
        docDate: f1.b1_2<*>,
        docNote: f1.b1_2<*>,
        docError: f1.b1_2<String?>,
        docBusy: f1.b1_2<Boolean>,
    ) : this(
        0, docId, onClose, context, null, null, docUri, docName, docCategory, docHospital, docDate, docNote,
        docError, docBusy
    )

    /**
     * Mode 1 stores the form in owner and minutesOfDay in extra. submitEntry casts them back.
     */
    constructor(
        form: SourceForm,
        dayChoice: f1.b1_2<*>,
        minutesOfDay: f1.h1_2,
        docId: String,
        entryValue: f1.b1_2<*>,
        docUri: f1.b1_2<*>,
        docName: f1.b1_2<*>,
        docCategory: f1.b1_2<*>,
        docHospital: f1.b1_2<*>,
        docDate: f1.b1_2<*>,
        docNote: f1.b1_2<*>,
        docError: f1.b1_2<String?>,
        docBusy: f1.b1_2<Boolean>,
    ) : this(
        1, docId, form, minutesOfDay, dayChoice, entryValue, docUri, docName, docCategory, docHospital, docDate,
        docNote, docError, docBusy
    )

    override suspend fun invoke(scope: u7.v_2) {
        if (mode == 0) uploadDocument() else submitEntry()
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
            val upload = u7.x_2.x(u7.e0_2.b, b1.zd(extra as Context, uri, docName, null, 5)) as PreparedUpload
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
            (owner as k7.a_2).invoke()
        }
    }

    // — Entry form.
    private suspend fun submitEntry() {
        val form = owner as SourceForm
        val minutesOfDay = extra as f1.h1_2
        val day = dayChoice!!
        // In this mode the last form state holds the save result.
        val result = docNote
        // "yesterday" moves the date back one day. Any other choice uses today.
        val date = if (day.value as String? == "yesterday") LocalDate.now().minusDays(1L) else LocalDate.now()
        // "now" uses the current instant. Otherwise g() splits into hour and minute: 510 gives
        // 08:30 on the chosen date in the system zone. Nanoseconds are dropped before the text is
        // made with its offset.
        val takenAt = (if (day.value as String? == "now") ZonedDateTime.now()
        else ZonedDateTime.of(date, LocalTime.of(minutesOfDay.g() / 60, minutesOfDay.g() % 60), ZoneId.systemDefault()))
            .withNano(0).toOffsetDateTime().toString()

        val problem = AppScreens.runForErrorMessage(
            SubmitReadingTask(
                docId, takenAt, entryValue, docUri, docName, docCategory, docHospital, docDate, result, null
            )
        ) as String?
        docError.value = if (problem != null) "Please check: $problem" else null
        docBusy.value = false
        // A null result calls neither callback.
        when (result.value as SubmissionResult?) {
            is SavedReading -> (form.callbacks.onSaved as k7.a_2).invoke()
            is Queued -> form.onQueued()
            null -> {}
        }
    }
}
