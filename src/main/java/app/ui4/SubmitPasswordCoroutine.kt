package app.ui4

import androidx.compose.runtime.MutableState
import app.api.HealthProfile
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// Runs the submission, stores the resulting message and then clears the busy flag.
// The submission is the health profile's save (saveProfile), as ResetStateAction, the Save button's
// action, hands it the patient, the five fields, the profile and the saved flag.
internal fun submitPasswordCoroutine(
    patientId: String, bloodType: MutableState<String>, allergies: MutableState<String>,
    conditions: MutableState<String>, medications: MutableState<String>, emergencyContact: MutableState<String>,
    savedProfile: MutableState<HealthProfile?>, saved: MutableState<Boolean>,
    message: MutableState<String?>, busy: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    message.value = AppScreens.runForErrorMessage {
        // The result of runForErrorMessage becomes the message. busy turns false only after that call
        // returns.
        saveProfile(patientId, bloodType, allergies, conditions, medications, emergencyContact, savedProfile, saved)
    }
    busy.value = false
}

/** The coroutine ResetStateAction launches (Java names it as a class): [submitPasswordCoroutine]. */
@Suppress("UNCHECKED_CAST")
class SubmitPasswordCoroutine(
    private val patientId: String,
    private val bloodType: MutableState<*>,
    private val allergies: MutableState<*>,
    private val conditions: MutableState<*>,
    private val medications: MutableState<*>,
    private val emergencyContact: MutableState<*>,
    private val savedProfile: MutableState<*>,
    private val saved: MutableState<*>,
    private val message: MutableState<*>,
    private val busy: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = submitPasswordCoroutine(
        patientId, bloodType as MutableState<String>, allergies as MutableState<String>,
        conditions as MutableState<String>, medications as MutableState<String>, emergencyContact as MutableState<String>,
        savedProfile as MutableState<HealthProfile?>, saved as MutableState<Boolean>,
        message as MutableState<String?>, busy as MutableState<Boolean>,
    )(scope)
}
