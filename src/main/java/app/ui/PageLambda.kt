/*
 * Three composable bodies share one Function3, and kind chooses which one runs. Kind 0 works as a
 * measure block that sizes its single child from two MutableIntState values. Kind 1 builds
 * UnlockSetupContent and every other kind builds ReadingSavedContent; each is built from first,
 * second and flag, then invoked with the same three arguments. What first and second must hold
 * depends on kind, and for kind 0 a wrong type fails as a ClassCastException only when invoke
 * runs.
 */
package app.ui

import androidx.compose.material3.TextButton
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import androidx.compose.animation.core.tween
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material3.Icon
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.foundation.background
import androidx.compose.ui.draw.clip
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.material3.Typography
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.runtime.Composer
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.Modifier
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.Updater
import androidx.compose.ui.materialize
import app.api.Reading
import app.core.Strings
import app.ui4.UiComponentsKt

// Composable page lambdas; `kind` selects which body runs.
class PageLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val flag: Boolean,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Stores reading as first, onDone as second and offline as flag under kind 2. Invoke matches
     * only 0 and 1, so kind 2 falls to the else branch, and these values reach ReadingSavedContent
     * in that order.
     */
    constructor(reading: Reading, offline: Boolean, onDone: Function0<Any?>) : this(2, reading, onDone, offline)

    override fun invoke(arg0: Any?, arg1: Any?, arg2: Any?): Any? {
        val unit = Unit
        val modifier = Modifier
        when (kind) {
            0 -> {
                val minState = first as MutableIntState
                val maxState = second as MutableIntState
                val scope = arg0 as MeasureScope
                val measurable = arg1 as Measurable
                val constraints = arg2 as Constraints
                val value = constraints
                b1.t6_2.a
                // constrainWidth clamps minState's value into the incoming width range. For
                // example, 500 under minWidth 0 and maxWidth 300 gives 300. constrainHeight does
                // the same for maxState against the height range.
                val size = value.constrainWidth(minState.intValue)
                val current = constraints
                val maxHeight = current.constrainHeight(maxState.intValue)
                // With flag set, both minimums become size. With flag clear, both are taken from
                // the incoming constraints through minWidth and maxWidth. maxHeight always comes from maxState's
                // value.
                val minWidth = if (flag) size else current.minWidth
                val minHeight = if (!flag) current.maxWidth else size
                // Example with incoming widths 0..300, minState 120 and maxState 500 under
                // maxHeight 400. With flag set, the child is forced to exactly 120 wide; with flag
                // clear, its widths stay 0..300. Either way maxHeight becomes 400, and minHeight
                // is copied unchanged, so it never exceeds maxHeight.
                val placeable = measurable.measure(constraints.copy(minWidth = minWidth, maxWidth = minHeight, maxHeight = maxHeight))
                val width = placeable.width
                val height = placeable.height
                val place = b1.b0_2(placeable, 2)
                // The layout takes the child's measured size and reports no alignment lines.
                return scope.layout(width, height, emptyMap(), place)
            }
            // The unlock set-up stands apart (UnlockSetupContent).
            1 -> return UnlockSetupContent(first, second, flag).invoke(arg0, arg1, arg2)
            // The reading-saved page stands apart (ReadingSavedContent).
            else -> return ReadingSavedContent(first, second, flag).invoke(arg0, arg1, arg2)
        }
    }
}
