package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.dp
import app.api.ApiClient
import app.api.Patient
import app.api.Translations2.translate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

// What the edit form (PatientEditForm.editPatientScreen) calls: its frame, its save action, its
// body, its load and its restart. The form's own states keep the names the decompiler gave them:
// "editing" is whether SMS reminders are on (smsRemindersEnabled here; the body hands it to the
// checkbox) and "confirming" whether the details were saved (saved here; savePatientDetails sets it).

/** A screen's frame with its actions beside the title. */
@Composable
fun ScreenScaffold(title: String, onBack: () -> Unit, actions: Any, content: Any) = RouteFrame(title, onBack) {
    @Suppress("UNCHECKED_CAST")
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) { (actions as @Composable () -> Unit)() }
    @Suppress("UNCHECKED_CAST")
    (content as @Composable () -> Unit)()
}

/** "Save": sends the edited details (savePatientDetails) once they have loaded. */
class EditDetailsActions(
    private val scope: CoroutineScope,
    private val patient: Patient,
    private val onSaved: () -> Unit,
    private val saving: MutableState<Boolean>,
    private val smsRemindersEnabled: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val fieldValues: MutableState<Map<String, String>>,
    private val language: MutableState<String>,
    private val loading: MutableState<Boolean>,
    private val saved: MutableState<Boolean>,
) : (Composer, Int) -> Unit {
    // A composable lambda's block (rememberComposableLambda) is a function of (composer, changed).
    override fun invoke(composer: Composer, changed: Int) = composed(composer, changed) {
        TextButton(
            onClick = {
                saving.value = true
                error.value = null
                saved.value = false
                scope.launch { savePatientDetails(patient, fieldValues, language, smsRemindersEnabled, saved, onSaved, error, saving) }
            },
            enabled = !loading.value && !saving.value,
        ) { Text(translate(if (saving.value) "Saving…" else "Save")) }
    }
}

/** The locked details, the contact fields, language and SMS reminders, and what the save said. */
class EditDetailsBody(
    private val saved: MutableState<Boolean>,
    private val error: MutableState<String?>,
    private val patient: Patient,
    private val smsRemindersEnabled: MutableState<Boolean>,
    private val fieldValues: MutableState<Map<String, String>>,
    private val language: MutableState<String>,
    private val loading: MutableState<Boolean>,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = composed(composer, changed) {
        if (saved.value) SuccessMessage(translate("Your details are saved."))
        ErrorText(error.value)
        selectableCard(translate("From your clinic")) { PersonalDetailsCard(patient, 0)(this, currentComposer, 0) }
        if (loading.value) loadingIndicator()
        else selectableCard(translate("Contact details")) { ContactFieldsContent(fieldValues, language, smsRemindersEnabled)(this) }
    }
}

/** Fills the form from the record on the server: the fields, the language and SMS reminders. */
class LoadPatientDetails(
    private val patient: Patient,
    private val fieldValues: MutableState<Map<String, String>>,
    private val language: MutableState<String>,
    private val loading: MutableState<Boolean>,
    private val smsRemindersEnabled: MutableState<Boolean>,
    private val error: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The record's JSON: the model leaves out sub-county, ward, relationship and SMS reminders.
            val json = ApiClient.request("GET", "/api/v1/patients/${patient.id}/") as JSONObject
            fieldValues.value = fieldLabels.associate { (key, _) -> key to (if (json.isNull(key)) "" else json.optString(key)) }
            language.value = json.optString("preferred_language").ifBlank { language.value }
            smsRemindersEnabled.value = json.optBoolean("sms_reminders")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error.value = e.message
        } finally {
            loading.value = false
        }
    }
}

/** Composes the edit form again when its inputs change. */
class EditPatientRestart(
    private val patient: Patient,
    private val onBack: () -> Unit,
    private val onSaved: () -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) = editPatientScreen(patient, onBack, onSaved, composer, changed or 1)
}

/** Sets its state to the value it is given (a field's text, a checkbox). */
class StateSetter(private val state: MutableState<*>, private val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        (state as MutableState<Any?>).value = value
    }
}
