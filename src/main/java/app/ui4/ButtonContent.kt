/*
 * Draws one of two button bodies or measures and places one child, depending on kind. b receives
 * its arguments untyped and casts them per branch: for kinds 0 and 1 the second and third are a
 * composer and a changed-flags Int, while the remaining branch takes a scope, a measurable and a
 * constraints holder. The first constructor stores a String label for the drawing branches, and
 * the second fixes kind at 2 and stores a state object in label instead.
 */
package app.ui4

import app.ui.cc
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Button contents and a measure policy, chosen by [kind]:
 * 0 is the Google sign-in button content, 1 the label with an optional progress indicator,
 * 2 the measure policy that lays out a single measurable.
 */
class ButtonContent : Function3<Any?, Any?, Any?, Any?> {
    @JvmField
    val kind: Int

    @JvmField
    val connecting: Boolean

    @JvmField
    val label: Any

    constructor(kind: Int, label: String, connecting: Boolean) {
        this.kind = kind
        this.connecting = connecting
        this.label = label
    }

    constructor(state: MutableIntState, connecting: Boolean) {
        kind = 2
        label = state
        this.connecting = connecting
    }

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (kind) {
            // The Google button's content and the main button's label stand apart as ButtonLabelContent.
            0, 1 -> return ButtonLabelContent(kind, label as String, connecting).invoke(first, second, third)
            else -> {
                val state = label as State<Any?>
                val scope = first as MeasureScope
                // Measures the child with constraints taken from third's a field, then reports the
                // placeable's f and g as the layout's width and height.
                val placeable = (second as Measurable).measure(third as Constraints)
                val width = placeable.width
                val height = placeable.height
                // cc receives the state, the placeable and connecting, and is handed to H as the
                // placement.
                val placement = cc(0, state, placeable, connecting)
                return scope.layout(width, height, emptyMap(), placement)
            }
        }
    }
}
