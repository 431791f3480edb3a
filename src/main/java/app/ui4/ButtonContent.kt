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
            0 -> {
                val text = label as String
                val composer = second as Composer
                val changed = third as Int
                // The body runs only if composer.S returns true, and otherwise V is called. Its
                // second argument is false only when bits 0x11 of changed equal 16: changed 16
                // gives false, while 17 gives true.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val modifier = Modifier
                    val badgeModifier = modifier.size(22.dp).clip(CircleShape).background(
                        Color.White,
                        RectangleShape,
                    )
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                    val keyHash = composer.compositeKeyHashCode
                    // Folds the 64-bit T into an Int by xoring its high half into the low half,
                    // and toInt keeps the low 32 bits, so 0x0000000100000002 becomes 3.
                    val compoundKey = (keyHash xor (keyHash ushr 32)).toInt()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(badgeModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // D runs only when composer.S is true or P() returns something other than
                    // compoundKey, so an unchanged key is not set again.
                    if (composer.inserting || composer.rememberedValue() != compoundKey) {
                        composer.updateRememberedValue(compoundKey); composer.apply(compoundKey, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    val badgeColor = Color(4282549748L)
                    val weight = FontWeight.Bold
                    Text(
                        "G", color = badgeColor, fontSize = 15.sp, fontWeight = weight
                    )
                    composer.endNode()
                    Spacer(modifier.width(10.dp))
                    // While connecting, the fixed connecting text replaces the label.
                    Text(
                        if (connecting) "Connecting to Google\u2026" else text
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val text = label as String
                val composer = second as Composer
                val changed = third as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Each branch calls a0 with its own key, and both reach the same p(false). So
                    // the indicator and the 10-wide spacer are emitted only while connecting.
                    if (connecting) {
                        composer.startReplaceGroup(1827238023)
                        val modifier = Modifier
                        CircularProgressIndicator(
                            modifier = modifier.size(20.dp),
                            color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp,
                        )
                        Spacer(modifier.width(10.dp))
                    } else {
                        composer.startReplaceGroup(1818614009)
                    }
                    composer.endReplaceGroup()
                    Text(
                        text,
                        style = MaterialTheme.typography.labelLarge
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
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
