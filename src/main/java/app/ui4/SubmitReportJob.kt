/*
 * Runs as a suspend function on a CoroutineScope and hands all its work to one of two delegate
 * jobs. It passes on the same state holders, so the delegate and the caller share the document
 * fields, error text and busy flag. Mode 0 goes to DocumentUploadJob with the close callback and
 * Context, and any other mode goes to SaveReadingJob.
 */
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
import app.api.Prepared
import app.api.Queued
import app.api.Saved
import app.api.SubmitResult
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
     * This public constructor fixes mode 0, stores onClose as owner and context as extra, and
     * leaves dayChoice and entryValue null, which only the non-zero branch needs.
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
     * A new delegate is built on each call and run in the same scope. In the non-zero branch owner
     * must be a ReferralState and extra a MutableIntState, and a null dayChoice or entryValue
     * throws NullPointerException at the !!.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The document upload stands apart as DocumentUploadJob.
        if (mode == 0) DocumentUploadJob(
            docId, owner as Function0<Unit>, docUri, extra as Context, docName, docCategory, docHospital, docDate,
            docNote, docError, docBusy
        ).invoke(scope) else SaveReadingJob(
            owner as ReferralState, dayChoice!!, extra as MutableIntState, docId, entryValue!!, docUri, docName,
            docCategory, docHospital, docDate, docNote, docError, docBusy,
        ).invoke(scope)
    }
}
