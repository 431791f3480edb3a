/*
 * Composables that each launch one coroutine, keyed on the passed Animatable, which moves it to a
 * target: 0 to hide, 1 to reveal with different durations and easings, or a repeating pulse; the
 * effect restarts only when a different Animatable instance is passed.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
internal fun HideAnimation(progress: Animatable<Float, AnimationVector1D>) {
    LaunchedEffect(progress) {
        // With no spec given, animateTo uses the Animatable's default spring.
        progress.animateTo(0f)
    }
}

@Composable
internal fun RevealAnimation(progress: Animatable<Float, AnimationVector1D>) {
    LaunchedEffect(progress) {
        progress.animateTo(1f, tween(900))
    }
}

@Composable
internal fun QuickRevealAnimation(progress: Animatable<Float, AnimationVector1D>) {
    LaunchedEffect(progress) {
        progress.animateTo(1f, tween(650, easing = FastOutSlowInEasing))
    }
}

@Composable
internal fun EasedRevealAnimation(progress: Animatable<Float, AnimationVector1D>) {
    LaunchedEffect(progress) {
        progress.animateTo(1f, tween(900, easing = FastOutLinearInEasing))
    }
}

@Composable
internal fun PulseAnimation(pulse: Animatable<Float, AnimationVector1D>) {
    // Pulses between 1.08 and 1 without end
    LaunchedEffect(pulse) {
        // The loop stops only when the effect's coroutine is cancelled, for example when the
        // composable leaves composition.
        while (true) {
            // The first leg starts from whatever value the Animatable holds.
            pulse.animateTo(1.08f, tween(900))
            pulse.animateTo(1f, tween(900))
        }
    }
}
