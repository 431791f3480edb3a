package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.api.Medicine
import securestore.SecureStorage

/**
 * A medicine card's click: [kind] 0 is the card itself (the medicine is opened for editing), 1 its
 * remove button (the medicine waits for the remove to be confirmed). Either way the medicine goes
 * into [state].
 */
class MedicineAction(private val medicine: Medicine, private val state: MutableState<*>, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Any?>).value = medicine
    }
}

/** A reminder time, kept as minutes after midnight, as the card shows it: 450 is "07:30". */
class ReminderTimeLabel(private val kind: Int) : (Any?) -> CharSequence {
    override fun invoke(minute: Any?): CharSequence = (minute as Int).let { "%02d:%02d".format(it / 60, it % 60) }
}

/** A medicine card's switch: turns that medicine's reminders on or off and saves the list. */
class MedicineReminderToggle(
    private val medicines: SnapshotStateList<*>,
    private val medicine: Medicine,
    private val store: SecureStorage,
    private val context: Context,
) : (Boolean) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(on: Boolean) {
        val list = medicines as SnapshotStateList<Medicine>
        val index = list.indexOfFirst { it.id == medicine.id }
        if (index >= 0) list[index] = medicine.copy(enabled = on)
        AppScreens.saveMedicines(store, list, context)
    }
}
