/*
 * Routes many small callbacks through one class: each instance holds three captured values and an
 * opcode, and invoke casts those values and its argument to the types that opcode expects before
 * running that body. The secondary constructors fix the opcode for four call shapes and reorder or
 * drop arguments so each value lands in the slot its body reads. Bodies cover layout placement,
 * outline and text drawing, text-field edit commands, undo and redo, menu building, settings
 * switches, and scroll and fling steps. Several opcodes hand off to other classes or to the
 * private helpers at the end, which read the same three fields. Pairing an opcode with values of
 * other types fails with ClassCastException at the first cast.
 */
package app.ui

import androidx.core.content.ContextCompat
import kotlin.math.roundToInt
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.focus.FocusManager
import kotlinx.coroutines.Job
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.material3.SheetValue
import kotlinx.coroutines.launch
import androidx.compose.runtime.internal.ComposableLambda
import kotlinx.coroutines.CoroutineScope
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import app.api.DurationFormat
import app.api.FieldDefinition
import app.api.ReminderScheduler
import app.api.Translations2
import app.screens.LaunchInScope
import app.screens.NetworkCallbackEffectRegistration
import app.screens.NetworkStateCallback
import app.ui4.AuthViewModel
import app.screens.SettingsAction
import app.screens.SettingsViewModel
import app.screens.ToggleUpdateTask
import securestore.SecureStorage
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/**
 * Callback shared by several call sites: the three captured values are kept in
 * [saf1], [saf2] and [saf3], and [opcode] selects the body that [invoke] runs.
 */
class SuspendLambdaDispatcher(
    val saf1: Any?,
    val saf2: Any?,
    val saf3: Any?,
    val opcode: Int,
) : (Any?) -> Any? {

    /**
     * Builds the opcode 28 callback: the two float refs and the scroll scope go into saf1 to saf3
     * in the order applyFlingStep casts them, and the fourth parameter is not stored.
     */
    constructor(
        lastValue: Ref.FloatRef,
        flingScope: ScrollScope,
        lastVelocity: Ref.FloatRef,
        ignored: z.g_2,
    ) : this(lastValue, flingScope, lastVelocity, 28)

    /**
     * Builds the opcode 7 callback with the arguments stored in reverse, so the placeable is saf1
     * and the measure scope saf3, as the casts in branch 7 expect.
     */
    constructor(
        measureScope: MeasureScope,
        node: c1.l0_2,
        placeable: Placeable,
    ) : this(placeable, node, measureScope, 7)

    /**
     * Builds the opcode 0 callback with the last two arguments swapped, so anchor becomes saf2 and
     * density saf3, matching the casts in branch 0.
     */
    constructor(
        placeable: Placeable,
        density: MeasureScope,
        anchor: Placeable,
    ) : this(placeable, anchor, density, 0)

    /**
     * Builds the opcode 27 callback for scrollByAmount; the second parameter is dropped, and node,
     * job and scroll scope fill saf1 to saf3.
     */
    constructor(
        node: z.f_2,
        ignored: z.x1_2,
        job: Job,
        scrollScope: z.k1_2,
    ) : this(node, job, scrollScope, 27)

    /**
     * Casts are unchecked, so every caller must pair an opcode with captured values of the types
     * its branch expects. Most branches return Unit; branches 3, 5, 8, 9, 10 and 15 return the
     * result of their last call, and the delegating branches return whatever the delegate's invoke
     * returns.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        return when (opcode) {
            // Places two placeables: anchor at the origin, then placeable at a position worked out
            // from anchor.width, placeable's size and offsets chosen by width.
            0 -> {
                val placeable = saf1 as Placeable
                val density = saf3 as MeasureScope
                val anchor = saf2 as Placeable
                val scope = arg as Placeable.PlacementScope
                // wide decides whether the start and bottom offsets use fields b and c, or both
                // use field d of b1.f0_2.
                val wide = placeable.width > density.I(e1.g_2.f)
                val startOffset = if (wide) b1.f0_2.b else b1.f0_2.d
                val bottomOffset = if (wide) b1.f0_2.c else b1.f0_2.d
                // anchor is placed before placeable is measured against it; placeX depends on
                // anchor.width, so both are read in this branch.
                with(scope) { anchor.placeRelative(0, 0) }
                // This takes the smaller of the anchor-based x and the scope bound minus
                // placeable.width. With no bound, POSITIVE_INFINITY.toInt() is Int.MAX_VALUE, so the
                // anchor value wins. Example: anchor.width 300 and start 16 give 284; a bound of 250
                // with placeable.width 100 gives 150, and 150 is used.
                val placeX = Math.min(
                    anchor.width - density.I(startOffset),
                    scope.d(b1.f0_2.f, Float.POSITIVE_INFINITY).toInt() - placeable.width
                )
                // placeY keeps the larger of the offset minus placeable.height and the second
                // scope value. If that value is NEGATIVE_INFINITY, toInt() yields Int.MIN_VALUE
                // and the first term wins; an offset of 40 with height 24 then gives 16.
                val placeY = Math.max(
                    density.I(bottomOffset) - placeable.height,
                    scope.d(b1.f0_2.e, Float.NEGATIVE_INFINITY).toInt()
                )
                // placeRelative mirrors x in right-to-left layouts, so placeX counts from the
                // start edge, not always from the left.
                with(scope) { placeable.placeRelative(placeX, placeY) }
                Unit
            }
            // Launches a coroutine on scope built from state and the float arg, then passes a
            // b1.z8 made from state and onFinished to y on the Job that launch returns.
            1 -> {
                val scope = saf1 as CoroutineScope
                val state = saf2 as b1.qc
                val onFinished = saf3 as Function0<*>
                val value = arg as Float
                scope.launch(block = b1.k9(state, value, null) as suspend CoroutineScope.() -> Unit).y(b1.z8(state, onFinished, 1))
                Unit
            }
            // Draws content with a gap cut around a label: when the label has a positive width,
            // the region spanning the label plus padding is cut out for the draw; otherwise the
            // content is drawn plainly.
            2 -> {
                val labelSize = saf1 as c1.j1_2
                val paddingValues = saf2 as PaddingValues
                val alignment = saf3 as r1.d_2
                val drawScope = arg as q2.i0_2
                // The label size is packed into one Long: the high 32 bits hold the width and the
                // low 32 bits the height, each read back with Float.fromBits.
                val packedSize = (labelSize.get() as x1.e_2).a
                val labelWidth = Float.fromBits((packedSize shr 32).toInt())
                if (labelWidth > 0.0f) {
                    val padding = drawScope.u(b1.wa.a)
                    val canvasScope = drawScope.f
                    val startPadding = drawScope.u(paddingValues.d(drawScope.getLayoutDirection()))
                    val endPadding = drawScope.u(paddingValues.c(drawScope.getLayoutDirection()))
                    // The label width, the canvas width minus both paddings and the layout
                    // direction go to alignment.a, and startPadding is added back. Example: a 300
                    // canvas with paddings of 16 each gives an inner width of 268, and the aligned
                    // result moves right by 16.
                    val labelLeft = alignment.a(
                        labelWidth.roundToInt(),
                        (Float.fromBits((canvasScope.g.v() shr 32).toInt()) - startPadding - endPadding).roundToInt(),
                        drawScope.getLayoutDirection()
                    ) + startPadding
                    // labelCenter minus halfWidth is labelLeft again, so rawLeft is labelLeft
                    // minus padding and rawRight is labelLeft plus labelWidth plus padding.
                    // Example: labelLeft 50, width 100, padding 4 give 46 and 154.
                    val halfWidth = labelWidth / 2
                    val labelCenter = labelLeft + halfWidth
                    val rawLeft = labelCenter - halfWidth - padding
                    // The cut is kept on the canvas: a negative left becomes 0, and a right edge
                    // of 310 on a 300-wide canvas becomes 300.
                    val cutLeft = if (rawLeft < 0.0f) 0.0f else rawLeft
                    val rawRight = labelCenter + halfWidth + padding
                    val canvasWidth = Float.fromBits((canvasScope.g.v() shr 32).toInt())
                    val cutRight = if (rawRight > canvasWidth) canvasWidth else rawRight
                    val labelHeight = Float.fromBits((packedSize and 0xffffffffL).toInt())
                    // The cut straddles y 0, half the label height on each side; a height of 20
                    // gives -10 to 10.
                    val cutTop = -labelHeight / 2
                    val cutBottom = labelHeight / 2
                    val drawContext = canvasScope.g
                    // previousSize is saved before drawing and handed with the context to o2.z_2.F
                    // in the finally block, so that call runs even when drawing throws.
                    val previousSize = drawContext.v()
                    drawContext.p().m()
                    try {
                        // Clip out the label area so the border is not drawn behind it.
                        ((drawContext.g as v5.i_2).g as a2.b_2).p().i(cutLeft, cutTop, cutRight, cutBottom, 0)
                        drawScope.b()
                    } finally {
                        o2.z_2.F(drawContext, previousSize)
                    }
                } else {
                    drawScope.b()
                }
                Unit
            }
            // Calls b1.qc with both function values, the SheetValue arg and onChange, and returns
            // that result rather than Unit.
            3 -> {
                val first = saf1 as Function0<*>
                val second = saf2 as Function0<*>
                val onChange = saf3 as Function1<*, *>
                val restored = arg as SheetValue
                b1.qc(first, second, restored, onChange)
            }
            // Writes three layout values from the coordinates into the captured states; with no
            // parent, parentSize falls back to 0L.
            4 -> {
                val positionState = saf1 as MutableState<Any?>
                val boundsState = saf2 as MutableState<Any?>
                val sizeState = saf3 as MutableState<Any?>
                val coordinates = arg as LayoutCoordinates
                val parent = coordinates.r()
                val parentSize = if (parent != null) m7.a_2.y(parent.P()) else 0L
                positionState.value = n3.j_2(parentSize)
                // boundsState is written before sizeState, because sizeState is read back from the
                // value just stored in boundsState; swapping the two lines would use a stale
                // value.
                boundsState.value = o2.m1_2.e(coordinates)
                val size = (boundsState.value as x1.c_2).b()
                sizeState.value = x1.b_2(size)
                Unit
            }
            // The observer wrapping onEvent is added to the owner's lifecycle at once; the
            // returned c1.b_2 holds onDispose together with the same owner and observer.
            5 -> {
                val owner = saf1 as LifecycleOwner
                val onEvent = saf2 as Function1<*, *>
                val onDispose = saf3 as Function0<*>
                val observer = c1.a_2(0, onEvent)
                owner.lifecycle.addObserver(observer)
                c1.b_2(onDispose, owner, observer, 0)
            }
            // Sets an accessibility action under key y2.j_2.c, with the captured label and a b1.p9
            // handler built from scope and state.
            6 -> {
                val label = saf1 as String
                val scope = saf2 as CoroutineScope
                val state = saf3 as b1.oe
                val semantics = arg as SemanticsPropertyReceiver
                val onClick = b1.p9(scope, state)
                semantics[y2.j_2.c] = AccessibilityAction(label, onClick)
                Unit
            }
            // Moves the placeable along the node's orientation: Horizontal shifts x only, Vertical
            // shifts y only, and the other axis stays 0.
            7 -> {
                val measureScope = saf3 as MeasureScope
                val node = saf2 as c1.l0_2
                val placeable = saf1 as Placeable
                val scope = arg as Placeable.PlacementScope
                val offset = if (measureScope.q()) {
                    node.t.d().d(node.t.h.getValue())
                } else {
                    node.t.f()
                }
                val orientation = node.v
                val offsetX = if (orientation == Orientation.Horizontal) offset else 0.0f
                val offsetY = if (orientation != Orientation.Vertical) 0.0f else offset
                // scope.f is true only across this one place call and is set back to false right
                // after it.
                scope.f = true
                // roundToInt rounds to the nearest Int, so an offset of 12.6 places at 13 and 12.4
                // at 12.
                with(scope) { placeable.place(offsetX.roundToInt(), offsetY.roundToInt(), 0.0f) }
                scope.f = false
                Unit
            }
            // Registers the callback with dispatcher for owner, then returns b1.x6_2 built with 4
            // and the same callback; branch 9 repeats this with a d.k_2 callback and 5.
            8 -> {
                val dispatcher = saf1 as c.j0_2
                val owner = saf2 as LifecycleOwner
                val callback = saf3 as d.c_2
                dispatcher.a(owner, callback)
                b1.x6_2(4, callback)
            }
            9 -> {
                val dispatcher = saf1 as c.j0_2
                val owner = saf2 as LifecycleOwner
                val callback = saf3 as d.k_2
                dispatcher.a(owner, callback)
                b1.x6_2(5, callback)
            }
            // The entry is added to the snapshot list before c1.b_2 is built from holder, entry
            // and the list, so the list already holds it when that result is made.
            10 -> {
                val entries = saf1 as SnapshotStateList<Any?>
                val entry = saf2 as NavBackStackEntry
                val holder = saf3 as h5.m_2
                entries.add(entry)
                c1.b_2(holder, entry, entries, 1)
            }
            // Always stores the new TextFieldValue, but calls onValueChange only when its string
            // newValue.a.g differs from textState. Example: textState holds abc and the new string
            // is abc, so only valueState changes.
            11 -> {
                val onValueChange = saf1 as Function1<Any?, Any?>
                val valueState = saf2 as MutableState<Any?>
                val textState = saf3 as MutableState<Any?>
                val newValue = arg as TextFieldValue
                valueState.value = newValue
                // The comparison must run before textState is overwritten; doing it afterwards
                // would always find the strings equal and never call onValueChange.
                val unchanged = (textState.value as String?) == newValue.a.g
                val text = newValue.a
                textState.value = text.g
                if (!unchanged) {
                    onValueChange.invoke(text.g)
                }
                Unit
            }
            // Paints a text field: at most one highlight range, an optional clip when the text
            // overflows, then the text itself with a brush or paragraph by paragraph.
            12 -> {
                val layoutState = saf1 as m0.p0_2
                val value = saf2 as TextFieldValue
                val offsetMapping = saf3 as g3.s_2
                val drawScope = arg as DrawScope
                // With no layout result yet, nothing is drawn.
                val layoutResult = layoutState.d()
                if (layoutResult != null) {
                    val canvas = drawScope.y().p()
                    val selection = (layoutState.A.getValue() as b3.n0_2).a
                    val deletionPreview = (layoutState.B.getValue() as b3.n0_2).a
                    val textLayout = layoutResult.a
                    val layoutInput = textLayout.a
                    val paragraph = textLayout.b
                    val paint = layoutState.y
                    val highlightColor = layoutState.z
                    // The highlight tries selection, then deletionPreview, then value.b; only the
                    // first range for which b3.n0_2.c is false is drawn, with the highlight paint
                    // or, for the preview, a faded text color.
                    if (!b3.n0_2.c(selection)) {
                        paint.f(highlightColor)
                        // Both ends are mapped through offsetMapping.q before drawing; when the
                        // mapped ends are equal, no path is drawn.
                        val start = offsetMapping.q(b3.n0_2.f(selection))
                        val end = offsetMapping.q(b3.n0_2.e(selection))
                        if (start != end) {
                            canvas.f(textLayout.h(start, end), paint)
                        }
                    } else if (!b3.n0_2.c(deletionPreview)) {
                        val textColor = layoutInput.b.b()
                        var boxedColor: y1.s_2? = textColor
                        // 16 marks an unspecified color.
                        if (textColor == 16L) {
                            boxedColor = null
                        }
                        val baseColor = if (boxedColor != null) boxedColor.a else y1.s_2.b
                        // The highlight reuses the base color with its alpha component scaled
                        // by 0.2; for example 1.0 becomes 0.2.
                        paint.f(baseColor.copy(alpha = y1.s_2.d(baseColor) * 0.2f))
                        val start = offsetMapping.q(b3.n0_2.f(deletionPreview))
                        val end = offsetMapping.q(b3.n0_2.e(deletionPreview))
                        if (start != end) {
                            canvas.f(textLayout.h(start, end), paint)
                        }
                    } else if (!b3.n0_2.c(value.b)) {
                        paint.f(highlightColor)
                        val composition = value.b
                        val start = offsetMapping.q(b3.n0_2.f(composition))
                        val end = offsetMapping.q(b3.n0_2.e(composition))
                        if (start != end) {
                            canvas.f(textLayout.h(start, end), paint)
                        }
                    }
                    val size = textLayout.c
                    // Clips when the layout size is smaller than the paragraph in width or height,
                    // or paragraph.c is set, and only while layoutInput.f is not 3. Example: width
                    // 200 with paragraph.d 240 clips.
                    val clip = ((size shr 32).toInt() < paragraph.d || paragraph.c ||
                        (size and 0xffffffffL).toInt() < paragraph.e) && layoutInput.f != 3
                    if (clip) {
                        // Width and height are converted to Float bits and packed into one Long,
                        // width high and height low, the same layout the label size uses above.
                        val widthBits = (size shr 32).toInt().toFloat().toRawBits().toLong()
                        val heightBits = (size and 0xffffffffL).toInt().toFloat().toRawBits().toLong()
                        val bounds = r0.i_2.g(0L, (widthBits shl 32) or (heightBits and 0xffffffffL))
                        // canvas.m() here is matched by canvas.k() in the finally block under the
                        // same clip flag, so the pair stays balanced when drawing throws.
                        canvas.m()
                        canvas.h(bounds)
                    }
                    val style = layoutInput.b.a
                    val brushStyle = style.a
                    // A style without decoration, shadow or draw style falls back to the defaults
                    // m3.l_2.b, y1.l0_2.d and a2.i_2.a.
                    val decoration: m3.l_2 = style.m ?: m3.l_2.b
                    val shadow: y1.l0_2 = style.n ?: y1.l0_2.d
                    val drawStyle: a2.g_2 = style.p ?: a2.i_2.a
                    try {
                        val brush = brushStyle.d()
                        // With a brush, the whole paragraph goes to b3.o_2.i; its alpha is
                        // brushStyle.a(), or 1.0 when brushStyle is m3.n_2.a.
                        if (brush != null) {
                            b3.o_2.i(
                                paragraph,
                                canvas,
                                brush,
                                if (brushStyle !== m3.n_2.a) brushStyle.a() else 1.0f,
                                shadow,
                                decoration,
                                drawStyle
                            )
                        } else {
                            // Without a brush, each entry of paragraph.h draws in turn, and
                            // canvas.j gets 0 and that entry's b() after each one, so every later
                            // entry depends on the earlier ones; the loop sits between canvas.m()
                            // and canvas.k().
                            val color = if (brushStyle !== m3.n_2.a) brushStyle.b() else y1.s_2.b
                            canvas.m()
                            val paragraphs = paragraph.h
                            val count = paragraphs.size
                            for (index in 0 until count) {
                                val info = paragraphs.get(index) as b3.q_2
                                info.a_3.f(canvas, color, shadow, decoration, drawStyle)
                                canvas.j(0.0f, info.a_3.b())
                            }
                            canvas.k()
                        }
                    } finally {
                        if (clip) {
                            canvas.k()
                        }
                    }
                }
                Unit
            }
            // Applies edit commands: editProcessor.m turns the list into one new value, which goes
            // first to the session held by sessionRef, if any, then to onValueChange.
            13 -> {
                val editProcessor = saf1 as v0.j_2
                val onValueChange = saf2 as Function1<Any?, Any?>
                val sessionRef = saf3 as Ref.ObjectRef<*>
                val commands = arg as List<Any?>
                // The session is read from the ref on each call, so one stored after this callback
                // was built is still used.
                val session = sessionRef.element as g3.f0_2?
                val newValue = editProcessor.m(commands)
                if (session != null) {
                    session.a(null, newValue)
                }
                onValueChange.invoke(newValue)
                Unit
            }
            // Turns a key command into an edit on sel or input. The ordinal is mapped through the
            // switch table, and consumed is written only in cases 26 and 27.
            14 -> {
                val command = saf1 as m0.h0_2
                val input = saf2 as m0.b1_2
                val consumed = saf3 as Ref.BooleanRef
                val sel = arg as x0.h0_2
                // Cases 48 and 49 do nothing; a mapped value outside 1 to 49 throws
                // NoWhenBranchMatchedException.
                when (m0.a1_2.`$SwitchMap$m0$h0_2`[command.ordinal]) {
                    1 -> input.b.d(false)
                    2 -> input.b.o()
                    3 -> input.b.f()
                    // Cases 4 and 5 clear sel.e.a and act only on non-empty text: when
                    // b3.n0_2.c(sel.f) holds they call sel.i or sel.m, otherwise they collapse to
                    // one end of sel.f.
                    4 -> {
                        sel.e.a = null
                        if (sel.g.g.length > 0) {
                            if (b3.n0_2.c(sel.f)) {
                                sel.i()
                            } else if (sel.f()) {
                                // In case 4, sel.f() true collapses to the b3.n0_2.f end and false
                                // to the b3.n0_2.e end; case 5 takes the opposite end each time.
                                val start = b3.n0_2.f(sel.f)
                                sel.q(start, start)
                            } else {
                                val end = b3.n0_2.e(sel.f)
                                sel.q(end, end)
                            }
                        }
                    }
                    5 -> {
                        sel.e.a = null
                        if (sel.g.g.length > 0) {
                            if (b3.n0_2.c(sel.f)) {
                                sel.m()
                            } else if (sel.f()) {
                                val end = b3.n0_2.e(sel.f)
                                sel.q(end, end)
                            } else {
                                val start = b3.n0_2.f(sel.f)
                                sel.q(start, start)
                            }
                        }
                    }
                    // Cases 6 and 7 collapse to the offset from sel.e() or sel.d(), chosen by
                    // sel.f(); case 7 swaps the two, and a null offset leaves the selection
                    // unchanged.
                    6 -> {
                        val undo = sel.e
                        undo.a = null
                        val text = sel.g.g
                        if (text.length > 0) {
                            if (sel.f()) {
                                undo.a = null
                                if (text.length > 0) {
                                    val offset: Number? = sel.e()
                                    if (offset != null) sel.q(offset.toInt(), offset.toInt())
                                }
                            } else {
                                undo.a = null
                                if (text.length > 0) {
                                    val offset: Number? = sel.d()
                                    if (offset != null) sel.q(offset.toInt(), offset.toInt())
                                }
                            }
                        }
                    }
                    7 -> {
                        val undo = sel.e
                        undo.a = null
                        val text = sel.g.g
                        if (text.length > 0) {
                            if (sel.f()) {
                                undo.a = null
                                if (text.length > 0) {
                                    val offset: Number? = sel.d()
                                    if (offset != null) sel.q(offset.toInt(), offset.toInt())
                                }
                            } else {
                                undo.a = null
                                if (text.length > 0) {
                                    val offset: Number? = sel.e()
                                    if (offset != null) sel.q(offset.toInt(), offset.toInt())
                                }
                            }
                        }
                    }
                    8 -> sel.l()
                    9 -> sel.j()
                    // Cases 10 to 13 need non-empty text and a layout, sel.c for 10 and 11 and
                    // sel.i for 12 and 13, and collapse to the offset returned for direction -1 or
                    // 1.
                    10 -> {
                        if (sel.g.g.length > 0) {
                            val layout = sel.c
                            if (layout != null) {
                                val offset = sel.g(layout, -1)
                                sel.q(offset, offset)
                            }
                        }
                    }
                    11 -> {
                        if (sel.g.g.length > 0) {
                            val layout = sel.c
                            if (layout != null) {
                                val offset = sel.g(layout, 1)
                                sel.q(offset, offset)
                            }
                        }
                    }
                    12 -> {
                        if (sel.g.g.length > 0) {
                            val layout = sel.i
                            if (layout != null) {
                                val offset = sel.h(layout, -1)
                                sel.q(offset, offset)
                            }
                        }
                    }
                    13 -> {
                        if (sel.g.g.length > 0) {
                            val layout = sel.i
                            if (layout != null) {
                                val offset = sel.h(layout, 1)
                                sel.q(offset, offset)
                            }
                        }
                    }
                    14 -> sel.o()
                    15 -> sel.n()
                    // Cases 16 and 17 pick sel.o or sel.n by sel.f(), with 17 making the reverse
                    // choice; empty text skips both.
                    16 -> {
                        sel.e.a = null
                        if (sel.g.g.length > 0) {
                            if (sel.f()) sel.o() else sel.n()
                        }
                    }
                    17 -> {
                        sel.e.a = null
                        if (sel.g.g.length > 0) {
                            if (sel.f()) sel.n() else sel.o()
                        }
                    }
                    // Case 18 collapses to 0 and case 19 to the text length, 5 for a
                    // five-character text; empty text leaves both unchanged.
                    18 -> {
                        sel.e.a = null
                        if (sel.g.g.length > 0) {
                            sel.q(0, 0)
                        }
                    }
                    19 -> {
                        sel.e.a = null
                        val text = sel.g
                        if (text.g.length > 0) {
                            val length = text.g.length
                            sel.q(length, length)
                        }
                    }
                    // Cases 20 to 25 pass g0.v_2 values 22 to 27 to sel.a, and input receives the
                    // commands only when that call returns non-null.
                    20 -> {
                        val commands = sel.a(g0.v_2(22))
                        if (commands != null) input.a(commands)
                    }
                    21 -> {
                        val commands = sel.a(g0.v_2(23))
                        if (commands != null) input.a(commands)
                    }
                    22 -> {
                        val commands = sel.a(g0.v_2(24))
                        if (commands != null) input.a(commands)
                    }
                    23 -> {
                        val commands = sel.a(g0.v_2(25))
                        if (commands != null) input.a(commands)
                    }
                    24 -> {
                        val commands = sel.a(g0.v_2(26))
                        if (commands != null) input.a(commands)
                    }
                    25 -> {
                        val commands = sel.a(g0.v_2(27))
                        if (commands != null) input.a(commands)
                    }
                    // When input.e is false, a newline string is sent to input.a; otherwise
                    // consumed takes the Boolean from textState.g.r.b with input.l.
                    26 -> {
                        if (!input.e) {
                            input.a(listOf(g3.a_2("\n", 1)))
                        } else {
                            val textState = input.a.x
                            val action = input.l
                            consumed.element = textState.g.r.b(action)
                        }
                    }
                    // When input.e is false a tab string is sent; otherwise consumed is set false
                    // and nothing is inserted.
                    27 -> {
                        if (!input.e) {
                            input.a(listOf(g3.a_2("\t", 1)))
                        } else {
                            consumed.element = false
                        }
                    }
                    // Case 28 sets the range from 0 to the length; a four-character text gives 0
                    // to 4.
                    28 -> {
                        sel.e.a = null
                        val text = sel.g
                        if (text.g.length > 0) {
                            sel.q(0, text.g.length)
                        }
                    }
                    // Cases 29 to 44 end with sel.p(): 29 and 30 call sel.i and sel.m, and 31 to
                    // 44 repeat the bodies of 6, 7, 8, 9, 14, 15, 16, 17, 10, 11, 12, 13, 18 and
                    // 19 in that order.
                    29 -> {
                        sel.i()
                        sel.p()
                    }
                    30 -> {
                        sel.m()
                        sel.p()
                    }
                    31 -> {
                        val undo = sel.e
                        undo.a = null
                        val text = sel.g.g
                        if (text.length > 0) {
                            if (sel.f()) {
                                undo.a = null
                                if (text.length > 0) {
                                    val offset: Number? = sel.e()
                                    if (offset != null) sel.q(offset.toInt(), offset.toInt())
                                }
                            } else {
                                undo.a = null
                                if (text.length > 0) {
                                    val offset: Number? = sel.d()
                                    if (offset != null) sel.q(offset.toInt(), offset.toInt())
                                }
                            }
                        }
                        sel.p()
                    }
                    32 -> {
                        val undo = sel.e
                        undo.a = null
                        val text = sel.g.g
                        if (text.length > 0) {
                            if (sel.f()) {
                                undo.a = null
                                if (text.length > 0) {
                                    val offset: Number? = sel.d()
                                    if (offset != null) sel.q(offset.toInt(), offset.toInt())
                                }
                            } else {
                                undo.a = null
                                if (text.length > 0) {
                                    val offset: Number? = sel.e()
                                    if (offset != null) sel.q(offset.toInt(), offset.toInt())
                                }
                            }
                        }
                        sel.p()
                    }
                    33 -> {
                        sel.l()
                        sel.p()
                    }
                    34 -> {
                        sel.j()
                        sel.p()
                    }
                    35 -> {
                        sel.o()
                        sel.p()
                    }
                    36 -> {
                        sel.n()
                        sel.p()
                    }
                    37 -> {
                        sel.e.a = null
                        if (sel.g.g.length > 0) {
                            if (sel.f()) sel.o() else sel.n()
                        }
                        sel.p()
                    }
                    38 -> {
                        sel.e.a = null
                        if (sel.g.g.length > 0) {
                            if (sel.f()) sel.n() else sel.o()
                        }
                        sel.p()
                    }
                    39 -> {
                        if (sel.g.g.length > 0) {
                            val layout = sel.c
                            if (layout != null) {
                                val offset = sel.g(layout, -1)
                                sel.q(offset, offset)
                            }
                        }
                        sel.p()
                    }
                    40 -> {
                        if (sel.g.g.length > 0) {
                            val layout = sel.c
                            if (layout != null) {
                                val offset = sel.g(layout, 1)
                                sel.q(offset, offset)
                            }
                        }
                        sel.p()
                    }
                    41 -> {
                        if (sel.g.g.length > 0) {
                            val layout = sel.i
                            if (layout != null) {
                                val offset = sel.h(layout, -1)
                                sel.q(offset, offset)
                            }
                        }
                        sel.p()
                    }
                    42 -> {
                        if (sel.g.g.length > 0) {
                            val layout = sel.i
                            if (layout != null) {
                                val offset = sel.h(layout, 1)
                                sel.q(offset, offset)
                            }
                        }
                        sel.p()
                    }
                    43 -> {
                        sel.e.a = null
                        if (sel.g.g.length > 0) {
                            sel.q(0, 0)
                        }
                        sel.p()
                    }
                    44 -> {
                        sel.e.a = null
                        val text = sel.g
                        if (text.g.length > 0) {
                            val length = text.g.length
                            sel.q(length, length)
                        }
                        sel.p()
                    }
                    // Case 45 reads the low 32 bits of the packed sel.f as an Int and collapses
                    // there, skipping empty text.
                    45 -> {
                        sel.e.a = null
                        if (sel.g.g.length > 0) {
                            val end = (sel.f and 0xffffffffL).toInt()
                            sel.q(end, end)
                        }
                    }
                    46 -> {
                        // Undo: record the current state, then step back one entry.
                        val recorder = input.h
                        if (recorder != null) {
                            recorder.a(TextFieldValue.a(sel.h, sel.g, sel.f, 4))
                        }
                        val history = input.h
                        if (history != null) {
                            var restored: TextFieldValue? = null
                            // A pop needs the top entry to link to an earlier one through g, so
                            // the oldest entry is never removed. history.c drops by the popped
                            // text's length, 12 to 7 for five characters, and the popped value is
                            // pushed onto history.b.
                            val top = history.a
                            if (top != null) {
                                val previous = top.g as v0.j_2?
                                if (previous != null) {
                                    history.a = previous
                                    history.c -= (top.h as TextFieldValue).a.g.length
                                    val current = top.h as TextFieldValue
                                    val redoStack = history.b
                                    history.b = v0.j_2(22, redoStack, current)
                                    restored = previous.h as TextFieldValue
                                }
                            }
                            if (restored != null) {
                                // input.k receives a value only when an entry was actually
                                // restored.
                                input.k.invoke(restored)
                            }
                        }
                    }
                    47 -> {
                        // Redo: move the newest redo entry back onto the undo stack.
                        val history = input.h
                        if (history != null) {
                            var restored: TextFieldValue? = null
                            val top = history.b
                            if (top != null) {
                                // Redo pops history.b, pushes its value onto history.a as a new
                                // v0.j_2 node, and adds its text length back to history.c, the
                                // reverse of what undo subtracted.
                                history.b = top.g as v0.j_2?
                                val entry = top.h as TextFieldValue
                                val undoStack = history.a
                                history.a = v0.j_2(22, undoStack, entry)
                                val undoLength = history.c
                                history.c = entry.a.g.length + undoLength
                                restored = top.h as TextFieldValue
                            }
                            if (restored != null) {
                                input.k.invoke(restored)
                            }
                        }
                    }
                    48, 49 -> {}
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            // Registers entry under key, and each key may be used only once: a key already in
            // registry.g throws IllegalArgumentException. The key is removed from registry.f
            // before entries.m stores the entry, and c1.b_2 built from registry, key and entry is
            // returned.
            15 -> {
                val registry = saf1 as o1.g_2
                val key = saf2
                val entry = saf3 as o1.k_2
                val entries = registry.g
                if (entries.b(key)) {
                    throw IllegalArgumentException("Key " + key + " was used multiple times ")
                }
                registry.f.remove(key)
                entries.m(key, entry)
                c1.b_2(registry, key, entry, 2)
            }
            // Builds menu rows from menu.a in list order: p0.d_2 items get a label, an icon lambda
            // unless item.c is 0, and a b1.p9 handler; p0.h_2 items are added only on API 28 and
            // up; p0.f_2 items add y.b_2.a; other types are skipped.
            16 -> {
                val menu = saf1 as p0.c_2
                val context = saf2 as Context
                val menuState = saf3 as t0.b_2
                val menuScope = arg as y.e_2
                val items = menu.a
                val size = (items as Collection<*>).size
                for (index in 0 until size) {
                    val item = (items as List<*>).get(index) as p0.b_2
                    if (item is p0.d_2) {
                        val label = b1.c0_2(6, item)
                        val leadingIcon = if (item.c == 0) {
                            null
                        } else {
                            ComposableLambda(b1.ma(6, item), true, -1930700965)
                        }
                        y.e_2.b(menuScope, label, leadingIcon, b1.p9(13, item, menuState), 6)
                    } else if (item is p0.h_2) {
                        if (Build.VERSION.SDK_INT >= 28) {
                            r0.t_2.d(menuScope, context, item)
                        }
                    } else if (item is p0.f_2) {
                        menuScope.a.add(y.b_2.a)
                    }
                }
                Unit
            }
            // The e-mail notifications switch stands apart as EmailNotificationsToggle.
            17 -> EmailNotificationsToggle(saf1, saf2, saf3).invoke(arg)
            // Closes the dropdown and runs onDismiss before storing the chosen id, so
            // selectedState still holds the old id while onDismiss runs.
            18 -> {
                val onDismiss = saf1 as Function0<*>
                val expandedState = saf2 as MutableState<Any?>
                val selectedState = saf3 as MutableState<Any?>
                val id = arg as String
                expandedState.value = false
                onDismiss.invoke()
                selectedState.value = id
                Unit
            }
            // The password gate's done key stands apart as PasswordDoneAction.
            19 -> PasswordDoneAction(saf1, saf2, saf3).invoke(arg)
            // Builds a new map instead of changing the captured one: blank text removes the key,
            // and other text is stored cut to 500 characters. Example: 600 characters keep the
            // first 500; spaces alone remove the entry.
            20 -> {
                val onChange = saf1 as Function1<Any?, Any?>
                val values = saf2 as Map<String, String>
                val key = (saf3 as FieldDefinition).key
                val text = arg as String
                val updated = if (text.isBlank()) {
                    values - key
                } else {
                    values + (key to text.take(500))
                }
                onChange.invoke(updated)
                Unit
            }
            // Switching on only opens a biometric prompt with a translated title, and the
            // SettingsAction handler gets the result; this branch leaves enabledState unchanged
            // then. Switching off clears enabledState and writes false to fingerprintSetting at
            // once.
            21 -> {
                val activity = saf1 as w4.p_2
                val settings = saf2 as SettingsViewModel
                val enabledState = saf3 as MutableState<Any?>
                if (arg as Boolean) {
                    val title = Translations2.translate("Confirm fingerprint unlock")
                    val onResult = SettingsAction(settings, enabledState, 2)
                    SecuritySettings.showBiometricPrompt(activity, title, j5.b_2(22), onResult)
                } else {
                    enabledState.value = false
                    settings.fingerprintSetting.l(false)
                }
                Unit
            }
            // Hands the three captured values and arg to AppointmentRemindersToggle and returns
            // its result.
            22 -> AppointmentRemindersToggle(saf1, saf2, saf3).invoke(arg)
            // The online state's network callback stands apart as NetworkCallbackEffect.
            23 -> NetworkCallbackEffect(saf1, saf2, saf3).invoke(arg)
            // The lock time, and the password time kept above it: SecureStorage.setLockDelay.
            24 -> (saf1 as SecureStorage).setLockDelay(arg as Int, saf2 as MutableState<Int>, saf3 as MutableState<Int>)
            // Opcodes 25 to 28 run the private helpers below, which read saf1 to saf3 themselves.
            25 -> startLongPressSelection(arg)
            26 -> buildTextContextMenu(arg)
            27 -> scrollByAmount(arg)
            28 -> applyFlingStep(arg)
            else -> {
                // Every other opcode, 29 included, runs this velocity path: the pointer change
                // goes to the tracker, velocity comes from both axis trackers given a maximum read
                // from the layout node, the trackers are reset, and the result is sent on
                // state.z_3 when it exists.
                val tracker = saf1 as l2.d_2
                val yTracker = tracker.b
                val xTracker = tracker.a
                val node = saf2 as k2.z_2
                val state = saf3 as z.z_2
                i2.c_2.i(tracker, arg as PointerInputChange, 0L)
                val layoutNode = node as k2.g0_2
                val maximum = q2.f_2.x(layoutNode).D.a()
                val maximumVelocity = i2.c_2.g(maximum, maximum)
                // The check passes only when both components are above 0; NaN fails too, because
                // NaN > 0 is false, and n2.a_2.b gets the message.
                if (!(n3.q_2.b(maximumVelocity) > 0.0f) || !(n3.q_2.c(maximumVelocity) > 0.0f)) {
                    n2.a_2.b("maximumVelocity should be a positive value. You specified=" + n3.q_2.f(maximumVelocity))
                }
                val velocity = i2.c_2.g(
                    xTracker.b(n3.q_2.b(maximumVelocity)),
                    yTracker.b(n3.q_2.c(maximumVelocity))
                )
                // Both axis trackers and tracker.c are reset after velocity is read and before it
                // is sent, so nothing here reuses the old samples.
                y6.l_2.T(xTracker.d)
                xTracker.e = 0
                y6.l_2.T(yTracker.d)
                yTracker.e = 0
                tracker.c = 0L
                val channel = state.z_3
                if (channel != null) {
                    // NaN components become 0 before sending: a velocity of NaN, 300 is sent as 0,
                    // 300.
                    val velocityX = n3.q_2.b(velocity)
                    val velocityY = n3.q_2.c(velocity)
                    val finalVelocity = i2.c_2.g(
                        if (velocityX.isNaN()) 0.0f else velocityX,
                        if (!velocityY.isNaN()) velocityY else 0.0f
                    )
                    channel.r(z.m_2(finalVelocity))
                }
                Unit
            }
        }
    }

    /**
     * Starts a selection only when manager.j() holds, the text is non-empty and manager.d?.d() is
     * non-null; then change.a() is called and consumed set true. Otherwise nothing changes.
     */
    private fun startLongPressSelection(arg: Any?): Any? {
        val selectionHandler = saf1 as d.j_2
        val adjustment = saf2 as o.s_2
        val consumed = saf3 as Ref.BooleanRef
        val change = arg as PointerInputChange
        val position = change.c
        val manager = selectionHandler.d as x0.q0_2
        // The && chain stops at the first false test, so manager.m() and manager.d are read only
        // once the earlier tests pass.
        val started = if (manager.j() && manager.m().a.g.length != 0 && manager.d?.d() != null) {
            selectionHandler.d(manager.m(), position, false, adjustment)
            true
        } else {
            false
        }
        if (started) {
            change.a()
            consumed.element = true
        }
        return Unit
    }

    /**
     * Fills a context menu between two separators: cut, copy, paste, select all and, on API 26 and
     * up, autofill, each added only when its test passes, with labels and icons from android.R.
     */
    private fun buildTextContextMenu(arg: Any?): Any? {
        val manager = saf1 as x0.q0_2
        val scope = saf2 as CoroutineScope
        val context = saf3 as Context
        val builder = arg as o0.a_2
        val items = builder.a
        val separator = p0.f_2.b
        items.a(separator)

        // Cut needs a range that b3.n0_2.c rejects, manager.m true and manager.f not a g3.t_2;
        // copy below drops only the manager.m test.
        val canCut = !b3.n0_2.c(manager.m().b) && (manager.m.getValue() as Boolean) && manager.f !is g3.t_2
        // Each task and action is built whether or not its item is added.
        val cutTask = LaunchInScope(scope, x0.j0_2(manager, null, 1))
        val cutResources = context.getResources()
        val cutAction = v.m1_2(11, cutTask, null)
        if (canCut) {
            val label = cutResources.getString(android.R.string.cut)
            items.a(p0.d_2(p0.e_2.a, label, android.R.attr.actionModeCutDrawable, cutAction))
        }

        val canCopy = !b3.n0_2.c(manager.m().b) && manager.f !is g3.t_2
        val copyTask = LaunchInScope(scope, x0.j0_2(manager, null, 2))
        val copyResources = context.getResources()
        val copyAction = v.m1_2(11, copyTask, null)
        if (canCopy) {
            val label = copyResources.getString(android.R.string.copy)
            items.a(p0.d_2(p0.e_2.b, label, android.R.attr.actionModeCopyDrawable, copyAction))
        }

        val clip = if (manager.m.getValue() as Boolean) manager.x.getValue() as r2.m1_2? else null
        val canPaste = clip != null && clip.a.getDescription().hasMimeType("text/*")
        val pasteTask = LaunchInScope(scope, x0.j0_2(manager, null, 3))
        val pasteResources = context.getResources()
        val pasteAction = v.m1_2(11, pasteTask, null)
        if (canPaste) {
            val label = pasteResources.getString(android.R.string.paste)
            items.a(p0.d_2(p0.e_2.c, label, android.R.attr.actionModePasteDrawable, pasteAction))
        }

        // Select all shows while b3.n0_2.d of the range differs from the text length; for hello
        // that value must not be 5.
        val canSelectAll = b3.n0_2.d(manager.m().b) != manager.m().a.g.length
        val afterSelectAll = x0.t0_2(manager, 0)
        val selectAll = x0.t0_2(manager, 1)
        val selectAllResources = context.getResources()
        // Select all gets two actions, selectAll and afterSelectAll, where the other items pass
        // null as the second.
        val selectAllAction = v.m1_2(11, selectAll, afterSelectAll)
        if (canSelectAll) {
            val label = selectAllResources.getString(android.R.string.selectAll)
            items.a(p0.d_2(p0.e_2.d, label, android.R.attr.actionModeSelectAllDrawable, selectAllAction))
        }

        if (Build.VERSION.SDK_INT >= 26) {
            val autofill = m0.u0_2.Autofill
            // Autofill shows only when manager.m holds and b3.n0_2.c is true for the range, the
            // reverse of the range test used for cut and copy.
            val canAutofill = (manager.m.getValue() as Boolean) && b3.n0_2.c(manager.m().b)
            val autofillTask = x0.t0_2(manager, 2)
            val autofillResources = context.getResources()
            val autofillAction = v.m1_2(11, autofillTask, null)
            if (canAutofill) {
                val label = autofillResources.getString(autofill.g)
                items.a(p0.d_2(autofill.f, label, autofill.h, autofillAction))
            }
        }
        items.a(separator)
        return Unit
    }

    /**
     * Scales arg by 1 or -1 from node.v, turns it into a delta through node.u, runs it through the
     * scroll scope, then converts and unscales it; a shortfall cancels job.
     */
    private fun scrollByAmount(arg: Any?): Any? {
        val node = saf1 as z.f_2
        val job = saf2 as Job
        val scrollScope = saf3 as z.k1_2
        val amount = arg as Float
        val direction = if (node.v) 1.0f else -1.0f
        val scaled = direction * amount
        val scrollLogic = node.u
        val delta = scrollLogic.e(scrollLogic.h(scaled))
        val scopeLogic = scrollScope.a
        val consumed = scrollLogic.g(scrollLogic.e(scopeLogic.c(scopeLogic.k, delta, 1))) * direction
        // Cancels when the absolute consumed amount is below the absolute requested one. Example:
        // 25 of 40 consumed cancels, 40 of 40 does not; the message carries both numbers.
        if (Math.abs(consumed) < Math.abs(amount)) {
            val cancellation = CancellationException(
                "Scroll animation cancelled because scroll was not consumed (" + consumed + " < " + amount + ")"
            )
            // initCause(null) records that there is no cause, and Throwable allows initCause only
            // once on an instance.
            cancellation.initCause(null)
            job.c(cancellation)
        }
        return Unit
    }

    /**
     * Runs one fling frame: the scroll gets the change since the last frame, lastValue moves to
     * the current value, and lastVelocity is read from the animation.
     */
    private fun applyFlingStep(arg: Any?): Any? {
        val lastValue = saf1 as Ref.FloatRef
        val flingScope = saf2 as ScrollScope
        val lastVelocity = saf3 as Ref.FloatRef
        val animation = arg as v.i_2
        // delta is measured against lastValue, so lastValue has to be updated after the scroll
        // call; a last value of 100 and a current 130 give 30.
        val delta = (animation.e.getValue() as Number).toFloat() - lastValue.element
        val consumed = flingScope.a(delta)
        lastValue.element = (animation.e.getValue() as Number).toFloat()
        lastVelocity.element = (animation.a.b.invoke(animation.f) as Number).toFloat()
        // Stop the fling once the scroll no longer consumes the delta.
        if (Math.abs(delta - consumed) > 0.5f) {
            animation.a()
        }
        return Unit
    }
}
