/*
 * Dispatches on the integer kind fixed at construction: one Function1 object stands in for many
 * unrelated one-argument callbacks, and each branch casts the captured target and the argument p1
 * to the types that branch expects. The branches include running a function, configuring an HTTP
 * POST, testing set membership, reading a date-keyed JSON array, storing an encrypted refresh
 * token, building a border drawing with reusable caches, consuming scroll deltas with a carried
 * fraction, and rendering collection and map entries as text. Giving a kind the wrong argument
 * type fails with ClassCastException at the cast, and any kind not matched by a number falls
 * through to the Offset branch.
 */
package app.ui3

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.ScrollState
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import okhttp3.Request
import okhttp3.RequestBody
import android.content.SharedPreferences
import java.time.LocalDate
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.min
import lambdas.FunctionWrapper
import org.json.JSONArray
import org.json.JSONObject
import securestore.SecureStorage
import app.ui4.AuthViewModel
import app.ui4.LambdaDispatcher
import app.api.Habit
import app.api.WellnessStore

/**
 * Single-argument callback whose behaviour is selected by [kind]; [target] is the captured value.
 */
class DispatchLambda(@JvmField val kind: Int, @JvmField val target: Any?) : Function1<Any?, Any?> {

    /**
     * Builds a kind 1 callback; scope is not stored, and only the wrapped callback becomes the
     * target.
     */
    constructor(callback: DispatchLambda, scope: m0.c1_2) : this(1, callback)

    /**
     * Builds a kind 8 parser; the store is not kept, and only json is captured as the target.
     */
    constructor(store: WellnessStore, json: JSONObject) : this(8, json)

    /**
     * Side-effect kinds return Unit, predicate kinds return a Boolean, and the rest return a
     * computed value, so the caller must know the kind to use the result.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Reverses the usual roles: the argument is the function, and the captured target is
            // the value passed to it.
            0 -> {
                (p1 as Function1<Any?, Any?>).invoke(target)
                Unit
            }
            1 -> {
                // Any node that is not a TextContextMenuDataNode makes error throw
                // IllegalStateException; otherwise its t is forwarded to the wrapped callback and
                // true is returned.
                val markerNode = p1 as q2.d2_2
                if (markerNode !is TextContextMenuDataNode) error("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
                (target as DispatchLambda).invoke(markerNode.t)
                true
            }
            2 -> {
                (target as k1.l_2).b(p1 as Int?)
            }
            // Ignores the argument and wraps the target, as kind 9 does with the other
            // FunctionWrapper kind.
            3 -> {
                FunctionWrapper(14, target)
            }
            4 -> {
                // The converter turns the one-dimensional velocity vector back into a Float, so
                // the target receives the current value and velocity as two plain numbers.
                val converter = Float.VectorConverter
                val animationScope = p1 as AnimationScope<Float, AnimationVector1D>
                (target as Function2<Any?, Any?, Any?>).invoke(animationScope.value, converter.convertFromVector.invoke(animationScope.velocityVector))
                Unit
            }
            5 -> {
                (target as v0.q_2).a(p1 as g3.g_2)
                Unit
            }
            6 -> {
                // Sets POST with the captured body and returns the same builder, so callers can
                // keep chaining on it.
                val r = p1 as Request.Builder
                r.method("POST", target as RequestBody)
                r
            }
            7 -> {
                // True only when the given set holds this habit's code.
                val habitCode = (target as Habit).code
                (p1 as Set<*>).contains(habitCode)
            }
            8 -> {
                val json = target as JSONObject
                val dateStr = p1 as String?
                val date = runCatching { LocalDate.parse(dateStr) }.getOrNull() ?: return null
                // A missing key gives an empty set rather than null, and duplicate strings in the
                // array collapse in the set.
                val arr = json.optJSONArray(dateStr) ?: JSONArray()
                Pair(date, (0 until arr.length()).map { arr.getString(it) }.toSet())
            }
            9 -> {
                FunctionWrapper(15, target)
            }
            10 -> {
                (target as w1.l_2).f(6)
                Unit
            }
            11 -> {
                val store = (target as AuthViewModel).appPrefs
                // A null token and a failed encryption both give null here.
                val encrypted = (p1 as String?)?.runCatching { SecureStorage.encrypt(this) }?.getOrNull()
                val editor = (store.prefs as SharedPreferences).edit()
                // When the value is null, the stored refresh entry is removed, so a failed
                // encryption also erases the previous token.
                if (encrypted == null) {
                    editor.remove("refresh")
                } else {
                    editor.putString("refresh", encrypted)
                }
                // apply commits in memory at once and writes to disk asynchronously.
                editor.apply()
                Unit
            }
            12 -> {
                // Draws a border using the node's width, brush and shape.
                val node = target as x.n_2
                val scope = p1 as CacheDrawScope
                val strokeWidth = node.w
                // Draws nothing but the kind 7 callback unless scope.density times the width is
                // non-negative and the smaller side is positive.
                if (scope.density * strokeWidth >= 0f && scope.size.minDimension > 0f) {
                    // A zero width becomes 1; otherwise the width is ceiled and capped at half the
                    // smaller side. With scope.density 2, width 2.5 and sides 8 by 20: ceil(5)=5, cap
                    // ceil(4)=4, so 4 and a half of 2.
                    var desiredCornerRadius = if (node.w == Dp.Hairline) 1f
                    else ceil(scope.density * node.w)
                    desiredCornerRadius = min(desiredCornerRadius, ceil(scope.size.minDimension / 2f))
                    val halfDesiredCornerRadius = desiredCornerRadius / 2f
                    // Offsets and sizes are packed as two float bit patterns in one long.
                    val cornerRadiusOffset = (halfDesiredCornerRadius.toRawBits().toLong() shl 32) or
                            (halfDesiredCornerRadius.toRawBits().toLong() and 0xffffffffL)
                    // Each side is reduced by the full stroke width, so in the example above the 8
                    // by 20 size becomes 4 by 16.
                    val insetWidth = Float.fromBits((scope.size.packedValue shr 32).toInt()) - desiredCornerRadius
                    val insetHeight = Float.fromBits((scope.size.packedValue and 0xffffffffL).toInt()) - desiredCornerRadius
                    // Packs the width into the high 32 bits and the height into the low 32 bits,
                    // the same layout scope.size.packedValue uses.
                    val size = (insetHeight.toRawBits().toLong() and 0xffffffffL) or (insetWidth.toRawBits().toLong() shl 32)
                    val strokeSpan = desiredCornerRadius * 2f
                    // True when twice the stroke spans the smaller side, meaning the border would
                    // fill the shape; in the example 8 > 8 is false, so the shape is stroked.
                    val hasValidCornerRadius = strokeSpan > scope.size.minDimension
                    // The outline is made for the full draw size, and each branch below handles
                    // one kind of outline.
                    val brush = node.y.createOutline(scope.size, scope.layoutDirection, scope)
                    when (brush) {
                        is Outline.Generic -> {
                            val borderBrush = node.x
                            val path = brush.e
                            // When the border would fill the shape, the outline is drawn directly;
                            // otherwise it is drawn into a cached offscreen bitmap.
                            if (hasValidCornerRadius) {
                                scope.onDrawWithContent(v.m1_2(9, brush, borderBrush))
                            } else {
                                val config: Int
                                val colorFilter: y1.m_2?
                                if (a2.e_2.O(borderBrush)) {
                                    val tint = Color.b(1f, borderBrush.a)
                                    colorFilter = y1.m_2(5, tint)
                                    config = 1
                                } else {
                                    config = 0
                                    colorFilter = null
                                }
                                // The bounds origin is later subtracted so that the path's
                                // top-left corner lands at the bitmap origin.
                                val bounds = path.a()
                                val top = bounds.b
                                val left = bounds.a
                                // The holder and its path are created once and kept on the node,
                                // so later draws reuse them instead of allocating.
                                if (node.v == null) node.v = x.k_2()
                                val di = node.v!!
                                var dispatchDrawable = di.d
                                if (dispatchDrawable == null) {
                                    dispatchDrawable = y1.l_2.a()
                                    di.d = dispatchDrawable
                                }
                                // The reused path is filled again from the bounds and the outline
                                // path on every draw; it is drawn with BlendMode.DstOut below.
                                dispatchDrawable.d()
                                o2.z_2.p(dispatchDrawable, bounds)
                                dispatchDrawable.c(dispatchDrawable, path, 0)
                                val bitmapRef = Ref.ObjectRef<Any?>()
                                // Bounds are rounded up to whole pixels, so a width of 10.2 gives
                                // 11.
                                val pixelWidth = ceil(bounds.c - left).toInt()
                                val pixelSize = (ceil(bounds.d - top).toInt().toLong() and 0xffffffffL) or (pixelWidth.toLong() shl 32)
                                val drawCache = node.v!!
                                var bitmap = drawCache.a
                                var canvas = drawCache.b
                                val currentConfig = if (bitmap != null) y1.z_2(y1.h_2.d(bitmap.a.config)) else null
                                val compatible: Int
                                // A cached bitmap whose config value is 0 always counts as
                                // compatible; any other is compatible only when the brush check
                                // passes and its config equals the one chosen above.
                                if (currentConfig == null || currentConfig.a != 0) {
                                    val bitmapConfig = if (bitmap != null) y1.z_2(y1.h_2.d(bitmap.a.config)) else null
                                    compatible = if (!a2.e_2.O(bitmapConfig) || config != bitmapConfig!!.a) 0 else 1
                                } else {
                                    compatible = 1
                                }
                                // The bitmap and canvas are remade when missing or incompatible,
                                // or when the full draw size exceeds the bitmap, even though a new
                                // bitmap is sized from the path bounds.
                                if (bitmap == null || canvas == null ||
                                    Float.fromBits((scope.size.packedValue shr 32).toInt()) > bitmap.a.width.toFloat() ||
                                    Float.fromBits((scope.size.packedValue and 0xffffffffL).toInt()) > bitmap.a.height.toFloat() ||
                                    compatible == 0
                                ) {
                                    bitmap = y1.i0_2.f((pixelSize shr 32).toInt(), (pixelSize and 0xffffffffL).toInt(), config)
                                    drawCache.a = bitmap
                                    canvas = y1.i0_2.a(bitmap)
                                    drawCache.b = canvas
                                }
                                var drawScopeCache = drawCache.c
                                if (drawScopeCache == null) {
                                    drawScopeCache = a2.c_2()
                                    drawCache.c = drawScopeCache
                                }
                                val drawContext = drawScopeCache.g
                                val drawParams = drawScopeCache.f
                                val drawSize = m7.a_2.R(pixelSize)
                                val layoutDirection = scope.layoutDirection
                                // The cached draw scope's density, direction, canvas and size are
                                // swapped to target the bitmap and put back after drawing.
                                val previousDensity = drawParams.a
                                val previousLayoutDirection = drawParams.b
                                val previousCanvas = drawParams.c
                                val previousSize = drawParams.d
                                drawParams.a = scope
                                drawParams.b = layoutDirection
                                drawParams.c = canvas
                                drawParams.d = drawSize
                                canvas.m()
                                // Clearing first makes a reused bitmap start fully transparent, so
                                // pixels from an earlier frame cannot show through.
                                drawScopeCache.drawRect(Color.Black, size = drawSize, blendMode = BlendMode.Clear)
                                val translateX = -left
                                val translateY = -top
                                (drawContext.g as v5.i_2).D(translateX, translateY)
                                try {
                                    // The stroke is centred on the path, so a doubled span puts
                                    // the full width on each side; the DstOut draw below then
                                    // erases where the cached path covers.
                                    drawScopeCache.drawPath(brush.e, borderBrush, style = Stroke(strokeSpan))
                                    // Each factor is (n + 1) / n, so a value of 10 gives 1.1 and
                                    // the mask grows by about one pixel.
                                    val scaleX = (Float.fromBits((drawContext.v() shr 32).toInt()) + 1f) /
                                            Float.fromBits((drawContext.v() shr 32).toInt())
                                    val scaleY = (Float.fromBits((drawContext.v() and 0xffffffffL).toInt()) + 1f) /
                                            Float.fromBits((drawContext.v() and 0xffffffffL).toInt())
                                    val pivot = drawScopeCache.M()
                                    val savedSize = drawContext.v()
                                    drawContext.p().m()
                                    // The finally block restores the state and the saved size, so
                                    // the scale cannot leak into later drawing.
                                    try {
                                        (drawContext.g as v5.i_2).A(scaleX, scaleY, pivot)
                                        drawScopeCache.drawPath(dispatchDrawable, borderBrush, blendMode = BlendMode.DstOut)
                                    } finally {
                                        drawContext.p().k()
                                        drawContext.I(savedSize)
                                    }
                                } finally {
                                    (drawContext.g as v5.i_2).D(-translateX, -translateY)
                                }
                                canvas.k()
                                drawParams.a = previousDensity
                                drawParams.b = previousLayoutDirection
                                drawParams.c = previousCanvas
                                drawParams.d = previousSize
                                // Lets the platform prepare the bitmap for drawing before the
                                // content lambda uses it.
                                bitmap.a.prepareToDraw()
                                bitmapRef.element = bitmap
                                // The ready bitmap goes through the ObjectRef, together with
                                // bounds, pixel size and filter, to the content draw.
                                scope.onDrawWithContent(b3.n_2(bounds, bitmapRef, pixelSize, colorFilter, 2))
                            }
                        }
                        is Outline.Rounded -> {
                            val borderBrush = node.x
                            val roundRect = brush.e
                            // When this check on the rounded rect passes, drawing is left to
                            // x.m_2, which gets only roundRect.e as the corner radius plus the
                            // precomputed stroke values.
                            if (r0.p_2.u(roundRect)) {
                                val cornerRadius = roundRect.e
                                val stroke = Stroke(desiredCornerRadius)
                                scope.onDrawWithContent(x.m_2(hasValidCornerRadius, borderBrush, cornerRadius, halfDesiredCornerRadius, desiredCornerRadius, cornerRadiusOffset, size, stroke))
                            } else {
                                if (node.v == null) node.v = x.k_2()
                                val di = node.v!!
                                var dispatchDrawable = di.d
                                if (dispatchDrawable == null) {
                                    dispatchDrawable = y1.l_2.a()
                                    di.d = dispatchDrawable
                                }
                                dispatchDrawable.d()
                                o2.z_2.q(dispatchDrawable, roundRect)
                                // For a border thinner than the shape, an inner rounded rect is
                                // built with its left and top at the stroke width and its right
                                // and bottom at b() and a() minus that width; with width 4 and b()
                                // 20 the right edge is 16.
                                if (!hasValidCornerRadius) {
                                    // This inner path is allocated on each draw, unlike the cached
                                    // one it is combined into.
                                    val addRoundRect = y1.l_2.a()
                                    val innerRight = roundRect.b() - desiredCornerRadius
                                    val innerBottom = roundRect.a() - desiredCornerRadius
                                    // Each corner radius is passed with the stroke width through
                                    // r4.a_2.I before the inner shape is built.
                                    val topLeftRadii = r4.a_2.I(desiredCornerRadius, roundRect.e)
                                    val topRightRadii = r4.a_2.I(desiredCornerRadius, roundRect.f)
                                    val bottomLeftRadii = r4.a_2.I(desiredCornerRadius, roundRect.h)
                                    val bottomRightRadii = r4.a_2.I(desiredCornerRadius, roundRect.g)
                                    o2.z_2.q(addRoundRect, RoundRect(desiredCornerRadius, desiredCornerRadius, innerRight, innerBottom, topLeftRadii, topRightRadii, bottomRightRadii, bottomLeftRadii))
                                    dispatchDrawable.c(dispatchDrawable, addRoundRect, 0)
                                }
                                // Draws the combined path with the border brush.
                                scope.onDrawWithContent(v.m1_2(8, dispatchDrawable, borderBrush))
                            }
                        }
                        is Outline.Rectangle -> {
                            val borderBrush = node.x
                            // A filling border uses zero offset and the full size with Fill;
                            // otherwise the stroke is inset by half its width, so width 4 on 8 by
                            // 20 strokes a 4 by 16 rect at offset 2, covering exactly 0 to 8
                            // horizontally.
                            val offset = if (hasValidCornerRadius) 0L else cornerRadiusOffset
                            val drawSize = if (hasValidCornerRadius) scope.size.packedValue else size
                            val style: DrawStyle = if (hasValidCornerRadius) Fill else Stroke(desiredCornerRadius)
                            scope.onDrawWithContent(x.l_2(borderBrush, offset, drawSize, style))
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    scope.onDrawWithContent(LambdaDispatcher(7))
                }
            }
            13 -> {
                val ref = target as Ref.BooleanRef
                val dispatchModifier = p1 as q2.d2_2
                // Once the ref is true it stays true, so after the first node whose t is set every
                // later call returns false; t values false, true, false give true, false, false.
                val isDispatching = if (!ref.element) {
                    (dispatchModifier as z.v0_2).t
                } else true
                ref.element = isDispatching
                isDispatching.not()
            }
            14 -> {
                val state = target as ScrollState
                val delta = p1 as Float
                val currentValue = state.a.g()
                // state.e carries the fractional remainder left over from earlier calls.
                val nextValue = currentValue + delta + state.e
                // The result is clamped between 0 and the maximum held in state.d.
                val newValue = nextValue.coerceIn(0f, state.d.g().toFloat())
                // True when clamping changed nothing.
                val isRounded: Boolean = nextValue == newValue
                val consumedFloat: Float = newValue - currentValue
                // Only whole pixels are applied to the value, and the leftover fraction is stored
                // back in state.e.
                val delta2: Int = Math.round(consumedFloat)
                state.a.h(state.a.g() + delta2)
                state.e = consumedFloat - delta2
                // Unclamped, the full delta is reported consumed; with value 10, delta 0.7 and
                // remainder 0.4, the value becomes 11, the remainder 0.1 and 0.7 is returned, but
                // at maximum 10 the result is 0 with the remainder reset.
                if (isRounded) delta else consumedFloat
            }
            // Writing a self-reference as a label stops a collection that holds itself from
            // recursing; a null element prints as "null".
            15 -> if (p1 === target) "(this Collection)" else p1.toString()
            16 -> {
                val entry = p1 as Map.Entry<Any?, Any?>
                ((if (entry.key === target) "(this Map)" else entry.key.toString()) + '=') + (if (entry.value === target) "(this Map)" else entry.value.toString())
            }
            17 -> {
                val value = p1 as o2.w_2?
                val delegate = (target as z.f1_2).L
                // The new value is stored first; the flag A then decides whether the information
                // from B0 is compared with B.
                delegate.y = value
                if (delegate.A) {
                    val prevInfo = delegate.B0()
                    // When C0 reports a mismatch, z_3 is set and D0 is called.
                    if (prevInfo != null && !delegate.C0(prevInfo, delegate.B)) {
                        delegate.z_3 = true
                        delegate.D0()
                    }
                }
                // A is cleared on every call, so the comparison runs at most once per time the
                // flag is set.
                delegate.A = false
                Unit
            }
            else -> {
                // Reached by any kind not listed above, not only the next number.
                val state = target as z.m1_2
                val offset = p1 as Offset
                Offset(state.c(state.k, offset.a, state.j))
            }
        }
    }
}
