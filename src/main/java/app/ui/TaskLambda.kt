/*
 * Holds handlers from several screens in one Function0: each constructor stores a kind code and
 * five values, and invoke casts them back to the types that kind expects. Kind 0 returns a new
 * MutableState with text derived from a date field, 1 and 4 launch coroutines, 2 toggles a
 * category choice, 6 stores a picked date, and any kind outside 0 to 8 deletes a habit. Kinds 3,
 * 5, 7 and 8 pass the values to separate action classes. Values of other types than a kind expects
 * fail the cast with ClassCastException.
 */
package app.ui

import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue
import android.content.Context
import app.model.Category
import app.model.CoachState
import app.model.CoachTip
import app.model.Entry
import app.api.Habit
import app.model.HabitStore
import app.model.Medication
import app.model.Service
import app.storage.Store
import app.viewmodel.EntryViewModel
import app.viewmodel.MainViewModel
import app.viewmodel.UpdateTask
import app.viewmodel.saveMedications
import java.time.Instant
import java.time.ZoneOffset
import org.json.JSONObject
import java.util.Locale
import java.util.UUID

// Handlers of several screens; [kind] selects the one that runs.
class TaskLambda private constructor(
    val kind: Int,
    val state: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?
) : Function0<Any?> {
    /**
     * Sets kind 6; the MutableState g1 becomes state while h, i, j and k shift into first to
     * fourth.
     */
    constructor(h: DatePickerState, i: String, g1: MutableState<Any?>, j: MutableState<Any?>, k: MutableState<Any?>) : this(
        6, g1, h, i, j, k
    )

    /**
     * The caller picks the kind, so the values must match the casts of that branch.
     */
    constructor(h: Any?, g1: MutableState<Any?>, i: Any?, j: Any?, k: MutableState<Any?>, intValue: Int) : this(
        intValue, g1, h, i, j, k
    )

    constructor(h: Any?, i: Any?, j: Any?, k: Any?, g1: Any?, intValue: Int) : this(
        intValue, g1, h, i, j, k
    )

    constructor(h: Function1<Any?, Any?>, i: Medication?, j: SnapshotStateList<Any?>, g1: MutableState<Any?>, k: MutableState<Any?>) : this(
        7, g1, h, i, j, k
    )

    override fun invoke(): Any {
        when (this.kind) {
            0 -> {
                val formatter = first as i3_2
                val calendarModel = second as c1.d0_2
                val dateFormat = third as c1.j0_2
                val locale = fourth as Locale
                val textState = state as MutableState<Any?>
                // Builds a fresh state on each call: empty text gives an empty string, and other
                // text passes through calendarModel.j with dateFormat.c and locale and then
                // through formatter.a.
                return mutableStateOf(
                    if ((textState.value as TextFieldValue).text.length > 0) {
                        formatter.a(
                            calendarModel.j((textState.value as TextFieldValue).text, dateFormat.c, locale),
                            locale
                        )
                    } else {
                        ""
                    }
                )
            }
            1 -> {
                val scope = first as CoroutineScope
                val context = second as Context
                val service = third as Service
                val resultState = fourth as MutableState<Any?>
                val loading = state as MutableState<Any?>
                // Set before launching, so the flag is up before the coroutine starts.
                loading.value = true
                scope.launch(block = androidx.lifecycle.k0_2(context, service, resultState, loading, null, 14) as suspend CoroutineScope.() -> Unit)
            }
            2 -> {
                val selected = first as List<String>
                val item = second as String
                val onChange = third as Function1<Any?, Any?>
                val selections = fourth as Map<String, List<String>>
                val key = (state as Category).id
                // With selected [a, b], item b gives [a] and item c gives [a, b, c]; minus drops
                // only the first match.
                val list = if (selected.contains(item)) {
                    selected - item
                } else {
                    selected + item
                }
                // An emptied selection drops its key.
                val map = if (list.isEmpty()) {
                    selections - key
                } else {
                    selections + (key to list)
                }
                // selections itself is untouched; onChange receives a new map.
                onChange.invoke(map)
            }
            // A coach suggestion's action stands apart as SuggestionActedAction.
            3 -> return SuggestionActedAction(state, first, second, third, fourth).invoke()
            4 -> {
                val scope = first as CoroutineScope
                val entry = second as Entry
                val viewModel = third as EntryViewModel
                val onResult = fourth as Function1<Any?, Any?>
                val onDone = state as Function0<Any?>
                scope.launch(block = androidx.lifecycle.i0_2(entry, viewModel, onResult, onDone, null, 12) as suspend CoroutineScope.() -> Unit)
            }
            // The password change stands apart as PasswordChangeAction.
            5 -> return PasswordChangeAction(state, first, second, third, fourth).invoke()
            6 -> {
                val datePicker = first as DatePickerState
                val which = second as String
                val lastState = state as MutableState<Any?>
                val otherState = third as MutableState<Any?>
                val dialogState = fourth as MutableState<Any?>
                val millis = datePicker.selectedDateMillis
                // A null selection, as when nothing is picked, leaves both date states unchanged.
                if (millis != null) {
                    // Read at UTC, since the picker keeps selected days as UTC midnight, so the
                    // day does not shift with the device zone.
                    val date = Instant.ofEpochMilli(millis.toLong()).atZone(ZoneOffset.UTC).toLocalDate()
                    // Only the exact string "last" writes lastState; any other value writes
                    // otherState.
                    if (which == "last") {
                        lastState.value = date
                    } else {
                        otherState.value = date
                    }
                }
                // The dialog state is cleared whether or not a date was picked.
                dialogState.value = null
            }
            // The result is discarded and Unit returned, unlike kinds 3 and 5.
            7, 8 -> MedicineFormAction(kind, state, first, second, third, fourth).invoke()
            else -> {
                val haptics = first as HapticFeedback
                val habitStore = second as HabitStore
                val habit = third as Habit
                val onDone = fourth as Function0<Any?>
                val habitsState = state as MutableState<Any?>
                haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                // Deletes first, then reloads the whole list from the store so the state reflects
                // the deletion.
                habitStore.delete(habit.id)
                habitsState.value = habitStore.decode(habitStore.load(), "habits")
                onDone.invoke()
            }
        }
        return Unit
    }
}
