@file:OptIn(InternalComposeApi::class)

package app.ui

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.api.Medicine
import app.ui4.AppScreens
import app.ui4.composed

/**
 * The medicine editor's Save: enabled once a name is typed, it hands the medicine to onSave
 * (MedicineFormAction, TaskLambda's kind 7). It was the last branch of the R8-merged
 * ScreenContentLambda, which hands on to it; lambda is onSave, first the medicine edited (null for a
 * new one), second the name, third the times and fourth the dose.
 */
@Suppress("UNCHECKED_CAST")
class MedicineSaveButton(val lambda: Any?, val first: Any?, val second: Any?, val third: Any?, val fourth: MutableState<Any?>) : Function2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, changed: Any?): Any? {
        composed(composer, changed) {
        val emptyMarker = Composer.Empty
                val onSubmit = lambda as Function1<*, *>
                val medicine = first as Medicine?
                val nameState = second as MutableState<Any?>
                val times = third as SnapshotStateList<Any?>
                val doseState = fourth as MutableState<Any?>
                composer as Composer
                val changedFlags = changed as Int
                if (composer.shouldExecute(changedFlags and 3 != 2, changedFlags and 1)) {
                    // nameState.value must be a non-null String here, or the cast throws. The
                    // button's enabled flag is the negation of isBlank() applied to that text.
                    val submitEnabled = !(nameState.value as String).isBlank()
                    // Only onSubmit and medicine are tested, so a change to times, nameState or
                    // doseState alone reuses the stored action.
                    val inputsChanged = composer.changed(onSubmit) or composer.changedInstance(medicine)
                    var onSave = composer.rememberedValue()
                    if (inputsChanged || onSave === emptyMarker) {
                        onSave = MedicineFormAction(onSubmit as Function1<Any?, Any?>, medicine, times, nameState, doseState)
                        composer.updateRememberedValue(onSave)
                    }
                    TextButton(onSave as () -> Unit, enabled = submitEnabled, content = AppScreens.saveButtonContent)
                } else {
                    composer.skipToGroupEnd()
                }
        }
        return Unit
    }
}
