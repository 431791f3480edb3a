/*
 * Runs one of many small actions chosen by an integer kind against a single target object, and
 * returns the action's value as a no-argument function. The kind and target are fixed when the
 * instance is built, and each branch of invoke casts the target to the type that branch expects.
 * If the kind and target do not match, invoke fails with a ClassCastException only when it is
 * called. Most branches make a single call or read. Kinds 9, 10 and 21 contain guarded logic: a
 * locked frame-clock check, SavedStateHandle validation, and a change-draining loop.
 */
package app.coroutines

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavBackStackEntry
import androidx.compose.ui.util.lerp
import androidx.lifecycle.Lifecycle
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.coroutines.b_2

import android.app.RemoteAction
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.a1_2
import androidx.lifecycle.d1_2
import androidx.lifecycle.s0_2
import androidx.lifecycle.t0_2

import app.ui.e2_2
import app.ui.g0_2
import app.ui.j2_2
import app.ui.o6_2
import app.ui.qc
import app.ui.y8

import app.code.n0_2
import app.code.p1_2
import app.code.q1_2


import f1.a2_2

import java.util.concurrent.CancellationException


import app.health.ui.l1_2
import app.health.ui.p0_2

import p1.v_2
import p1.w_2

import r0.t_2

import app.patient.o2_2



/**
 * Kinds 0 through 28 have their own branches; any other value, negative ones included, falls to
 * the final input-method branch.
 */
class IndexedInvoker(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Function0<Any?> {

    /**
     * The extra argument is ignored, so the instance uses kind 4, which invokes the action and
     * returns TRUE.
     */
    constructor(action: o6_2, extra: o2_2) : this(4, action)

    // Notifies every value recorded as changed in each observed scope, then clears them,
    // repeating while further changes are pending.
    private fun drainPending(): Any? {
        // Setting observer.c while holding the lock stops a nested call on the same thread from
        // re-entering the drain, because JVM monitors are reentrant and such a call would
        // otherwise start a second drain.
        val observer = target as w_2
        do {
            synchronized(observer.g) {
                if (!observer.c) {
                    observer.c = true
                    try {
                        val scopes = observer.f
                        val content = scopes.f
                        val size = scopes.h
                        // Only the first scopes.h entries are read; the backing array may hold
                        // more slots than that.
                        for (index in 0 until size) {
                            val scope = content[index] as v_2
                            val changed = scope.g
                            val onChanged = scope.a_3
                            val values = changed.b
                            val metadata = changed.a
                            // For example, a metadata array of size 3 gives lastGroup 1, so groups
                            // 0 and 1 are scanned; an array shorter than 2 skips the scan but
                            // still clears the set.
                            val lastGroup = metadata.size - 2
                            if (lastGroup >= 0) {
                                var group = 0
                                while (true) {
                                    var word = metadata[group]
                                    // Each group holds eight control bytes; a clear high bit marks a full slot.
                                    if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                        // For a group before lastGroup, the difference is negative
                                        // and its inverse is non-negative, so ushr 31 yields 0 and
                                        // all 8 slots are read; at group == lastGroup the result
                                        // is 1, so only 7 slots are read.
                                        val slots = 8 - ((group - lastGroup).inv() ushr 31)
                                        for (slot in 0 until slots) {
                                            if ((word and 0xffL) < 128L) {
                                                // A slot's flat index is group*8 + slot; for
                                                // example, group 2, slot 3 reads values[19].
                                                onChanged.invoke(values[(group shl 3) + slot])
                                            }
                                            word = word shr 8
                                        }
                                        if (slots != 8) {
                                            break
                                        }
                                    }
                                    if (group == lastGroup) {
                                        break
                                    }
                                    group++
                                }
                            }
                            // Clearing runs after the notification pass for every scope, even one
                            // whose scan was skipped.
                            changed.b()
                        }
                    } finally {
                        // Resetting the flag in finally keeps later drains possible even if a
                        // callback throws.
                        observer.c = false
                    }
                }
            }
        } while (observer.b())
        return Unit
    }

    override fun invoke(): Any? {
        return when (kind) {
            0 -> { q2.f_2.m(target as b_2); Unit }
            1 -> t0_2.f(target as d1_2)
            2 -> { val g = target as j2_2; g.m0().launch(null, block = e2_2(g, null, 0)); Unit }
            3 -> (target as LazyListState).e.b.g()
            4 -> { (target as o6_2).invoke(); java.lang.Boolean.TRUE }
            5 -> { (target as y8).i.invoke(); Unit }
            6 -> {
                val g = target as p1_2
                // With fraction f from g, lerp returns q1_2.d at f = 0, q1_2.e at f = 1, and a
                // linear blend between them.
                Dp(lerp(q1_2.d, q1_2.e, g.invoke()))
            }
            7 -> (target as qc).b
            // For example, 1.0 or more gives 1.0, and 0.99 gives 0.3.
            8 -> if (((target as n0_2).invoke() >= 1.0f)) 1.0f else 0.3f
            9 -> {
                val recomposer = target as a2_2
                var f_: u7.f_2?
                synchronized(recomposer.b) {
                    // B() is read under the same lock as the state check, so the value taken and
                    // the shutdown test are consistent.
                    f_ = recomposer.B()
                    // Recomposer.State orders ShutDown before ShuttingDown, so this test throws in
                    // both of those states.
                    if ((recomposer.t.value as Recomposer.State) <= Recomposer.State.ShuttingDown) {
                        val cause = recomposer.d
                        val e1 = CancellationException("Recomposer shutdown; frame clock awaiter will never resume")
                        e1.initCause(cause)
                        throw e1
                    }
                }
                val continuation = f_
                // The continuation is resumed only after the lock is released, so the lock is not
                // held during resume.
                if (continuation != null) {
                    (continuation as CancellableContinuation<Unit>).resume(Unit)
                }
                Unit
            }
            10 -> {
                val m = (target as NavBackStackEntry).m
                if (!m.i) { throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).") }
                if (m.j.c == Lifecycle.State.DESTROYED) { throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.") }
                // Both lifecycle checks must pass before the provider is built, so an entry that
                // is not yet created, or already destroyed, fails with a descriptive message.
                val provider = s0_2.m(m.a, m.m.value as a1_2, 4)
                val f_ = j5.c_2::class
                val a2 = provider.a as g0_2
                val s1 = f_.qualifiedName
                    ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                (a2.r(f_, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + s1) as j5.c_2).b
            }
            11 -> {
                // A list with fewer than three elements throws IndexOutOfBoundsException, and a
                // non-Int element throws ClassCastException.
                val o2 = (target as List<*>)[2]
                o2 as Int
            }
            12 -> target as x1.c_2
            13 -> {
                val g = target as k0.c_2
                g.Q.invoke(!g.P)
                Unit
            }
            14 -> {
                val g = target as l3.b_2
                val h = g.h
                // Returns null when the packed size equals the constant compared here or when the
                // size is empty; otherwise the packed value is passed to g.f.b.
                if ((h.value as Size).packedValue == 9205357640488583168L || (h.value as Size).isEmpty()) {
                    null
                } else {
                    g.f.b((h.value as Size).packedValue)
                }
            }
            15 -> {
                val g = target as l5.e_2
                g.i().a(l5.b_2(g, 0))
                Unit
            }
            16 -> l1_2(target as Orientation, 0.0f)
            17 -> (target as p0_2).d()
            18 -> target as m3.o_2
            19 -> {
                val g = target as o1.d_2
                val f = g.f
                // An uninitialized g.i throws instead of reaching f.b.
                val i1 = g.i ?: throw IllegalArgumentException("Value should be initialized")
                f.b(g, i1)
            }
            20 -> {
                val g = target as o1.k_2
                // The bundle starts with zero pairs and is filled only by g.g.y; if nothing was
                // added, the branch returns null.
                val bundle: Bundle = l8.d_2.o(*arrayOf<Pair<String, Any?>>())
                g.g.y(bundle)
                if (bundle.isEmpty) null else bundle
            }
            21 -> drainPending()
            22 -> (target as t0.d_2).j0()
            23 -> { (target as t0.b_2).close(); Unit }
            24 -> { t_2.a(target as RemoteAction); Unit }
            25 -> target
            26 -> {
                val g = target as s0.g_2
                if (g.s_3) r0.i_2.s(g) else p0.c_2.b
            }
            27 -> v.d_2.m((target as CoroutineScope).coroutineContext)
            28 -> {
                val g = target as v.a1_2
                val e1 = g.e
                // When e is absent, f falls back to 0.
                g.f = if (e1 != null) (e1.l.value as Number).toLong() else 0L
                Unit
            }
            else -> {
                ((target as v0.j_2).g as View).context
                    .getSystemService("input_method") as InputMethodManager
            }
        }
    }
}
