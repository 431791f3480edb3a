package app.ui4

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import app.api.ApiService
import app.api.Choice
import app.api.Entry
import app.api.TranslationsRef
import app.api.ValueMapper
import app.ui.ee
import app.ui.fd
import app.ui.ic
import app.ui.jc
import app.ui.kb
import app.ui.te
import app.ui.ue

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

    constructor(entry: Entry, modifier: r1.r_2, onClick: () -> Unit, unused: Int) :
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
                val composer = arg1 as f1.s_2
                val changed = arg2 as Int
                val empty = f1.n_2.a
                val modifier = r1.o_2.a
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val paddedModifier = androidx.compose.foundation.layout.c_2.i(modifier, 16f)
                    val spacing = 10f
                    val columnPolicy = d0.p_2.a(d0.h_2.g(spacing), r1.c_2.r, composer, 6)
                    val columnKey = composer.T
                    // Folds the Long key into an Int. For example, key 0x1_0000_0002 gives
                    // 0x1_0000_0002 xor 0x1 = 0x1_0000_0003, and toInt keeps 3.
                    val columnHash = (columnKey xor (columnKey ushr 32)).toInt()
                    val columnLocals = composer.l()
                    val columnModifier = r1.a_2.c(composer, paddedModifier)
                    val factory = q2.i_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = q2.i_2.f
                    f1.b_2.x(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = q2.i_2.e
                    f1.b_2.x(composer, columnLocals, setLocals)
                    val setHash = q2.i_2.g
                    // The hash is written when composer.S is set or the stored value differs from
                    // columnHash.
                    if (composer.S || composer.P() != columnHash) {
                        o2.z_2.D(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = q2.i_2.d
                    f1.b_2.x(composer, columnModifier, setModifier)
                    val rowAlignment = r1.c_2.p
                    val rowPolicy = d0.b1_2.a(d0.h_2.a, rowAlignment, composer, 48)
                    val rowKey = composer.T
                    val rowHash = (rowKey xor (rowKey ushr 32)).toInt()
                    val rowLocals = composer.l()
                    val rowModifier = r1.a_2.c(composer, modifier)
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    f1.b_2.x(composer, rowPolicy, setMeasurePolicy)
                    f1.b_2.x(composer, rowLocals, setLocals)
                    if (composer.S || composer.P() != rowHash) {
                        o2.z_2.D(rowHash, composer, rowHash, setHash)
                    }
                    f1.b_2.x(composer, rowModifier, setModifier)
                    // The icon vector is built once and cached.
                    var icon = r7.j_2.i
                    if (icon == null) {
                        val builder = e2.e_2("Filled.Emergency", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val defaultFillType = e2.i0_2.a
                        val fill = y1.o0_2(y1.s_2.b)
                        val path = e2.g_2()
                        path.i(20.79f, 9.23f)
                        path.h(-2.0f, -3.46f)
                        path.h(-4.79f, 2.77f)
                        path.h(0.0f, -5.54f)
                        path.h(-4.0f, 0.0f)
                        path.h(0.0f, 5.54f)
                        path.h(-4.79f, -2.77f)
                        path.h(-2.0f, 3.46f)
                        path.h(4.79f, 2.77f)
                        path.h(-4.79f, 2.77f)
                        path.h(2.0f, 3.46f)
                        path.h(4.79f, -2.77f)
                        path.h(0.0f, 5.54f)
                        path.h(4.0f, 0.0f)
                        path.h(0.0f, -5.54f)
                        path.h(4.79f, 2.77f)
                        path.h(2.0f, -3.46f)
                        path.h(-4.79f, -2.77f)
                        path.b()
                        e2.e_2.a(builder, path.a, fill)
                        icon = builder.b()
                        r7.j_2.i = icon
                    }
                    val colorScheme = b1.m2_2.a
                    b1.q7_2.b(icon, null, null, (composer.j(colorScheme) as b1.l2_2).z, composer, 48, 4)
                    d0.c_2.d(composer, androidx.compose.foundation.layout.d_2.q(modifier, spacing))
                    val title = TranslationsRef.tr("In an emergency")
                    val typography = ue.a
                    val titleStyle = (composer.j(typography) as te).i
                    fd.b(title, null, (composer.j(colorScheme) as b1.l2_2).z, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        titleStyle, composer, 0, 0, 131066)
                    composer.p(true)
                    // The whole emergencyNumbers text is shown here, while the buttons below come
                    // only from the numbers matched in it.
                    val callText = "Go to the nearest health facility or call ${ApiService.emergencyNumbers}."
                    val bodyStyle = (composer.j(typography) as te).k
                    fd.b(callText, null, (composer.j(colorScheme) as b1.l2_2).z, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        bodyStyle, composer, 0, 0, 131066)
                    val buttonRowPolicy = d0.b1_2.a(d0.h_2.g(spacing), r1.c_2.o, composer, 6)
                    val buttonRowKey = composer.T
                    val buttonRowHash = (buttonRowKey xor (buttonRowKey ushr 32)).toInt()
                    val buttonRowLocals = composer.l()
                    val buttonRowModifier = r1.a_2.c(composer, modifier)
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    f1.b_2.x(composer, buttonRowPolicy, setMeasurePolicy)
                    f1.b_2.x(composer, buttonRowLocals, setLocals)
                    if (composer.S || composer.P() != buttonRowHash) {
                        o2.z_2.D(buttonRowHash, composer, buttonRowHash, setHash)
                    }
                    f1.b_2.x(composer, buttonRowModifier, setModifier)
                    composer.a0(-1619933838)
                    // Two- to four-digit numbers in the emergency numbers text.
                    val numberPattern = s7.g_2("\\b\\d{2,4}\\b")
                    val numbers = ApiService.emergencyNumbers
                    if (numbers.length < 0) {
                        throw IndexOutOfBoundsException("Start index out of bounds: 0, input length: "
                            + numbers.length)
                    }
                    val firstMatch = b1.p9(15, numberPattern, numbers)
                    val nextMatch = s7.f_2.f
                    val matches = r7.f_2(1, firstMatch, nextMatch)
                    val toValue = ValueMapper(2)
                    // One button per matched number, in match order. Text without a match leaves
                    // the row empty.
                    for (number in r7.i_2.I(r7.n_2(matches, toValue, 1)) as List<String>) {
                        val shape = (composer.j(jc.a) as ic).b
                        if (!(1.0f > 0.0)) {
                            e0.a_2.a("invalid weight; must be greater than zero")
                        }
                        // Every button gets weight 1, so n buttons split the row width into n
                        // equal parts.
                        val element = LayoutWeightElement(1.0f, true)
                        // `or` evaluates both checks even when the first is already true.
                        val changedInputs = composer.h(context) or composer.f(number)
                        var onClick = composer.P()
                        // A new ContextAction is built only when an input reports a change or the
                        // stored value is the empty marker. Otherwise the earlier callback is
                        // reused.
                        if (changedInputs || onClick === empty) {
                            onClick = ContextAction(4, context, number)
                            composer.k0(onClick)
                        }
                        kb.l(onClick as () -> Unit, element, false, shape, null, null, null,
                            n1.i_2.d(-1886234413, LabelContent(number, 4), composer), composer, 805306368, 500)
                    }
                    composer.p(false)
                    composer.p(true)
                    // The extra button appears only when extraValue is non-null and passes the
                    // s7.i_2.S check. extraLabel may still be null here.
                    if (extraValue != null && !s7.i_2.S(extraValue)) {
                        composer.a0(1560690747)
                        val shape = (composer.j(jc.a) as ic).b
                        // Fraction 1.0f makes this button span the full width instead of sharing
                        // it by weight.
                        val fullWidth = androidx.compose.foundation.layout.d_2.c(modifier, 1.0f)
                        val changedInputs = composer.h(context) or composer.f(extraValue)
                        var onClick = composer.P()
                        if (changedInputs || onClick === empty) {
                            onClick = ContextAction(5, context, extraValue)
                            composer.k0(onClick)
                        }
                        kb.l(onClick as () -> Unit, fullWidth, false, shape, null, null, null,
                            n1.i_2.d(-684934337, LabelContent(extraLabel, 5), composer), composer, 805306416, 500)
                    } else {
                        composer.a0(1539948182)
                    }
                    composer.p(false)
                    composer.p(true)
                } else {
                    composer.V()
                }
            }
            1 -> {
                val model = second as ScreenModel
                val onAction = third as () -> Unit
                val label = first as String
                val composer = arg1 as f1.s_2
                ModelActionRow(model, onAction, label, composer, f1.b_2.A(1))
            }
            2 -> {
                val sheet = first as ee
                val holder = second as p1.r_2
                val state = third as f1.b1_2<*>
                val composer = arg1 as f1.s_2
                val changed = arg2 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val changedSheet = composer.h(sheet)
                    var onClick = composer.P()
                    // Only a change in sheet rebuilds the callback. New holder or state values
                    // with the same sheet keep the earlier callback.
                    if (changedSheet || onClick === f1.n_2.a) {
                        onClick = b1.o9(sheet, holder, state, 18)
                        composer.k0(onClick)
                    }
                    kb.o(onClick as () -> Unit, null, false, null, null, null, UiShared.buttonLabel, composer, 805306368, 510)
                } else {
                    composer.V()
                }
            }
            3 -> {
                val model = third as ScreenModel
                val title = first as String
                val text = second as String
                val composer = arg1 as f1.s_2
                ModelTextRow(model, title, text, composer, f1.b_2.A(1))
            }
            4 -> {
                val choice = second as Choice
                val label = first as String
                val onSelect = third as (String) -> Unit
                val composer = arg1 as f1.s_2
                ChoiceRow(choice, label, onSelect, composer, f1.b_2.A(1))
            }
            5 -> {
                val items = second as ArrayList<*>
                val label = first as String
                val onClick = third as () -> Unit
                val composer = arg1 as f1.s_2
                ItemList(items, label, onClick, composer, f1.b_2.A(385))
            }
            6 -> {
                val entry = first as Entry
                val modifier = second as r1.r_2
                val onClick = third as () -> Unit
                val composer = arg1 as f1.s_2
                EntryCard(entry, modifier, onClick, composer, f1.b_2.A(49))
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
