/*
 * Shows, inside the caller's column, the confirmation for a saved blood pressure reading. It has a
 * check mark that animates in, a translated title, and the values as systolic/diastolic mmHg with
 * an optional pulse. Below those come a note picked by flag and a Done button wired to the stored
 * callback. The constructor only captures the reading, the Done action and flag. Compose calls
 * invoke with the column scope, the composer and the change bits, and invoke either emits the
 * whole column or jumps to the end of its group when the composer allows skipping.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.scaleIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.api.Reading
import app.api.Translations2 as Strings
import app.ui4.actionButton
import app.ui4.composed

/**
 * The page after a reading is saved, the content of its screen's column: first is the reading,
 * second what Done does, and flag whether it waits on this phone to be sent. It was kind 2 of the
 * R8-merged PageLambda; it stands apart so that it builds without that class's other blocks.
 */
@Suppress("UNCHECKED_CAST")
class ReadingSavedContent(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val flag: Boolean,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(arg0: Any?, arg1: Any?, arg2: Any?): Any? {
        val unit = Unit
        val modifier = Modifier
        composed(arg1, arg2) {
                val reading = first as Reading
                val onDone = second as Function0<Any?>
                arg0 as ColumnScope
                val composer = arg1 as Composer
                val changed = arg2 as Int
                // Skipping is possible only when the masked bits equal 16. For example, changed =
                // 16 passes false, so the body runs only if the composer is not skipping, while 17
                // or 0 pass true and force the body to run.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val padded = modifier.fillMaxWidth(1.0f).padding(top = 40f.dp)
                    val spacing = 12f
                    Column(padded, verticalArrangement = Arrangement.spacedBy(spacing.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    // A check mark that scales and fades in (androidx.compose.animation.b_2.b in the first
                    // commit, whose content R8 kept elsewhere).
                    AnimatedVisibility(remember { MutableTransitionState(false).apply { targetState = true } }, enter = scaleIn(tween(400)) + fadeIn()) {
                        // The transition state starts at false with target true, and remember
                        // keeps that one state. The icon therefore plays its entrance once per
                        // composition rather than on every recomposition.
                        Icon(Icons.Filled.CheckCircle, null, Modifier.size(56.dp), tint = MaterialTheme.colorScheme.primary)
                    }
                    val title = Strings.translate("Reading saved")
                    val typography = MaterialTheme.typography
                    Text(title, style = typography.headlineSmall)
                    val systolic = reading.systolic
                    val diastolic = reading.diastolic
                    val pulse: Number? = reading.pulse
                    // The pulse is optional and truncated to a whole number. For example, 72.6
                    // gives " · 72 bpm", so the line reads "120/80 mmHg · 72 bpm", and a null
                    // pulse leaves just "120/80 mmHg".
                    val pulseText = pulse?.let { (" \u00b7 " + it.toInt() + " bpm") } ?: ""
                    Text("$systolic/$diastolic mmHg$pulseText", style = typography.titleLarge)
                    Text(if (flag) Strings.translate("You're offline, so it is saved on this phone and will be sent automatically when you're back online.")
                        else Strings.translate("Your health worker can see it in your record."), color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center)
                    // The column's spacing also applies on both sides of this spacer, so Done sits
                    // 12 + 12 + 12 = 36 dp below the note instead of 12.
                    Spacer(modifier.height(spacing.dp))
                    actionButton(Strings.translate("Done"), onDone as () -> Unit)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
        }
        return unit
    }
}
