package app.ui4

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.api.Queued
import app.api.Saved
import app.api.SubmitResult
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope

/**
 * Saving the reading form (the "Save reading" button's LaunchStateAction starts it): the form is the
 * record's state, the states are the form's fields, and the last three take the outcome, the
 * problem shown and whether it is busy. It was mode 1 of the R8-merged SubmitReportJob (its caller
 * names it AppWindowManager); it stands apart so that it builds without the document upload.
 */
class SaveReadingJob(
    form: ReferralState,
    dayChoice: MutableState<*>,
    minutesOfDay: MutableIntState,
    private val patientId: String,
    private val systolic: MutableState<*>,
    private val diastolic: MutableState<*>,
    private val pulse: MutableState<*>,
    private val arm: MutableState<*>,
    private val position: MutableState<*>,
    private val notes: MutableState<*>,
    private val result: MutableState<*>,
    private val error: MutableState<String?>,
    private val saving: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    // As SubmitReportJob kept them: the form in owner and minutesOfDay in extra.
    private val owner: Any? = form
    private val extra: Any? = minutesOfDay
    private val dayChoice: MutableState<*>? = dayChoice

    override suspend fun invoke(scope: CoroutineScope) = submitEntry()

    // — Entry form.
    private suspend fun submitEntry() {
        val form = owner as ReferralState
        val minutesOfDay = extra as MutableIntState
        val day = dayChoice!!
        // In this mode the last form state holds the save result.
        val result = this.result
        // "yesterday" moves the date back one day. Any other choice uses today.
        val date = if (day.value as String? == "yesterday") LocalDate.now().minusDays(1L) else LocalDate.now()
        // "now" uses the current instant. Otherwise intValue splits into hour and minute: 510 gives
        // 08:30 on the chosen date in the system zone. Nanoseconds are dropped before the text is
        // made with its offset.
        val takenAt = (if (day.value as String? == "now") ZonedDateTime.now()
        else ZonedDateTime.of(date, LocalTime.of(minutesOfDay.intValue / 60, minutesOfDay.intValue % 60), ZoneId.systemDefault()))
            .withNano(0).toOffsetDateTime().toString()

        val problem = AppScreens.runForErrorMessage(
            SubmitReadingTask(
                patientId, takenAt, systolic, diastolic, pulse, arm, position, notes, result
            )
        ) as String?
        error.value = if (problem != null) "Please check: $problem" else null
        saving.value = false
        // A null result calls neither callback.
        when (result.value as SubmitResult?) {
            is Saved -> (form.readingsState.action as Function0<*>).invoke()
            is Queued -> form.reloadPending()
            null -> {}
        }
    }
}
