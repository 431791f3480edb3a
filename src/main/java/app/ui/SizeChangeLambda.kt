package app.ui

import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** Coroutine bodies over [owner], [threshold], [animate], [holder] and [target]; [variant] picks the body. */
class SizeChangeLambda(
    val owner: Any,
    val threshold: Float,
    val animate: Boolean,
    val holder: Any,
    val target: Any,
    val variant: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is not read; every variant works only from the captured fields.
     */
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
        when (variant) {
            0 -> {
                val levels = holder as b1.r0_2
                val animatable = owner as v.c_2<n3.f_2, *>
                // Runs only when n3.f_2.a rejects the current value paired with threshold, so a
                // value already there is left alone.
                if (!n3.f_2.a((animatable.e.value as n3.f_2).f, threshold)) {
                    if (!animate) {
                        // Without animate the threshold goes straight to animatable.f, and
                        // c1.m0_2.a is never called.
                        animatable.f(n3.f_2(threshold))
                    } else {
                        // Pick the starting interaction from the level the value currently sits at.
                        val current = (animatable.e.value as n3.f_2).f
                        // Checks run in the order b, d, c, so the first matching level wins; no
                        // match passes null as the starting interaction.
                        val from: Interaction? = when {
                            n3.f_2.a(current, levels.b) -> b0.l_2(0L)
                            n3.f_2.a(current, levels.d) -> b0.f_2()
                            n3.f_2.a(current, levels.c) -> b0.d_2()
                            else -> null
                        }
                        c1.m0_2.a(animatable, threshold, from, target as Interaction)
                    }
                }
            }
            1 -> {
                val levels = holder as b1.y0
                val animatable = owner as v.c_2<n3.f_2, *>
                if (!n3.f_2.a((animatable.e.value as n3.f_2).f, threshold)) {
                    if (!animate) {
                        animatable.f(n3.f_2(threshold))
                    } else {
                        // Pick the starting interaction from the level the value currently sits at.
                        val current = (animatable.e.value as n3.f_2).f
                        val from: Interaction? = when {
                            n3.f_2.a(current, levels.b) -> b0.l_2(0L)
                            n3.f_2.a(current, levels.d) -> b0.f_2()
                            n3.f_2.a(current, levels.c) -> b0.d_2()
                            // This variant adds a fourth level, e, checked after the three it
                            // shares with variant 0.
                            n3.f_2.a(current, levels.e) -> b0.b_2()
                            else -> null
                        }
                        c1.m0_2.a(animatable, threshold, from, target as Interaction)
                    }
                }
            }
            else -> {
                // Every variant other than 0 and 1 takes this body.
                val position = holder as State<*>
                val state = owner as b1.q_2
                // The position is packed as two float bit patterns: x in the high word, y in the low word.
                val x = Float.fromBits(((position.value as x1.b_2).a shr 32).toInt())
                val y = Float.fromBits(((position.value as x1.b_2).a and 0xffffffffL).toInt())
                val size = ((target as MutableState<*>).value as n3.j_2).a
                b1.ce.p(state, x, y, threshold, animate, size, v.b1_2(0))
            }
        }
    }
}
