/*
 * Draws a two-series reading chart as a DrawScope lambda. Three horizontal grid lines are drawn in
 * full. The systolic and diastolic series are drawn inside a clip whose right edge follows the
 * animated progress value, so they appear from the left as it grows. xPosition and yPosition place
 * each point using the list index and the minValue to maxValue range.
 */
package app.ui4

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import app.api.Reading

// Draws the grid and both reading series, revealed from the left up to the current progress.
internal class ProgressChartDrawer(
    private val color: Color,
    private val progress: Animatable<Float, AnimationVector1D>,
    private val points: List<Reading>,
    private val minValue: Int,
    private val maxValue: Int,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope): Unit = with(scope) {
        val width = size.width
        val height = size.height

        // Three grid lines: top, middle and bottom.
        for (i in 0 until 3) {
            // With i at 0, 1 and 2, a height of 300 gives lines at y 0, 150 and 300.
            val y = i * height / 2
            drawLine(color, Offset(0f, y), Offset(width, y), strokeWidth = 2f)
        }

        // The extra 12 px extend the clip past the progress point. For example, a width of 400 at
        // progress 0.5 gives a revealX of 212.
        val revealX = progress.value * width + 12.0f
        clipRect(left = 0f, top = 0f, right = revealX, bottom = size.height) {
            for ((lineColor, selector) in listOf(
                Pair(SeriesColorPrimary, { reading: Reading -> reading.systolic }),
                Pair(SeriesColorSecondary, { reading: Reading -> reading.diastolic }),
            )) {
                // Each series gets a fresh Path: the first point starts it with moveTo, and every
                // later point extends it with lineTo.
                val path = Path()
                points.forEachIndexed { index, point ->
                    if (index == 0) path.moveTo(xPosition(width, points, index), yPosition(height, minValue, maxValue, selector(point))) else path.lineTo(xPosition(width, points, index), yPosition(height, minValue, maxValue, selector(point)))
                }
                drawPath(path, lineColor, style = Stroke(width = 6f))
                // A white ring under each coloured point.
                points.forEachIndexed { index, point ->
                    drawCircle(Color.White, radius = 9f, center = Offset(xPosition(width, points, index), yPosition(height, minValue, maxValue, selector(point))))
                    // The 6 px coloured dot sits on a 9 px white disc, leaving a 3 px white ring.
                    // The markers are drawn after the path, so they cover the line.
                    drawCircle(lineColor, radius = 6f, center = Offset(xPosition(width, points, index), yPosition(height, minValue, maxValue, selector(point))))
                }
            }
        }
    }
}
