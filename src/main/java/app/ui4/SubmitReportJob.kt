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

/** Mode 0 uploads the chosen document; mode 1 submits the entry form and reports the outcome. */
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

    /**
     * Mode 1 stores the form in owner and minutesOfDay in extra. submitEntry casts them back.
     */
    constructor(
        form: SourceForm,
        dayChoice: MutableState<*>,
        minutesOfDay: MutableIntState,
        docId: String,
        entryValue: MutableState<*>,
        docUri: MutableState<*>,
        docName: MutableState<*>,
        docCategory: MutableState<*>,
        docHospital: MutableState<*>,
        docDate: MutableState<*>,
        docNote: MutableState<*>,
        docError: MutableState<String?>,
        docBusy: MutableState<Boolean>,
    ) : this(
        1, docId, form, minutesOfDay, dayChoice, entryValue, docUri, docName, docCategory, docHospital, docDate,
        docNote, docError, docBusy
    )

    override suspend fun invoke(scope: CoroutineScope) {
        // The document upload stands apart as DocumentUploadJob.
        if (mode == 0) DocumentUploadJob(
            docId, owner as Function0<Unit>, docUri, extra as Context, docName, docCategory, docHospital, docDate,
            docNote, docError, docBusy
        ).invoke(scope) else submitEntry()
    }

    // — Entry form.
    private suspend fun submitEntry() {
        val form = owner as SourceForm
        val minutesOfDay = extra as MutableIntState
        val day = dayChoice!!
        // In this mode the last form state holds the save result.
        val result = docNote
        // "yesterday" moves the date back one day. Any other choice uses today.
        val date = if (day.value as String? == "yesterday") LocalDate.now().minusDays(1L) else LocalDate.now()
        // "now" uses the current instant. Otherwise intValue splits into hour and minute: 510 gives
        // 08:30 on the chosen date in the system zone. Nanoseconds are dropped before the text is
        // made with its offset.
        val takenAt = (if (day.value as String? == "now") ZonedDateTime.now()
        else ZonedDateTime.of(date, LocalTime.of(minutesOfDay.intValue / 60, minutesOfDay.intValue % 60), ZoneId.systemDefault()))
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
            is SavedReading -> (form.callbacks.onSaved as Function0<*>).invoke()
            is Queued -> form.onQueued()
            null -> {}
        }
    }
}
