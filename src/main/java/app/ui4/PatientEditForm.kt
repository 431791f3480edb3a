/*
 * Shows the edit-details screen for one patient and holds its state across recompositions in
 * remembered slots: the field values map, the language (the patient's language or "en"), and the
 * loading, editing, saving, error and confirming flags. A LaunchedEffect keyed on the patient id
 * runs LoadPatientDetails, which receives those states. ScreenScaffold gets an actions lambda and
 * a body lambda built over the same state objects, so a write made by one is seen by the other.
 * fieldLabels pairs each field key with its label, and setFlag writes a Boolean state.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentCompositeKeyHashCode
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.MutableState
import app.api.Patient
import kotlinx.coroutines.CoroutineScope

// Editable profile fields as (key, label) pairs.
val fieldLabels = listOf(
    Pair("phone_number", "Phone number"), Pair("county", "County"), Pair("sub_county", "Sub-county"),
    Pair("ward", "Ward"), Pair("village", "Village or estate"), Pair("emergency_contact_name", "Emergency contact name"),
    Pair("emergency_contact_phone", "Emergency contact phone"),
    Pair("emergency_contact_relationship", "Relationship")
)

@Suppress("UNCHECKED_CAST")
fun editPatientScreen(patient: Patient, onBack: () -> Unit, onSaved: () -> Unit, composer: Composer, changed: Int) = composed(composer, changed) {
    composer.startRestartGroup(-1213063272)
    // Each parameter gets two bits: 4 or 2 for patient, 32 or 16 for onBack, 256 or 128 for
    // onSaved, with the higher bit set when the instance changed. With changed = 0 and nothing
    // changed, dirty = 2|16|128 = 146, and 146 and 0x93 is 146.
    val dirty = changed or (if (composer.changedInstance(patient)) 4 else 2) or (if (composer.changedInstance(onBack)) 32 else 16) or
        (if (composer.changedInstance(onSaved)) 256 else 128)
    // (dirty and 0x93) equals 146 only when bit 0 is clear and every parameter took its low bit;
    // only then is false passed to shouldExecute.
    if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
        val empty = Composer.Empty
        // The seven states are read from consecutive slots in a fixed order, so inserting or
        // moving one shifts every later read.
        var fieldValuesState = composer.rememberedValue()
        // A state is created only when its slot is empty, so a new patient keeps the old values;
        // only the load effect can refresh them.
        if (fieldValuesState === empty) {
            fieldValuesState = mutableStateOf(emptyMap<String, String>())
            composer.updateRememberedValue(fieldValuesState)
        }
        val fieldValues = fieldValuesState as MutableState<Map<String, String>>
        var languageState = composer.rememberedValue()
        if (languageState === empty) {
            val language = patient.language
            // A null patient language falls back to "en", and it is read only once, on first
            // composition.
            languageState = mutableStateOf(language ?: "en")
            composer.updateRememberedValue(languageState)
        }
        val language = languageState as MutableState<String>
        var loadingState = composer.rememberedValue()
        if (loadingState === empty) {
            // Starts true, before the load effect has run.
            loadingState = mutableStateOf(true)
            composer.updateRememberedValue(loadingState)
        }
        val loading = loadingState as MutableState<Boolean>
        var editingState = composer.rememberedValue()
        if (editingState === empty) {
            editingState = mutableStateOf(false)
            composer.updateRememberedValue(editingState)
        }
        val editing = editingState as MutableState<Boolean>
        var savingState = composer.rememberedValue()
        if (savingState === empty) {
            savingState = mutableStateOf(false)
            composer.updateRememberedValue(savingState)
        }
        val saving = savingState as MutableState<Boolean>
        var errorState = composer.rememberedValue()
        if (errorState === empty) {
            errorState = mutableStateOf(null)
            composer.updateRememberedValue(errorState)
        }
        val error = errorState as MutableState<String?>
        var confirmingState = composer.rememberedValue()
        if (confirmingState === empty) {
            confirmingState = mutableStateOf(false)
            composer.updateRememberedValue(confirmingState)
        }
        val confirming = confirmingState as MutableState<Boolean>
        // The library's own scope for this is internal; rememberCoroutineScope is its public form.
        val coroutineScope = rememberCoroutineScope()
        // Reloads the patient's details whenever the patient id changes.
        val patientId = patient.id
        // The effect lambda is rebuilt for a new Patient instance, but LaunchedEffect restarts
        // only when the id changes, so a new object with the same id refreshes the cached lambda
        // without rerunning the load.
        val patientChanged = composer.changedInstance(patient)
        var loadEffect = composer.rememberedValue()
        if (patientChanged || loadEffect === empty) {
            loadEffect = LoadPatientDetails(patient, fieldValues, language, loading, editing, error)
            composer.updateRememberedValue(loadEffect)
        }
        LaunchedEffect(patientId, loadEffect as suspend CoroutineScope.() -> Unit)
        ScreenScaffold(
            "Edit my details", onBack,
            rememberComposableLambda(-1937366058, true, EditDetailsActions(
                    coroutineScope, patient, onSaved, saving, editing, error, fieldValues, language, loading,
                    confirming
                )),
            rememberComposableLambda(-242379481, true, EditDetailsBody(confirming, error, patient, editing, fieldValues, language, loading)),
        )
    } else {
        // Skipping leaves the previous composition of this group in place.
        composer.skipToGroupEnd()
    }
    // endRestartGroup returns null when nothing in the group needs a restart; otherwise the scope
    // recomposes this screen through EditPatientRestart with the original arguments and changed
    // flags.
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope(EditPatientRestart(patient, onBack, onSaved, changed))
    }
}

fun setFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
