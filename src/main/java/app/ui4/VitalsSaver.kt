/*
 * Saves one vitals reading through VitalsRepository.save and puts the returned value in result.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import app.api.VitalsRepository

class VitalsSaver(
    val patientId: String,
    val takenAt: String,
    val systolic: MutableState<String>,
    val diastolic: MutableState<String>,
    val pulse: MutableState<String>,
    val temperature: MutableState<String>,
    val weight: MutableState<String>,
    val notes: MutableState<String>,
    val result: MutableState<Any?>,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Systolic and diastolic must parse as integers, or toInt throws before anything is saved.
        // A blank or non-numeric pulse is sent as null.
        result.value = VitalsRepository.save(
            patientId,
            systolic.value.toInt(),
            diastolic.value.toInt(),
            pulse.value.toIntOrNull(),
            temperature.value,
            weight.value,
            takenAt,
            notes.value.trim().toString(),
        )
    }
}
