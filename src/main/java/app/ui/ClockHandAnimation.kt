package app.ui

import androidx.compose.animation.core.AnimationSpec

suspend fun clockHandAnimation(
    clockState: ClockState,
    angle: Float,
    animated: Boolean,
    animationSpec: AnimationSpec<Float>
): Any {
    val clockFace = clockState.face
    // Mode 0 edits the hour; any other mode edits the minute.
    if (clockFace.mode() == 0) {
        // Snap to whole hours (pi / 6 per step) and update the hour, adding 12 in the afternoon
        val d = 0.2617994f + 1.5707963267948966
        val d1 = 0.5235988f.toDouble()
        clockState.hourAngle = ((angle + d) / d1).toInt() % 12 % 12 * 0.5235988f
        clockFace.setHour(
            ((clockState.hourAngle + d) / d1).toInt() % 12 % 12 + (if (!isPm(clockState)) 0 else 12)
        )
    } else {
        // Snap to whole minutes (pi / 30 per step) and update the minute
        val d2 = 0.05235988f + 1.5707963267948966
        val d3 = 0.10471976f.toDouble()
        clockState.minuteAngle = ((angle + d2) / d3).toInt() % 60 * 0.10471976f
        clockFace.setMinute(((clockState.minuteAngle + d2) / d3).toInt() % 60)
    }
    if (animated) {
        // A quarter turn is added, and a negative result is wrapped by one full turn. Angle -pi
        // gives -pi / 2, which becomes 3pi / 2.
        val f = angle + 1.5707964f // java.lang.Math.PI / 2.0f
        // Only the animated path passes the wrapped angle through endAngle. The snap path uses it
        // directly.
        val target = clockState.endAngle(if (f < 0.0f) f + 6.2831855f else f) // java.lang.Math.PI * 2.0f
        return clockState.anim.animateTo(target, animationSpec)
    }
    val f = angle + 1.5707964f // java.lang.Math.PI / 2.0f
    val f2 = if (f < 0.0f) f + 6.2831855f else f // java.lang.Math.PI * 2.0f
    clockState.anim.snapTo(f2)
    return Unit
}
