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
     * This constructor stores context third, value first and label second, which is the order
     * branch 0 reads them back in.
     */
    constructor(context: Context, value: String?, label: String?) : this(value, label, context, 0)

    /**
     * Label goes first and target second, the swap of the parameter order. kind is passed through
     * unchanged.
     */
    constructor(target: Any?, label: String, action: Function<*>, unused: Int, kind: Int) :
        this(label, target, action, kind)

    constructor(entry: Entry, modifier: Modifier, onClick: () -> Unit, unused: Int) :
        this(entry, modifier, onClick, 6)

    /**
     * Title and text take the first two slots and the model the third, matching branch 3.
     */
    constructor(model: ScreenModel, title: String, text: String, unused: Int) :
        this(title, text, model, 3)

    /**
     * The label is stored first and the model second, matching branch 1.
     */
    constructor(model: ScreenModel, onAction: () -> Unit, label: String, unused: Int) :
        this(label, model, onAction, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        // Each branch casts first, second and third back in the order its constructor stored them.
        // Any kind other than 0 to 7 runs the scroll branch.
        when (kind) {
            0 -> {
                // Emergency notice with one button per number found in the emergency numbers text.
                val extraValue = first as String?
                val context = third as Context
                val extraLabel = second as String?
                val composer = arg1 as Composer
                val changed = arg2 as Int
                val empty = Composer.Empty
                val modifier = Modifier
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val paddedModifier = modifier.padding(16.dp)
                    val spacing = 10f
                    val columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(spacing.dp), Alignment.Start)
                    val columnKey = composer.compositeKeyHashCode
                    // Folds the Long key into an Int. For example, key 0x1_0000_0002 gives
                    // 0x1_0000_0002 xor 0x1 = 0x1_0000_0003, and toInt keeps 3.
                    val columnHash = (columnKey xor (columnKey ushr 32)).toInt()
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnModifier = composer.materialize(paddedModifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    // The hash is written when composer.inserting is set or the stored value differs from
                    // columnHash.
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash); composer.apply(columnHash, setHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(columnModifier, setModifier)
                    val rowAlignment = Alignment.CenterVertically
                    val rowPolicy = rowMeasurePolicy(Arrangement.Start, rowAlignment)
                    val rowKey = composer.compositeKeyHashCode
                    val rowHash = (rowKey xor (rowKey ushr 32)).toInt()
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowModifier = composer.materialize(modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        composer.updateRememberedValue(rowHash); composer.apply(rowHash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(rowModifier, setModifier)
                    // The icon vector is built once and cached.
                    var icon = androidx.compose.material.icons.filled._emergency
                    if (icon == null) {
                        val builder = ImageVector.Builder(name = "Filled.Emergency", defaultWidth = 24.0f.dp, defaultHeight = 24.0f.dp, viewportWidth = 24.0f, viewportHeight = 24.0f, autoMirror = false)
                        val defaultFillType = DefaultFillType
                        val fill = SolidColor(Color.Black)
                        val path = PathBuilder()
                        path.moveTo(20.79f, 9.23f)
                        path.lineToRelative(-2.0f, -3.46f)
                        path.lineToRelative(-4.79f, 2.77f)
                        path.lineToRelative(0.0f, -5.54f)
                        path.lineToRelative(-4.0f, 0.0f)
                        path.lineToRelative(0.0f, 5.54f)
                        path.lineToRelative(-4.79f, -2.77f)
                        path.lineToRelative(-2.0f, 3.46f)
                        path.lineToRelative(4.79f, 2.77f)
                        path.lineToRelative(-4.79f, 2.77f)
                        path.lineToRelative(2.0f, 3.46f)
                        path.lineToRelative(4.79f, -2.77f)
                        path.lineToRelative(0.0f, 5.54f)
                        path.lineToRelative(4.0f, 0.0f)
                        path.lineToRelative(0.0f, -5.54f)
                        path.lineToRelative(4.79f, 2.77f)
                        path.lineToRelative(2.0f, -3.46f)
                        path.lineToRelative(-4.79f, -2.77f)
                        path.close()
                        builder.addPath(pathData = path.nodes, fill = fill)
                        icon = builder.build()
                        androidx.compose.material.icons.filled._emergency = icon
                    }
                    Icon(icon, null, tint = MaterialTheme.colorScheme.onErrorContainer)
                    Spacer(modifier.width(spacing.dp))
                    val title = TranslationsRef.tr("In an emergency")
                    val titleStyle = MaterialTheme.typography.titleSmall
                    Text(title, color = MaterialTheme.colorScheme.onErrorContainer, style = titleStyle)
                    composer.endNode()
                    // The whole emergencyNumbers text is shown here, while the buttons below come
                    // only from the numbers matched in it.
                    val callText = "Go to the nearest health facility or call ${ApiService.emergencyNumbers}."
                    val bodyStyle = MaterialTheme.typography.bodyMedium
                    Text(callText, color = MaterialTheme.colorScheme.onErrorContainer, style = bodyStyle)
                    val buttonRowPolicy = rowMeasurePolicy(Arrangement.spacedBy(spacing.dp), Alignment.Top)
                    val buttonRowKey = composer.compositeKeyHashCode
                    val buttonRowHash = (buttonRowKey xor (buttonRowKey ushr 32)).toInt()
                    val buttonRowLocals = composer.currentCompositionLocalMap
                    val buttonRowModifier = composer.materialize(modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(buttonRowPolicy, setMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(buttonRowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != buttonRowHash) {
                        composer.updateRememberedValue(buttonRowHash); composer.apply(buttonRowHash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(buttonRowModifier, setModifier)
                    composer.startReplaceGroup(-1619933838)
                    // Two- to four-digit numbers in the emergency numbers text.
                    val numberPattern = Regex("\\b\\d{2,4}\\b")
                    val numbers = ApiService.emergencyNumbers
                    if (numbers.length < 0) {
                        throw IndexOutOfBoundsException("Start index out of bounds: 0, input length: "
                            + numbers.length)
                    }
                    val firstMatch = { numberPattern.find(numbers, 0) }
                    val nextMatch = MatchResult::next
                    val matches = generateSequence(firstMatch, nextMatch)
                    val toValue = ValueMapper(2)
                    // One button per matched number, in match order. Text without a match leaves
                    // the row empty.
                    for (number in matches.map(toValue).toList() as List<String>) {
                        val shape = MaterialTheme.shapes.small
                        if (!(1.0f > 0.0)) {
                            e0.a_2.a("invalid weight; must be greater than zero")
                        }
                        // Every button gets weight 1, so n buttons split the row width into n
                        // equal parts.
                        val element = LayoutWeightElement(1.0f, true)
                        // `or` evaluates both checks even when the first is already true.
                        val changedInputs = composer.changedInstance(context) or composer.changed(number)
                        var onClick = composer.rememberedValue()
                        // A new ContextAction is built only when an input reports a change or the
                        // stored value is the empty marker. Otherwise the earlier callback is
                        // reused.
                        if (changedInputs || onClick === empty) {
                            onClick = ContextAction(4, context, number)
                            composer.updateRememberedValue(onClick)
                        }
                        Button(onClick = onClick as () -> Unit, modifier = element, shape = shape,
                            content = rememberComposableLambda(-1886234413, true, LabelContent(number, 4)))
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                    // The extra button appears only when extraValue is non-null and passes the
                    // isBlank check. extraLabel may still be null here.
                    if (extraValue != null && !extraValue.isBlank()) {
                        composer.startReplaceGroup(1560690747)
                        val shape = MaterialTheme.shapes.small
                        // Fraction 1.0f makes this button span the full width instead of sharing
                        // it by weight.
                        val fullWidth = modifier.fillMaxWidth()
                        val changedInputs = composer.changedInstance(context) or composer.changed(extraValue)
                        var onClick = composer.rememberedValue()
                        if (changedInputs || onClick === empty) {
                            onClick = ContextAction(5, context, extraValue)
                            composer.updateRememberedValue(onClick)
                        }
                        Button(onClick = onClick as () -> Unit, modifier = fullWidth, shape = shape,
                            content = rememberComposableLambda(-684934337, true, LabelContent(extraLabel, 5)))
                    } else {
                        composer.startReplaceGroup(1539948182)
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val model = second as ScreenModel
                val onAction = third as () -> Unit
                val label = first as String
                val composer = arg1 as Composer
                ModelActionRow(model, onAction, label, composer, updateChangedFlags(1))
            }
            2 -> {
                val sheet = first as app.ui.ee
                val holder = second as SnapshotStateList<*>
                val state = third as MutableState<*>
                val composer = arg1 as Composer
                val changed = arg2 as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val changedSheet = composer.changedInstance(sheet)
                    var onClick = composer.rememberedValue()
                    // Only a change in sheet rebuilds the callback. New holder or state values
                    // with the same sheet keep the earlier callback.
                    if (changedSheet || onClick === Composer.Empty) {
                        onClick = b1.o9(sheet, holder, state, 18)
                        composer.updateRememberedValue(onClick)
                    }
                    TextButton(onClick = onClick as () -> Unit, content = UiShared.buttonLabel)
                } else {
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
                // lastOffset.f holds the position from the previous call, and the shift is added
                // to node.C only when the two differ.
                if (!x1.b_2.b(current, lastOffset.f)) {
                    val shift = x1.b_2.e(current, lastOffset.f)
                    node.C = x1.b_2.f(node.C, shift)
                }
                // Updated on every call, so the next call measures its shift from this position.
                lastOffset.f = current
                // Receives node.C after any shift has been added.
                i2.c_2.i(target, change, node.C)
                val channel = node.z_3
                // With no channel, the drag delta is dropped.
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
                // Only the part not yet consumed is requested. With value 30f and consumed.f 10f,
                // 20f goes through scrollLogic.d and scrollLogic.h.
                val pending = scrollLogic.h(scrollLogic.d(value - consumed.f))
                val logic = scope.a
                val used = scrollLogic.d(scrollLogic.g(logic.c(logic.k, pending, 1)))
                // The total keeps growing, so a later call with the same value asks only for the
                // remainder. If 15f of that 20f is used, consumed.f becomes 25f.
                consumed.f += used
            }
        }
        return Unit
    }
}
