package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.api.Medicine
import app.ui4.AppScreens
import securestore.SecureStorage

/**
 * Saving the medicine editor: the edited medicine replaces its entry by id (or is added), the list
 * is kept on this phone and its reminders set, and the editor closes. It was kind 8 of the
 * R8-merged UiActionHandler, which hands on to it; the slots keep that class's order: medicines,
 * editing, store, context, selected.
 */
@Suppress("UNCHECKED_CAST")
class MedicineSaveAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
) : (Any?) -> Any {

    constructor(
        medicines: SnapshotStateList<*>,
        store: SecureStorage,
        context: Context,
        editing: MutableState<*>,
        selected: MutableState<*>,
    ) : this(medicines, editing, store, context, selected)

    override fun invoke(arg: Any?): Any {
        val meds = first as SnapshotStateList<Medicine>
        val store = third as SecureStorage
        val context = fourth as Context
        val editing = second as MutableState<Boolean>
        val selected = fifth as MutableState<Any?>
        val medicine = arg as Medicine
        // Matching is by id: a known id replaces that entry in place and a new id is
        // appended.
        val idx = meds.indexOfFirst { it.id == medicine.id }
        if (idx >= 0) {
            meds[idx] = medicine
        } else {
            meds.add(medicine)
        }
        // The whole list is saved after every change; only then does editing close and the
        // selection clear.
        AppScreens.saveMedicines(store, meds, context)
        editing.value = false
        selected.value = null
        return Unit
    }
}
