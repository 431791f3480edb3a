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
     * For kind 2, offline is stored in flag and onDone in second. The else branch reads them in
     * that layout.
     */
    constructor(reading: Reading, offline: Boolean, onDone: Function0<Any?>) : this(2, reading, onDone, offline)

    /**
     * The meaning of arg0..arg2 depends on kind. Kind 0 receives scope, measurable and
     * constraints; the other kinds receive scope, composer and changed flags.
     */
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
                val size = value.constrainWidth(minState.intValue)
                val current = constraints
                val maxHeight = current.constrainHeight(maxState.intValue)
                // With flag set, both minimums become size. With flag clear, both are taken from
                // the incoming constraints through minWidth and maxWidth. maxHeight always comes from maxState's
                // value.
                val minWidth = if (flag) size else current.minWidth
                val minHeight = if (!flag) current.maxWidth else size
                val placeable = measurable.measure(constraints.copy(minWidth = minWidth, maxWidth = minHeight, maxHeight = maxHeight))
                val width = placeable.width
                val height = placeable.height
                val place = b1.b0_2(placeable, 2)
                // The reported size is the placeable's own width and height, not the constraint
                // bounds.
                return scope.layout(width, height, emptyMap(), place)
            }
            // The unlock set-up stands apart (UnlockSetupContent).
            1 -> return UnlockSetupContent(first, second, flag).invoke(arg0, arg1, arg2)
            else -> {
                val reading = first as Reading
                val onDone = second as Function0<Any?>
                arg0 as ColumnScope
                val composer = arg1 as Composer
                val changed = arg2 as Int
                // 0x11 masks bits 0 and 4, and the body is skipped only for bit 4 alone. For
                // example, changed = 16 skips and 17 runs.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val padded = androidx.compose.foundation.layout.c_2.m(
                        modifier.fillMaxWidth(1.0f),
                        0.0f,
                        40f,
                        0.0f,
                        0.0f,
                        13,
                    )
                    val centerHorizontally = Alignment.CenterHorizontally
                    // The same 12f sets the gap between column children and the spacer height
                    // before Done, so changing it moves both.
                    val spacing = 12f
                    val columnPolicy = columnMeasurePolicy(Arrangement.spacedBy(spacing), centerHorizontally, composer, 54)
                    // hash of the composer's compound key
                    val key = composer.compositeKeyHashCode
                    val hash = (key xor (key ushr 32)).toInt()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = composer.materialize(padded)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != hash) {
                        composer.updateRememberedValue(hash); composer.apply(hash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    androidx.compose.animation.b_2.b(
                        null,
                        scaleIn(tween(400)) + fadeIn(),
                        null,
                        null,
                        composer,
                        1575990,
                    )
                    val title = Strings.tr("Reading saved")
                    val typography = LocalTypography
                    Text(title, style = (composer.consume(typography) as Typography).headlineSmall)
                    val systolic = reading.systolic
                    val diastolic = reading.diastolic
                    val pulse: Number? = reading.pulse
                    // A null pulse leaves the suffix empty, so the line ends at "mmHg", for
                    // example "120/80 mmHg". toInt() drops any fractional part of the pulse.
                    val pulseText = pulse?.let { (" \u00b7 " + it.toInt() + " bpm") } ?: ""
                    Text("$systolic/$diastolic mmHg$pulseText", style = (composer.consume(typography) as Typography).titleLarge)
                    // flag holds the offline value from the constructor, so offline readings get
                    // the sent-later message.
                    Text(if (flag) Strings.tr("You're offline, so it is saved on this phone and will be sent automatically when you're back online.")
                        else Strings.tr("Your health worker can see it in your record."), color = (composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant, textAlign = TextAlign.Center)
                    Spacer(modifier.height(spacing))
                    UiComponentsKt.actionButton(Strings.tr("Done"), onDone, null, false, false, composer, 0, 28)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
