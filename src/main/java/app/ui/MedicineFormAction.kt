package app.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.api.Medicine
import app.ui4.AppScreens
import java.util.UUID
import securestore.SecureStorage

/**
 * The medicine editor's save (kind 7: the typed name and dose, trimmed, and the times, handed to
 * onSave; a new medicine gets a new id and its reminders on) and a medicine's confirmed removal
 * (kind 8: the list saved without it, and the confirmation closed). They were kinds 7 and 8 of the
 * R8-merged TaskLambda, which hands on to this class; the fields keep that class's layout.
 */
@Suppress("UNCHECKED_CAST")
class MedicineFormAction(
    val kind: Int,
    val state: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) : Function0<Any?> {

    /** Kind 7: onSave, the medicine edited (null for a new one), its times, name and dose. */
    constructor(h: Function1<Any?, Any?>, i: Medicine?, j: SnapshotStateList<Any?>, g1: MutableState<Any?>, k: MutableState<Any?>) : this(
        7, g1, h, i, j, k
    )

    /** Kind 8: the medicines, the confirmation's state, the medicine, the store and the context. */
    constructor(h: Any?, g1: MutableState<Any?>, i: Any?, j: Any?, k: Any?, intValue: Int) : this(
        intValue, g1, h, i, j, k
    )

    override fun invoke(): Any {
        when (this.kind) {
            7 -> {
                val onSave = first as Function1<Any?, Any?>
                var medication = second as Medicine?
                val times = third as SnapshotStateList<Any?>
                val nameState = state as MutableState<Any?>
                val doseState = fourth as MutableState<Any?>
                if (medication == null) {
                    val name = nameState.value as String
                    val dose = doseState.value as String
                    val id = UUID.randomUUID().toString()
                    medication = Medicine(id, name, dose, emptyList(), true)
                }
                onSave.invoke(
                    medication.copy(
                        name = (nameState.value as String).trim(),
                        dose = (doseState.value as String).trim(),
                        times = times.toList() as List<Int>
                    )
                )
            }
            else -> {
                val medications = first as SnapshotStateList<Any?>
                val medication = second as Medicine
                val store = third as SecureStorage
                val context = fourth as Context
                val editing = state as MutableState<Any?>
                medications.remove(medication)
                AppScreens.saveMedicines(store, medications as List<Medicine>, context)
                editing.value = null
            }
        }
        return Unit
    }
}
