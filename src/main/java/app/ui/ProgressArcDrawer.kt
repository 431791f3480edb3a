package app.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/** Drawing callbacks over [progressState]; [kind] picks the body. */
class ProgressArcDrawer(val progressState: State<*>, val kind: Int) : (Any?) -> Any {
    override fun invoke(arg: Any?): Any {
        when (kind) {
            0 -> {
                val scope = arg as DrawScope
                val color = (progressState.value as Color)
                // Nothing is drawn when color equals Color.Unspecified.
                if (!(color == Color.Unspecified)) {
                    scope.drawRect(color)
                }
            }
            // Bodies 1 to 3 are identical: each sets the value as a float as the layer alpha.
            1 -> {
                (arg as GraphicsLayerScope).alpha = (progressState.value as Number).toFloat()
            }
            2 -> {
                (arg as GraphicsLayerScope).alpha = (progressState.value as Number).toFloat()
            }
            3 -> {
                (arg as GraphicsLayerScope).alpha = (progressState.value as Number).toFloat()
            }
            else -> {
                val scope = arg as DrawScope
                val stroke = Stroke(width = with(scope) { 7.dp.toPx() }, cap = StrokeCap.Round)
                val track = Color.White
                // Full circle at quarter alpha, then the progress arc starting at the top.
                scope.drawArc(track.copy(alpha = 0.25f), 0.0f, 360.0f, false, style = stroke)
                scope.drawArc(
                    track,
                    -90.0f,
                    (progressState.value as Number).toFloat() * 360.0f,
                    false,
                    style = stroke,
                )
            }
        }
        return Unit
    }
}
