/*
 * Places the measured slots of one row from inside a placement block, reading the text slot from a
 * shared reference only when placement runs. Vertical offsets use contentWidth, which is width
 * less the end icon's height, and the end icon goes just below that space. Most slots get fixed x
 * positions, while the text's x and y each come from two candidates combined with horizontalBias
 * by l8.l_2 helpers. The one argument must be a Placeable.PlacementScope, and the result is Unit.
 */
package app.ui

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.LayoutDirection
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

// Places the slots of a row: icons at the sides, prefix/suffix, the label and a text
// whose position moves between two layouts by horizontalBias.
class ChipRowLayout(
    val params: ya,
    val width: Int,
    val height: Int,
    val leadingIcon: Placeable?,
    val prefix: Placeable?,
    val suffix: Placeable?,
    val trailingIcon: Placeable?,
    val label: Placeable,
    val textRef: Ref.ObjectRef<Any?>,
    val supporting: Placeable?,
    val placeholder: Placeable?,
    val endIcon: Placeable?,
    val density: MeasureScope,
    val horizontalBias: Float
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        val scope = p1 as Placeable.PlacementScope
        // Read at placement rather than at construction, so whatever was stored in textRef after
        // this object was built is what gets placed; it must be a Placeable or null.
        val text = textRef.element as Placeable?
        val density1 = density
        val density = density1.density
        val layoutDirection = density1.layoutDirection
        val contentPadding = params

        val startPadding = with(density1) { contentPadding.f.toPx() }
        val insetsBuilder = contentPadding.c
        val thickness = contentPadding.e

        // With width 200 and an end icon 30 tall this is 170; with no end icon it is the full
        // width.
        val contentWidth = width - ((endIcon?.height) ?: 0)
        // Placed first, so slots placed after it draw above it.
        if (placeholder != null) scope.place(placeholder, 0, 0)
        // thickness.b() is scaled by density and rounded: 6 at density 2.5 gives 15.
        val endPadding = (density * thickness.b()).roundToInt()

        if (leadingIcon != null) {
            scope.placeRelative(leadingIcon, 0, a2.e_2.x(1, 0.0f, (contentWidth - leadingIcon.height) / 2.0f))
        }

        if (text != null) {
            // When params.b is set, the text is centred in contentWidth: with contentWidth 200 and
            // text.height 40, the value passed is (200 - 40) / 2 = 80. Otherwise it uses endPadding.
            val x = if (contentPadding.b) a2.e_2.x(1, 0.0f, (contentWidth - text.height) / 2.0f) else endPadding
            // Integer halving, so a text height of 41 gives -20.
            val biasPadding = -(text.height / 2)
            val finalXPos = l8.l_2.H(horizontalBias, x, biasPadding)
            val startInset = androidx.compose.foundation.layout.c_2.e(
                thickness,
                layoutDirection
            ) * density
            val endInset = androidx.compose.foundation.layout.c_2.d(
                thickness,
                layoutDirection
            ) * density
            // The side slots replace the padding only as far as it exceeds startPadding.
            val startExtra = if (leadingIcon == null) startInset
            else leadingIcon.width + (if (startInset - startPadding < 0.0f) 0.0f else startInset - startPadding)
            // With endInset 32, startPadding 16 and a prefix 24 wide this is 24 + 16 = 40; with
            // endInset 10 it is just 24.
            val endExtra = if (prefix == null) endInset
            else prefix.width + (if (endInset - startPadding < 0.0f) 0.0f else endInset - startPadding)
            // In right-to-left layouts the end values take the leading role.
            val l = if (layoutDirection == LayoutDirection.Ltr) startInset else endInset
            val l2 = if (layoutDirection == LayoutDirection.Ltr) startExtra else endExtra
            val yBias = c1.q1_2.a
            // Each candidate is insetsBuilder's result for the text width and the height left
            // after both sides, plus the leading offset; the first candidate counts the side
            // slots, the second only the insets.
            val yBias2 = insetsBuilder.b.a(text.width, height - (startExtra + endExtra).roundToInt(), layoutDirection) + l2
            val yBias3 = (c1.q1_2.d(insetsBuilder) as r1.h_2).a(text.width, height - (startInset + endInset).roundToInt(), layoutDirection) + l
            scope.placeRelative(text, (l8.l_2.G(yBias2, yBias3, horizontalBias)).roundToInt(), finalXPos, 0.0f)
        }

        if (suffix != null) {
            val it = leadingIcon?.width ?: 0
            scope.placeRelative(suffix, it, ya.j(0, params, contentWidth, endPadding, text, suffix))
        }

        // A leading icon 24 wide and a suffix 16 wide put the label at x 40; the supporting slot
        // reuses this x so both line up.
        val it = (leadingIcon?.width ?: 0) + (suffix?.width ?: 0)
        scope.placeRelative(label, it, ya.j(0, params, contentWidth, endPadding, text, label))

        if (supporting != null) {
            scope.placeRelative(supporting, it, ya.j(0, params, contentWidth, endPadding, text, supporting))
        }

        if (trailingIcon != null) {
            // trailingIcon is stacked against prefix at the far end: height 100, prefix.width 20,
            // trailingIcon.width 24 gives 56.
            scope.placeRelative(trailingIcon, height - (prefix?.width ?: 0) - trailingIcon.width, ya.j(0, params, contentWidth, endPadding, text, trailingIcon))
        }

        if (prefix != null) {
            scope.placeRelative(prefix, height - prefix.width, a2.e_2.x(1, 0.0f, (contentWidth - prefix.height) / 2.0f))
        }

        if (endIcon != null) {
            // Sits at y = contentWidth, just below the space that was reduced by its height.
            scope.placeRelative(endIcon, 0, contentWidth)
        }
        return Unit
    }
}
