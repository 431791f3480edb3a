/*
 * Builds a profile from the form's state holders, sends it for the given patient, then publishes
 * the server's reply and raises the saved flag.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import app.api.ApiService
import app.api.HealthProfile

// Saves the edited profile fields and publishes the profile returned by the server.
internal suspend fun saveProfile(
    patientId: String,
    bloodType: MutableState<String>,
    allergies: MutableState<String>,
    conditions: MutableState<String>,
    medications: MutableState<String>,
    emergencyContact: MutableState<String>,
    savedProfile: MutableState<HealthProfile?>,
    saved: MutableState<Boolean>
) {
    // Blood type is passed as is, while the four free-text fields are trimmed of surrounding
    // whitespace.
    val profile = HealthProfile(
        bloodType.value,
        allergies.value.trim(),
        conditions.value.trim(),
        medications.value.trim(),
        emergencyContact.value.trim(),
        null,
        true,
        null,
        null
    )
    // If this call throws, neither state holder changes, so saved stays as it was.
    savedProfile.value = ApiService.instance.updateMedicalProfile(patientId, profile)
    saved.value = true
}
