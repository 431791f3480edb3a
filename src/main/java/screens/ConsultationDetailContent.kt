/*
 * Composes a consultation's header in a centred, full-width column: its mode badge, its start
 * time, the clinician, its kind and status, and its reason when that is not blank. A booked
 * consultation then shows instructions chosen by its kind, plus a text button that sets the dialog
 * state to true. Any other status instead shows a Button that runs the function passed as second.
 * The three constructor values are cast on every call, so they must be a Consultation, a
 * no-argument function and a MutableState.
 */
@file:Suppress("UNCHECKED_CAST")
@file:OptIn(InternalComposeApi::class)

package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.DontMemoize
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.api.Consultation
import app.ui4.composed

/**
 * A consultation's header on its screen: first the consultation, second the action shown when it
 * is no longer booked, third whether the cancel dialog shows. It was kind 4 of the R8-merged
 * ScreenContent; it stands apart so that it builds without that class's other kinds (README).
 */
class ConsultationDetailContent(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Returns Unit after composing. The scope argument is not used.
     */
    override fun invoke(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        composed(composerObject, changedObject) {
            val empty = Composer.Empty
            val modifierRoot = Modifier
                val consultation = first as Consultation
                val onAction = second as Function0<*>
                val dialogShown = third as MutableState<Any?>
                val composer = composerObject as Composer
                val changed = changedObject as Int
                // The body is skipped only when bit 4 is set and bit 0 is clear. For example,
                // changed = 16 gives 16 and 17 = 16 and skips, while 0 or 17 compose.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val fullWidth = modifierRoot.fillMaxWidth(1.0f)
                    val centerHorizontally = Alignment.CenterHorizontally
                    Column(fullWidth, verticalArrangement = Arrangement.spacedBy(6f.dp), horizontalAlignment = centerHorizontally) {
                    val mode = consultation.kind
                    val reason = consultation.reason
                    ConsultationUi.ModeBadge(mode, 60f)
                    val whenText = ConsultationUi.formatWhen(consultation.startsAt)
                    val typography = MaterialTheme.typography
                    Text(whenText, style = typography.titleLarge)
                    Text("with " + consultation.clinicianName + " (" + consultation.clinicianRole + ")")
                    val detailText = consultation.kindLabel + " \u00b7 " + consultation.statusLabel
                    val detailStyle = typography.bodySmall
                    val colors = MaterialTheme.colorScheme
                    Text(detailText, color = colors.onSurfaceVariant, style = detailStyle)
                    // Each branch opens a replace group with its own key, and the shared
                    // endReplaceGroup closes it. This lets the composer tell the with-reason and
                    // without-reason layouts apart when the reason changes.
                    if (!reason.isBlank()) {
                        composer.startReplaceGroup(-328803193)
                        Text("Reason: $reason",
                            style = typography.bodySmall)
                    } else {
                        composer.startReplaceGroup(-1622002357)
                    }
                    composer.endReplaceGroup()
                    // Only the exact status "booked" takes this branch. Any other status,
                    // including an empty one, gets the action Button.
                    if (consultation.status == "booked") {
                        composer.startReplaceGroup(-1602821045)
                        val bookedMode = consultation.kind
                        // Phone and clinic each get their own text. Any other kind gets the text
                        // about writing below.
                        val instructions = if (bookedMode == "phone") "Keep your phone nearby at this time: they will call you."
                        else if (bookedMode == "clinic")
                            "Go to their clinic at this time. Bring your medicines and any recent results."
                        else "Write below at any time; they reply at the booked time or before."
                        val instructionsStyle = typography.bodySmall
                        Text(instructions, color = colors.onSurfaceVariant, textAlign = TextAlign.Center, style = instructionsStyle)
                        // The opener is remembered with no keys, so it is built when this group is
                        // first composed and reused after that.
                        var showDialog = composer.rememberedValue()
                        if (showDialog === empty) {
                            showDialog = @DontMemoize { dialogShown.value = true }
                            composer.updateRememberedValue(showDialog)
                        }
                        // The booked action is drawn with TextButton while the other path uses Button with
                        // the shape from MaterialTheme.shapes.small.
                        TextButton(showDialog as Function0<Unit>, content = ConsultationUi.bookedActionLabel)
                        composer.endReplaceGroup()
                    } else {
                        // A separate group key for the not-booked branch, so moving between the
                        // booked and not-booked states replaces one group with the other.
                        composer.startReplaceGroup(-328777449)
                        Button(onAction as () -> Unit, shape = MaterialTheme.shapes.small, content = ConsultationUi.consultationActionLabel)
                        composer.endReplaceGroup()
                    }
                    }
                } else {
                    // Reached when the skip test above fails, keeping the previous output.
                    composer.skipToGroupEnd()
                }
        }
        return Unit
    }
}
