/*
 * Runs one of ten callback bodies chosen by kind, each reading the five generic slots as the types
 * that body expects and taking its single argument from the caller. The secondary constructors
 * only reorder named arguments into those slots and fix the kind, so a slot's meaning depends
 * entirely on kind. Kinds 5, 6 and 8 pass all five slots on to separate handler classes. Kinds 2
 * and the final branch write results back through shared Ref holders, so repeated calls see what
 * earlier calls left there.
 */
package app.ui

import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.ActivityResultRegistry
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.geometry.Rect
import androidx.compose.foundation.lazy.LazyListState
import androidx.navigation.NavBackStackEntry
import androidx.compose.ui.graphics.SolidColor
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.TextFieldValue
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Paint as FrameworkPaint
import android.os.Bundle
import app.api.Medicine
import app.api.PlaceSearch
import app.api.ReminderScheduler
import app.ui4.AppScreens
import kotlin.jvm.internal.Ref

/** Single-argument callbacks over up to five captured values; [kind] picks the body. */
class UiActionHandler(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int,
) : (Any?) -> Any {

    /**
     * Puts callbackHolder in first, callbackState in second, registry, key and contract in third
     * to fifth, and sets kind 1, which is the order branch 1 reads them in.
     */
    constructor(
        callbackHolder: d.a_2,
        registry: ActivityResultRegistry,
        key: String,
        contract: ActivityResultContract<Any?, Any?>,
        callbackState: MutableState<*>,
    ) : this(callbackHolder, callbackState, registry, key, contract, 1)

    /**
     * Sets kind 8 and puts editing in second and store in third, swapping them relative to the
     * parameter list; MedicineSaveAction receives the slots in that stored order.
     */
    constructor(
        medicines: SnapshotStateList<*>,
        store: u2.b_2,
        context: Context,
        editing: MutableState<*>,
        selected: MutableState<*>,
    ) : this(medicines, editing, store, context, selected, 8)

    /**
     * Sets kind 6 with the parameters kept in order, so ReminderPermissionResult sees store first
     * and timeState last.
     */
    constructor(
        store: u2.b_2,
        context: Context,
        dialogVisible: MutableState<*>,
        reminderOn: MutableState<*>,
        timeState: MutableIntState,
    ) : this(store, dialogVisible, context, reminderOn, timeState, 6)

    /**
     * Each slot is cast without a check, so a kind paired with slots of other types fails with
     * ClassCastException at the first cast.
     */
    override fun invoke(arg: Any?): Any {
        return when (kind) {
            0 -> {
                val scope = first as CoroutineScope
                val toggled = second as MutableState<Boolean>
                val listState = third as LazyListState
                val range = fourth as p7.d_2
                val layout = fifth as c1.h0_2
                val index = arg as Int
                // The flag is flipped before the coroutine is launched, and launch returns without
                // waiting, so the toggle is visible even while the scroll work is still pending.
                toggled.value = !toggled.value
                scope.launch(block = b1.r4_2(listState, index, range, layout, null) as suspend CoroutineScope.() -> Unit)
                Unit
            }
            1 -> {
                val callbackHolder = first as d.a_2
                val registry = third as ActivityResultRegistry
                val key = fourth as String
                val contract = fifth as ActivityResultContract<Any?, Any?>
                val callbackState = second as MutableState<*>
                // The result of registry.register replaces whatever callbackHolder.a held before, so a
                // repeat call drops the earlier value from the holder.
                callbackHolder.a = registry.register(key, contract, d.b_2(callbackState))
                b1.x6_2(3, callbackHolder)
            }
            2 -> {
                val handled = first as Ref.BooleanRef
                val entries = second as ArrayList<Any?>
                val start = third as Ref.IntRef
                val navigator = fourth as j5.g_2
                val args = fifth as Bundle?
                val entry = arg as NavBackStackEntry
                // The flag is set for every entry, including one not found in entries.
                handled.element = true
                // The start holder keeps its value between calls, so each found entry receives the
                // entries after the previous one up to and including itself; with entries [A, B,
                // C, D] and start 0, entry C gives [A, B, C] and moves start to 3, then D gives
                // [D] and start 4.
                val index = entries.indexOf(entry)
                val passed: List<Any?>
                if (index != -1) {
                    val end = index + 1
                    // subList needs start.element at most end, so an entry located before the
                    // stored start makes this call throw.
                    passed = entries.subList(start.element, end)
                    start.element = end
                } else {
                    // An entry absent from the list gets an empty list and leaves start unchanged.
                    passed = emptyList()
                }
                navigator.a(entry.g, args, entry, passed)
                Unit
            }
            3 -> {
                val alphaHolder = first as v0.h_2
                val mapping = second as g3.s_2
                val textValue = third as TextFieldValue
                val fieldState = fourth as m0.p0_2
                val brush = fifth as SolidColor
                val scope = arg as q2.i0_2
                scope.b()
                val draw = scope.f
                val alpha = alphaHolder.c.g()
                // With alpha zero nothing is drawn and the paint is left untouched.
                if (alpha != 0.0f) {
                    // Draws a vertical line at the character position, aligned to whole pixels.
                    val selection = textValue.b
                    // The high 32 bits of the packed value are taken as the offset handed to the
                    // mapping.
                    val offset = mapping.q((selection shr 32).toInt())
                    val layoutResult = fieldState.d()
                    val rect = if (layoutResult != null) {
                        layoutResult.a.c(offset)
                    } else {
                        Rect(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    // The width is floored to whole pixels and raised to at least 1.
                    var width = Math.floor(scope.u(m0.y0.a).toDouble()).toFloat()
                    if (width < 1.0f) {
                        width = 1.0f
                    }
                    // The line's centre is clamped between half the width and the canvas width
                    // minus half; with width 3, left 10 and canvas width 100, start is 11.5, the
                    // upper bound 98.5, so the centre stays 11.5.
                    val left = rect.left
                    var half = width / 2
                    val size = draw.g.v()
                    val start = left + half
                    var clamped = Float.fromBits((size shr 32).toInt()) - half
                    if (!(start > clamped)) {
                        clamped = start
                    }
                    if (!(clamped < half)) {
                        half = clamped
                    }
                    // An odd width is centred on a pixel centre and an even one on a pixel edge,
                    // so the stroke covers whole pixels; 11.5 with width 3 gives floor 11 plus
                    // 0.5, or 11.5.
                    val lineX = if (width.toInt() % 2 == 1) {
                        Math.floor(half.toDouble()).toFloat() + 0.5f
                    } else {
                        Math.rint(half.toDouble()).toFloat()
                    }
                    val top = rect.top
                    // Both points pack x into the high word and y into the low word, sharing lineX
                    // so the line is vertical from rect.top to rect.bottom.
                    val startPoint = (lineX.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
                    val bottom = rect.bottom
                    val endPoint = (lineX.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL)
                    val canvas = draw.f.c
                    var paint = draw.i
                    // The paint is created once and cached in draw.i, so later calls reuse it and
                    // the setters below change only properties that differ.
                    if (paint == null) {
                        paint = Paint()
                        paint.m(1)
                        draw.i = paint
                    }
                    val frameworkPaint = paint.a as FrameworkPaint
                    brush.a(alpha, draw.g.v(), paint)
                    if (paint.d != null) {
                        paint.g(null)
                    }
                    if (paint.b != 3) {
                        paint.e(3)
                    }
                    if (frameworkPaint.strokeWidth != width) {
                        paint.l(width)
                    }
                    if (frameworkPaint.strokeMiter != 4.0f) {
                        frameworkPaint.strokeMiter = 4.0f
                    }
                    if (paint.b() != 0) {
                        paint.j(0)
                    }
                    if (paint.c() != 0) {
                        paint.k(0)
                    }
                    if (!frameworkPaint.isFilterBitmap) {
                        paint.h(1)
                    }
                    canvas.g(startPoint, endPoint, paint)
                }
                Unit
            }
            4 -> {
                val textValue = first as TextFieldValue
                val holderState = second as v0.b_2
                val options = third as g3.k_2
                val handler = fourth as b1.d0_2
                val onChange = fifth as Function1<*, *>
                val params = arg as v0.p_2
                val node = holderState.a
                params.h = textValue
                params.i = options
                params.c_3 = handler
                params.d = onChange
                params.e = node?.u
                params.f = node?.v
                // When node is null, e, f and g are all set to null rather than left with earlier
                // values.
                params.g = if (node != null) q2.f_2.i(node, r2.s1_2.s) as r2.s2 else null
                Unit
            }
            5 -> LocationPermissionResult(first, second, third, fourth, fifth).invoke(arg)
            // The check-in reminder's permission answer stands apart as ReminderPermissionResult.
            6 -> ReminderPermissionResult(first, second, third, fourth, fifth).invoke(arg)
            7 -> {
                val scope = first as CoroutineScope
                val suggestions = second as MutableState<Any?>
                val search = third as PlaceSearch
                val firstResult = fourth as MutableState<*>
                val secondResult = fifth as MutableState<*>
                val place = arg as String
                // The old value is cleared before the search coroutine starts, and launch returns
                // at once.
                suggestions.value = null
                scope.launch(
                    block =
                    androidx.lifecycle.k0_2(search, place, firstResult, secondResult, null, 15) as suspend CoroutineScope.() -> Unit,
                )
                Unit
            }
            8 -> MedicineSaveAction(first, second, third, fourth, fifth).invoke(arg)
            else -> {
                val logic = first as k5.b_2
                val pending = second as Ref.ObjectRef<z.l0_2>
                val consumed = third as Ref.FloatRef
                val scrollScope = fourth as z.m1_2
                val stopped = fifth as Ref.BooleanRef
                val delta = arg as Float
                // Returns whether a next step existed; on null nothing in the Ref holders changes
                // and the result is false.
                val next = k5.b_2.f(logic.f as w7.c_2)
                if (next != null) {
                    logic.g(next)
                    // The merged value replaces pending, and consumed is recomputed from it rather
                    // than added to the previous total.
                    val merged = pending.element.a(next)
                    pending.element = merged
                    consumed.element = scrollScope.g(scrollScope.e(merged.a))
                    stopped.element = !z.k0_2.a(consumed.element - delta)
                }
                next != null
            }
        }
    }
}
