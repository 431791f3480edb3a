/*
 * Packs many unrelated one-argument callbacks into one class, choosing the body by kind and
 * closing over the single value captured. Each branch casts p1 and captured to the types it needs,
 * so a wrong pairing of kind and argument fails with ClassCastException. Branches cover clipped
 * drawing of graphics layers, clearing a callback, and removing a layer from its owner's list.
 * Others copy shadow and layer properties into a scope, clamp an Oklab colour and convert it, and
 * build string forms of elements. Any kind not listed, negatives included, falls through to the
 * list-appending branch.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui2

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import androidx.compose.ui.node.traverseDescendants
import kotlinx.coroutines.channels.Channel
import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.drawscope.DrawScope
import android.content.res.Configuration
import android.content.res.Resources

import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.ShadowGraphicsLayerElement

import app.ui.DisposeCallback
import app.ui.NodeCallback

import kotlin.jvm.internal.Lambda

import q2.g1_2
import q2.h0_2
import app.patient.a2_2
import app.patient.c2_2
import app.patient.l0_2
import app.patient.z1_2
import y1.n0_2
import y2.w_2

/**
 * kind picks the branch and captured is the one value that branch works on; the class holds no
 * other state.
 */
class ComposeLambda(
    val kind: Int,
    val captured: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = p1 as DrawScope
                val layer = captured as GraphicsLayer
                val path = layer.clipPath
                // Clipping is applied only when clipping is enabled, a path clip is needed and a
                // path exists; in any other case the layer draws unclipped.
                if (layer.clipEnabled && layer.pathClipNeeded && path != null) {
                    val context = scope.drawContext
                    val size = context.size
                    // The canvas is saved before clipping. The finally block restores it and puts
                    // back the old size, so the clip cannot leak into later drawing even if draw
                    // throws.
                    context.canvas.save()
                    try {
                        context.transform.clipPath(path)
                        layer.draw(scope)
                    } finally {
                        context.canvas.restore(); context.size = size
                    }
                } else {
                    layer.draw(scope)
                }
                Unit
            }
            1 -> {
                (captured as c8.h_2).b()
                Unit
            }
            2 -> {
                val event = p1 as e2.d0_2
                val target = captured as e2.c_2
                target.g(event)
                // target.g always sees the event first, and the optional i callback then runs only
                // when it is set.
                target.i?.invoke(event)
                Unit
            }
            3 -> {
                val cause = p1 as Throwable?
                val node = captured as k2.f0_2
                node.h?.o(cause)
                // Clearing h after passing on the cause means a second call finds null and
                // forwards nothing.
                node.h = null
                Unit
            }
            4 -> {
                val owner = p1 as q2.a_2
                val lines = captured as h0_2
                // Nothing is done unless owner.E() is true, and owner.C() runs before owner.b().i
                // is read whenever owner.b().b is set.
                if (owner.E()) {
                    if (owner.b().b) {
                        owner.C()
                    }
                    for ((key, value) in owner.b().i) {
                        h0_2.a(lines, key as o2.a_2, (value as Number).toInt(), owner.p())
                    }
                    // Each step follows v with a non-null assertion, so the loop throws if the
                    // chain ends before it reaches the coordinator of lines.a.
                    var coordinator: g1_2 = owner.p().v!!
                    // Walks up from the owner's coordinator to the lines' own one.
                    while (coordinator != (lines.a as q2.a_2).p()) {
                        for (line in lines.b(coordinator).keys) {
                            h0_2.a(lines, line, lines.c(coordinator, line), coordinator)
                        }
                        coordinator = coordinator.v!!
                    }
                }
                Unit
            }
            5 -> {
                (captured as h1.e_2).b(p1 as r1.p_2)
                // The call's outcome is ignored and this branch always reports true.
                true
            }
            6 -> (captured as s.m_2).a((p1 as y2.p_2).g)
            7 -> l0_2.c(p1 as y2.p_2, captured as Resources)
            8 -> {
                val configuration = p1 as Configuration
                (captured as MutableState<Configuration>).value = Configuration(configuration)
                Unit
            }
            // Does not run anything; it returns a new DisposeCallback of kind 13 around the
            // captured value.
            9 -> DisposeCallback(13, captured as r2.u1_2)
            10 -> {
                // The shared flag is swapped from false to true, so only the first caller sends
                // while it stays true. trySend never suspends, and a failed send is ignored.
                if (z1_2.b.compareAndSet(false, true)) {
                    (captured as Channel<Unit>).trySend(Unit)
                }
                Unit
            }
            11 -> {
                val scope = p1 as DrawScope
                val layer = captured as a2_2
                val canvas = scope.drawContext.canvas
                layer.i?.invoke(canvas, scope.drawContext.graphicsLayer as GraphicsLayer)
                Unit
            }
            12 -> {
                val layer = p1 as g3.n_2
                // A pending value is applied once and cleared. The layer is then looked up among
                // the first h slots, with -1 meaning not found, and removed by k at the index
                // found. owner.b runs whenever the count reads zero afterwards, which includes the
                // case where the layer was absent and the list was already empty.
                val pending = layer.b
                if (pending != null) {
                    layer.a(pending)
                    layer.b = null
                }
                val owner = captured as c2_2
                val layers = owner.d
                val content = layers.f
                val size = layers.h
                var index = 0
                while (true) {
                    if (index >= size) {
                        index = -1
                        break
                    }
                    if (content[index] == layer) {
                        break
                    }
                    index++
                }
                if (index >= 0) {
                    layers.k(index)
                }
                if (layers.h == 0) {
                    owner.b.invoke()
                }
                Unit
            }
            // Kinds 13 to 15 print an element, but print "(this)" when it is the captured object
            // itself instead of calling that object's toString.
            13 -> if (p1 !== (captured as s.e0_2)) p1.toString() else "(this)"
            14 -> if (p1 !== (captured as s.f0_2)) p1.toString() else "(this)"
            15 -> if (p1 !== (captured as s.j0_2)) p1.toString() else "(this)"
            16 -> p1 == captured
            17 -> {
                // Components map as v1 alpha, v2 lightness, v3 and v4 the a and b axes, clamped
                // before building the colour; for example (1.2, 0.7, 0.8, -0.6) gives alpha 1,
                // lightness 0.7, a 0.5 and b -0.5.
                val color = p1 as AnimationVector4D
                val lightness = color.v2.coerceIn(0.0F, 1.0F)
                val labA = color.v3.coerceIn(-0.5F, 0.5F)
                val labB = color.v4.coerceIn(-0.5F, 0.5F)
                val alpha = color.v1.coerceIn(0.0F, 1.0F)
                Color(lightness, labA, labB, alpha, ColorSpaces.Oklab).convert(captured as ColorSpace)
            }
            // True when p1 differs from the current value held in the captured state.
            18 -> p1 != (captured as v.u1_2).d.value
            19 -> {
                (p1 as GraphicsLayerScope).alpha = ((captured as State<*>).value as Number).toFloat()
                Unit
            }
            20 -> {
                val node = p1 as u1.e_2
                // Nodes whose f.s_3 is false keep their subtree unvisited. Otherwise a pending
                // child u is first run through a new visitor of the same kind, and its descendants
                // are walked only if that visit says to continue. Then u and t are both cleared.
                if (!node.f.s_3) {
                    TraverseDescendantsAction.SkipSubtreeAndContinueTraversal
                } else {
                    val child = node.u
                    if (child != null) {
                        val visitor = ComposeLambda(20, captured as v5.i_2)
                        if (visitor.invoke(child) == TraverseDescendantsAction.ContinueTraversal) {
                            traverseDescendants(child, visitor)
                        }
                    }
                    node.u = null
                    node.t = null
                    TraverseDescendantsAction.ContinueTraversal
                }
            }
            21 -> {
                val node = p1 as q2.i0_2
                (captured as NodeCallback).invoke(node)
                node.b()
                Unit
            }
            22 -> {
                val scope = p1 as GraphicsLayerScope
                val element = captured as ShadowGraphicsLayerElement
                val elevation = element.elevation.value
                // Elevation is scaled by density before use, so 4 at density 2.5 gives a shadow
                // elevation of 10.
                scope.shadowElevation = scope.density * elevation
                scope.shape = element.shape
                scope.clip = element.clip
                scope.ambientShadowColor = element.ambientColor
                scope.spotShadowColor = element.spotColor
                Unit
            }
            23 -> {
                // Most properties go through setters, and one is forced to 0. The x, y and E
                // fields are written only when they differ, and each change sets its own bit
                // (0x400, 0x800, 0x80000) in scope.f, so unchanged values leave those bits as they
                // were.
                val scope = p1 as y1.j0_2
                val layer = captured as n0_2
                scope.f(layer.t)
                scope.g(layer.u)
                scope.b(layer.v)
                scope.o(0.0F)
                scope.h(layer.w)
                val x = layer.x
                if (scope.n != x) {
                    scope.f = scope.f or 0x400
                    scope.n = x
                }
                val y3 = layer.y
                if (scope.o != y3) {
                    scope.f = scope.f or 0x800
                    scope.o = y3
                }
                scope.n(layer.z)
                scope.i(layer.A)
                scope.e(layer.B)
                scope.d(layer.C)
                scope.k(layer.D)
                val flags = layer.E
                if (scope.v != flags) {
                    scope.f = scope.f or 0x80000
                    scope.v = flags
                }
                Unit
            }
            24 -> {
                w_2.e(p1 as y2.k_2, (captured as y2.h_2).a)
                Unit
            }
            25 -> {
                w_2.b(p1 as y2.k_2, captured as String)
                Unit
            }
            else -> {
                // The value from the captured function must be a Float or null, and it is appended
                // to the list before the branch reports true.
                val a = p1 as MutableList<Any?>
                a.add((captured as h0.q0_2).invoke() as Float?)
                true
            }
        }
    }
}
