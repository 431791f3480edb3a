package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.CardElevation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize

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
                val levels = holder as ButtonElevation
                val animatable = owner as Animatable<Dp, *>
                // Runs only when the current Dp differs from threshold, so a
                // value already there is left alone.
                if (!((animatable.value as Dp) == Dp(threshold))) {
                    if (!animate) {
                        // Without animate the threshold goes straight to animatable.snapTo, and
                        // c1.m0_2.a is never called.
                        animatable.snapTo(Dp(threshold))
                    } else {
                        // Pick the starting interaction from the level the value currently sits at.
                        val current = (animatable.value as Dp).value
                        // Checks run in the order b, d, c, so the first matching level wins; no
                        // match passes null as the starting interaction.
                        val from: Interaction? = when {
                            Dp(current) == Dp(levels.b) -> PressInteraction.Press(Offset.Zero)
                            Dp(current) == Dp(levels.d) -> HoverInteraction.Enter()
                            Dp(current) == Dp(levels.c) -> FocusInteraction.Focus()
                            else -> null
                        }
                        c1.m0_2.a(animatable, threshold, from, target as Interaction)
                    }
                }
            }
            1 -> {
                val levels = holder as CardElevation
                val animatable = owner as Animatable<Dp, *>
                if (!((animatable.value as Dp) == Dp(threshold))) {
                    if (!animate) {
                        animatable.snapTo(Dp(threshold))
                    } else {
                        // Pick the starting interaction from the level the value currently sits at.
                        val current = (animatable.value as Dp).value
                        val from: Interaction? = when {
                            Dp(current) == Dp(levels.b) -> PressInteraction.Press(Offset.Zero)
                            Dp(current) == Dp(levels.d) -> HoverInteraction.Enter()
                            Dp(current) == Dp(levels.c) -> FocusInteraction.Focus()
                            // This variant adds a fourth level, e, checked after the three it
                            // shares with variant 0.
                            Dp(current) == Dp(levels.e) -> DragInteraction.Start()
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
                val x = Float.fromBits(((position.value as Offset).packedValue shr 32).toInt())
                val y = Float.fromBits(((position.value as Offset).packedValue and 0xffffffffL).toInt())
                val size = ((target as MutableState<*>).value as IntSize).packedValue
                b1.ce.p(state, x, y, threshold, animate, size, v.b1_2(0))
            }
        }
    }
}
