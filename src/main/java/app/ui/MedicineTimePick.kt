package app.ui

import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * The medicine editor's time picker confirmed: the time picked, in minutes after midnight, joins the
 * medicine's reminder times unless it is there already, and the picker closes. It was case 18 of the
 * R8-merged MultiCaseLambda, which hands on to it; the fields keep that class's layout: the picker's
 * state, the times, the picker's visibility.
 */
@Suppress("UNCHECKED_CAST")
class MedicineTimePick(
    @JvmField val capturedA: Any?,
    @JvmField val capturedB: Any?,
    @JvmField val capturedC: Any?,
) : Function0<Any?> {

    override fun invoke(): Any? {
				val timeState = capturedA as TimePickerState
				val selectedTimes = capturedB as SnapshotStateList<Int>
				val timePickerSheetVisible = capturedC as MutableState<Boolean>
				val hourMinutes = timeState.hour * 60
				val selectedTime = timeState.minute + hourMinutes
				if (!selectedTimes.contains(selectedTime)) {
					selectedTimes.add(selectedTime)
				}
				timePickerSheetVisible.value = false
				return Unit
    }
}
