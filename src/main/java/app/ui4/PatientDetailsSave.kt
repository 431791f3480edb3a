package app.ui4

import app.api.ApiClient
import app.api.ApiException
import app.api.Patient
import org.json.JSONObject
import kotlin.coroutines.cancellation.CancellationException

// The edit form's save, moved out of PatientSaveCoroutine.kt, which holds other screens' tasks.

/** Saves the member's own editable personal details. Only the submitted fields change. */
internal suspend fun savePatientDetails(
    patient: Patient,
    extra: androidx.compose.runtime.MutableState<Map<String, String>>,
    preferredLanguage: androidx.compose.runtime.MutableState<String>,
    smsRemindersEnabled: androidx.compose.runtime.MutableState<Boolean>,
    saved: androidx.compose.runtime.MutableState<Boolean>,
    onSaved: () -> Unit,
    error: androidx.compose.runtime.MutableState<String?>,
    busy: androidx.compose.runtime.MutableState<Boolean>,
) {
    var requested = false
    try {
        val body = JSONObject()
            .put("preferred_language", preferredLanguage.value)
            .put("sms_reminders", smsRemindersEnabled.value)
        // A key in extra named like one of the two above replaces that value, because put
        // overwrites.
        extra.value.forEach { (key, value) -> body.put(key, value.trim()) }
        ApiClient.request("PATCH", "/api/v1/patients/${patient.id}/my-details/", body)
        requested = true
        saved.value = true
        onSaved()
    } catch (e: ApiException) {
        error.value = e.message
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Once the server took the change, a later failure does not say that nothing changed.
        if (!requested) error.value = "No connection. Nothing was changed."
    } finally {
        busy.value = false
    }
}
