package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.api.AuthApiClient
import app.api.Correction
import app.api.Translations2.translate
import app.records.RecordRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

// What the correction requests card (SettingsContent2 in CorrectionsContent.kt) calls.

/** A quiet line under a card's text. */
@Composable
fun mutedNote(text: String) = Text(translate(text), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)

/** What came of the last send; nothing while it is blank. */
@Composable
fun statusNote(text: String) {
    if (text.isNotBlank()) Text(text, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
}

/** A status in its colour, with its mark where it has one. */
@Composable
fun labelWithIcon(text: String, color: Color, icon: ImageVector? = null) = Row(
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(4.dp),
) {
    if (icon != null) Icon(icon, null, Modifier.size(16.dp), tint = color)
    Text(translate(text), color = color, style = MaterialTheme.typography.labelMedium)
}

/**
 * Sends the drafted request (CorrectionRequestSubmitter mode 2), then reloads the list (mode 1); the
 * form closes and says it was sent, or keeps the draft and shows why not.
 */
@Suppress("UNCHECKED_CAST")
fun sendCorrectionRequest(
    repository: RecordRepository,
    sending: MutableState<Boolean>,
    state: State<List<Correction>?>,
    userId: String,
    category: MutableState<String>,
    noteText: MutableState<String>,
    statusText: MutableState<String>,
    showForm: MutableState<Boolean>,
    requestSent: MutableState<Boolean>,
) {
    sending.value = true
    statusText.value = ""
    repository.scope.launch {
        try {
            CorrectionRequestSubmitter(userId, category as MutableState<Any?>, noteText as MutableState<Any?>, 2).invoke()
            noteText.value = ""
            showForm.value = false
            requestSent.value = true
            CorrectionRequestSubmitter(userId, state as MutableState<Any?>).invoke()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            statusText.value = e.message ?: translate("Could not send your request right now.")
        } finally {
            sending.value = false
        }
    }
}

/**
 * CorrectionRequestSubmitter mode 0: the patient's record into [patient], or why it could not be
 * loaded into [error].
 */
suspend fun loadPatientState(patientId: String, patient: MutableState<Any?>, error: MutableState<Any?>) {
    try {
        patient.value = AuthApiClient.fetchPatient(patientId)
        error.value = null
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        error.value = e.message
    }
}
