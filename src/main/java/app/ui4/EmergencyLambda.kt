/*
 * Packs composable bodies and two pointer-input callbacks into one two-argument function object,
 * where each instance carries three untyped captured values and an integer that picks the branch.
 * The secondary constructors fix both the kind and the slot each argument lands in, and invoke
 * casts the slots back in that same order, so a constructor and the branch it feeds must agree on
 * positions. Branches 1 to 6 take the Composer as the first argument, while the last two take
 * gesture or scroll values instead, and every branch ends by returning Unit.
 */
package app.ui4

import androidx.compose.material3.MaterialTheme
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import app.api.ApiService
import app.api.Choice
import app.api.Entry
import app.api.TranslationsRef
import app.api.ValueMapper

// Composable bodies and gesture callbacks sharing one class; [kind] selects which body runs.
class EmergencyLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Kind 0 stores value and label in the first two slots and the context in the third, and they
     * reach EmergencyHelpContent in that order.
     */
    constructor(context: Context, value: String?, label: String?) : this(value, label, context, 0)

    /**
     * Puts the label in the first slot and the target in the second, which is how branches 4 and 5
     * read them; the Int before the kind is never read.
     */
    constructor(target: Any?, label: String, action: Function<*>, unused: Int, kind: Int) :
        this(label, target, action, kind)

    /**
     * Keeps entry, modifier and callback in their given order and fixes kind 6; the trailing Int
     * is never read.
     */
    constructor(entry: Entry, modifier: Modifier, onClick: () -> Unit, unused: Int) :
        this(entry, modifier, onClick, 6)

    /**
     * Moves the model behind title and text into the third slot, matching what branch 3 casts.
     */
    constructor(model: ScreenModel, title: String, text: String, unused: Int) :
        this(title, text, model, 3)

    /**
     * Places the label first and the model second with the callback third, matching branch 1.
     */
    constructor(model: ScreenModel, onAction: () -> Unit, label: String, unused: Int) :
        this(label, model, onAction, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        // Any kind other than 0 to 7 falls through to the scroll branch at the end.
        when (kind) {
            // The emergency notice stands apart (README).
            0 -> EmergencyHelpContent(first, second, third).invoke(arg1, arg2)
            1 -> {
                val model = second as ScreenModel
                val onAction = third as () -> Unit
                val label = first as String
                val composer = arg1 as Composer
                // arg2 is not read here; the call passes updateChangedFlags(1) whatever flags the
                // caller supplied, as branches 3 and 4 also do.
                ModelActionRow(model, onAction, label, composer, updateChangedFlags(1))
            }
            2 -> {
                val sheet = first as app.ui.ee
                val holder = second as SnapshotStateList<*>
                val state = third as MutableState<*>
                val composer = arg1 as Composer
                val changed = arg2 as Int
                // The body runs unless the low two bits of changed equal 2 and the composer allows
                // skipping; for example changed 2 gives 2 and may skip, while changed 3 gives 3
                // and runs.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val changedSheet = composer.changedInstance(sheet)
                    var onClick = composer.rememberedValue()
                    // The click handler is rebuilt only when the sheet instance changed or nothing
                    // was remembered yet, so a new holder or state with the same sheet keeps the
                    // earlier handler.
                    if (changedSheet || onClick === Composer.Empty) {
                        onClick = app.ui.MedicineTimePick(sheet, holder, state)
                        composer.updateRememberedValue(onClick)
                    }
                    TextButton(onClick = onClick as () -> Unit, content = UiShared.buttonLabel)
                } else {
                    // Skipping leaves the button emitted by the previous composition in place.
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val model = third as ScreenModel
                val title = first as String
                val text = second as String
                val composer = arg1 as Composer
                ModelTextRow(model, title, text, composer, updateChangedFlags(1))
            }
            4 -> {
                val choice = second as Choice
                val label = first as String
                val onSelect = third as (String) -> Unit
                val composer = arg1 as Composer
                ChoiceRow(choice, label, onSelect, composer, updateChangedFlags(1))
            }
            5 -> {
                val items = second as ArrayList<*>
                val label = first as String
                val onClick = third as () -> Unit
                val composer = arg1 as Composer
                ItemList(items, label, onClick, composer, updateChangedFlags(385))
            }
            6 -> {
                val entry = first as Entry
                val modifier = second as Modifier
                val onClick = third as () -> Unit
                val composer = arg1 as Composer
                EntryCard(entry, modifier, onClick, composer, updateChangedFlags(49))
            }
            7 -> {
                // Accumulates the drag offset and forwards the drag delta.
                val node = first as z.z_2
                val lastOffset = second as kotlin.jvm.internal.w_2
                val target = third as l2.d_2
                val change = arg1 as k2.v_2
                val delta = arg2 as x1.b_2
                val current = q2.f_2.w(node).d(0L)
                // The node's C is shifted only when this check between current and the stored
                // offset fails.
                if (!x1.b_2.b(current, lastOffset.f)) {
                    val shift = x1.b_2.e(current, lastOffset.f)
                    node.C = x1.b_2.f(node.C, shift)
                }
                // The stored offset is overwritten on every event, so the next comparison starts
                // from this position.
                lastOffset.f = current
                i2.c_2.i(target, change, node.C)
                val channel = node.z_3
                // With no channel set on the node, the delta is dropped instead of forwarded.
                if (channel != null) {
                    channel.r(z.k_2(delta.a))
                }
            }
            else -> {
                // Scrolls by the part of the value not yet consumed.
                val consumed = first as kotlin.jvm.internal.u_2
                val scrollLogic = second as z.m1_2
                val scope = third as z.k1_2
                val value = arg1 as Float
                // Only the part of value beyond what was already consumed goes on: with value 10
                // and consumed 4, the difference 6 is passed into scrollLogic.d.
                val pending = scrollLogic.h(scrollLogic.d(value - consumed.f))
                val logic = scope.a
                val used = scrollLogic.d(scrollLogic.g(logic.c(logic.k, pending, 1)))
                // Adding the used amount means the next call subtracts it too, so the same
                // distance is not applied twice.
                consumed.f += used
            }
        }
        // Every branch yields Unit, so a caller never receives any other result.
        return Unit
    }
}
