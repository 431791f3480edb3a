package app.ui4

import app.api.ApiService
import java.time.ZonedDateTime
import kotlinx.coroutines.CancellationException

// Moved out of PatientSaveCoroutine.kt, whose other functions belong to other screens (README).

/**
 * Runs one booking and hands the consultation id to [onBooked]. On failure the error is shown,
 * the date is cleared and the time is set again, so the pickers refresh. The date is the chosen
 * slot and the time the kind of consultation, which bookAppointment takes third.
 */
internal suspend fun bookAndReport(
    selectedDate: androidx.compose.runtime.MutableState<ZonedDateTime?>,
    selectedTime: androidx.compose.runtime.MutableState<String?>,
    reason: androidx.compose.runtime.MutableState<String>,
    clinicianId: androidx.compose.runtime.MutableState<String?>,
    onBooked: (String) -> Unit,
    error: androidx.compose.runtime.MutableState<String?>,
    busy: androidx.compose.runtime.MutableState<Boolean>,
) {
    // A missing clinician or date throws at the `!!` below and is handled by the catch like a
    // failed request.
    try {
        onBooked(
            ApiService.instance.bookAppointment(
                clinicianId.value!!,
                selectedDate.value!!,
                selectedTime.value,
                reason.value.trim(),
            ).id
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        error.value = e.message ?: "Couldn't book. Please try again."
        selectedDate.value = null
        // Writing null and then the old time back makes the restore a real change, so anything
        // reading the time sees an update even though the value ends the same.
        val keepTime = selectedTime.value
        selectedTime.value = null
        selectedTime.value = keepTime
    } finally {
        // Cleared on success and on failure, so the button never stays disabled.
        busy.value = false
    }
}
