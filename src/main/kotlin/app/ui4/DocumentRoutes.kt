package app.ui4

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.api.DocumentRepository
import app.api.HealthDoc
import app.api.Translations2.translate
import app.http.AuthenticatedRequest
import app.ui.PassportCard
import app.ui2.BookingViewModel
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The screens of the documents and the medical passport, on the routes `passport` and
// `upload` (SignedInApp.RouteScreen): each puts the code's own parts under a title with a way back.

/**
 * The medical passport and my documents: the code's passport card, which downloads the
 * passport PDF to open or share it, then the documents with their review status, each opened from
 * its own card, and the way to add one (the route `upload`).
 */
@Composable
fun PassportRouteScreen(state: ReferralState, vm: BookingViewModel, onNavigate: (String) -> Unit, onBack: () -> Unit) =
    RouteFrame("Medical passport", onBack) {
        val patient = state.patientState.data
        val context = LocalContext.current
        val documents = rememberLoad(patient?.id) { patient?.let { DocumentRepository.listHealthDocuments(it.id) } }
        val loading = remember { mutableStateOf(false) }
        val error = remember { mutableStateOf<String?>(null) }
        // The passport counts the readings the clinic has taken in (active), as the code's passport page does.
        val readingCount = state.readingsState.data.orEmpty().count { it.status == "active" }
        val docs = documents.value?.getOrNull()
        Card(Modifier.fillMaxWidth()) {
            PassportCard(patient, docs, readingCount, null, vm, context, loading, error)(currentComposer, 0)
        }
        Text(translate("My documents"), style = MaterialTheme.typography.titleMedium)
        when (val outcome = documents.value) {
            null -> loadingIndicator()
            else -> outcome.exceptionOrNull()?.let { ErrorText(it.message) }
                ?: outcome.getOrNull().orEmpty().let { list ->
                    if (list.isEmpty()) infoMessage(translate("Add a lab result or prescription to your medical passport, so it's with you when you need it."))
                    list.forEach { DocumentCard(it, context) }
                }
        }
        TextButton(onClick = { onNavigate("upload") }) { Text(translate("Add a document")) }
    }

/**
 * One document: what it is, its date and issuer, whether a clinician has checked it (and why
 * not, when refused), and "Open document", which fetches its file and hands it to a viewer app.
 */
@Composable
private fun DocumentCard(document: HealthDoc, context: Context) {
    val scope = rememberCoroutineScope()
    val opening = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    selectableCard(document.title.ifBlank { DocumentRepository.categoryLabel(document.category) }) {
        infoMessage("${DocumentRepository.categoryLabel(document.category)} · ${document.documentDate.formatDate()}" +
            (document.issuedBy?.let { " · $it" } ?: ""))
        Text(
            when (document.status) {
                "verified" -> translate("Checked by a clinician")
                "rejected" -> translate("Not accepted")
                else -> translate("Waiting to be checked")
            },
            style = MaterialTheme.typography.labelLarge,
        )
        // The same note is the reason for a refused document and a note on any other.
        document.reviewNote?.let { infoMessage((if (document.status == "rejected") "Reason: " else "Note: ") + it) }
        document.aiSummary?.let { infoMessage("Summary (checked by a doctor): $it") }
        ErrorText(error.value)
        TextButton(enabled = !opening.value, onClick = {
            opening.value = true
            error.value = null
            scope.launch {
                try {
                    // The code names no path for the file; this is the one the API notes suggest.
                    val bytes = withContext(Dispatchers.IO, AuthenticatedRequest("/api/v1/health-documents/${document.id}/file/", app.api.ScreenLambda(1)))
                    DocumentRepository.shareDocument(context, bytes, document.fileName, document.contentType, false)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    error.value = e.message
                } finally {
                    opening.value = false
                }
            }
        }) { Text(if (opening.value) "Opening\u2026" else "Open document") }
    }
}

/**
 * Add a health document: a photo or a file, what it is, its title, issuer and date, sent for a
 * clinician's review (the code's LabResultsSection, DocumentUploadJob through LaunchUnlockAction);
 * back to the passport once it is in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UploadDocumentScreen(patientId: String, onDone: () -> Unit, onBack: () -> Unit) = RouteFrame("Add a document", onBack) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val cameraUri = remember { mutableStateOf<Any?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val chosen = remember { mutableStateOf<Any?>(null) }
    val name = remember { mutableStateOf("") }
    val size = remember { mutableStateOf(0L) }
    val preview = remember { mutableStateOf<ImageBitmap?>(null) }
    val category = remember { mutableStateOf("other") }
    val title = remember { mutableStateOf("") }
    val issuedBy = remember { mutableStateOf("") }
    val date = remember { mutableStateOf(LocalDate.now()) }
    val pickingDate = remember { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    val choose = { uri: Uri ->
        chosen.value = uri
        val (fileName, bytes) = describeChosen(context, uri)
        name.value = fileName
        size.value = bytes
        preview.value = previewOf(context, uri)
        error.value = null
    }
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        if (taken) choose(cameraUri.value as Uri)
    }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) choose(uri)
    }
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        LabResultsSection(
            context, camera, picker, cameraUri, error, chosen, name, size, preview, category, title, issuedBy, date, pickingDate,
        )(this)
    }
    val submit = remember(patientId) {
        LaunchUnlockAction(context, busy, error, chosen, name, category, title, date, issuedBy, patientId, onDone, scope)
    }
    ActionButton("Add document", { submit.invoke() }, chosen.value != null && !busy.value, busy.value)
    if (pickingDate.value) {
        val picker = rememberDatePickerState(date.value.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
        DatePickerDialog(
            onDismissRequest = { pickingDate.value = false },
            confirmButton = {
                TextButton(onClick = {
                    picker.selectedDateMillis?.let { date.value = Instant.ofEpochMilli(it).atZone(ZoneOffset.UTC).toLocalDate() }
                    pickingDate.value = false
                }) { Text("OK") }
            },
        ) { DatePicker(picker) }
    }
}
