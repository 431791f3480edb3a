/*
 * Composes the body of the consultations screen: an intro line, any error message, then a loading
 * indicator while the list state holds null. Once the list loads, consultations are split by
 * isStillActive. Active ones appear in their given order under "Coming up". The rest are sorted
 * latest first by EntryComparator, and at most ten of them appear under "Earlier". An empty list
 * shows an empty state whose EventAvailable icon is built once and cached in a file-level field.
 * Each row's click action is remembered per item and rebuilt when onOpen or that consultation
 * changes.
 */
@file:Suppress("UNCHECKED_CAST")
@file:OptIn(InternalComposeApi::class)

package screens

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.api.Consultation
import app.ui4.ClickAction
import app.ui4.ErrorText
import app.ui4.composed
import app.ui4.loadingIndicator

/** Icons.Filled.EventAvailable, built on first use. */
private var eventAvailableIcon: ImageVector? = null

/** Past consultations, the latest first (EntryComparator kind 2). */
private val EntryComparator = compareByDescending<Consultation> { it.startsAt }

/**
 * The patient's consultations, the body of the consultations screen: first the error message,
 * second the consultations (null while they load) and third what opens one by its id. It was kind
 * 2 of the R8-merged ScreenContent; it stands apart so that it builds without that class's other
 * kinds (README).
 */
class ConsultationListContent(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The scope argument is unused. first, second and third are cast on every call, so they must
     * be two MutableStates and a one-argument function.
     */
    override fun invoke(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        composed(composerObject, changedObject) {
            val empty = Composer.Empty
            val modifierRoot = Modifier
                // Both states are read through .value during composition, so a change to either
                // one recomposes this body.
                val messageState: State<Any?> = first as MutableState<Any?>
                val consultationsState: State<Any?> = second as MutableState<Any?>
                val onOpen = third as Function1<*, *>
                val composer = composerObject as Composer
                val changed = changedObject as Int
                // Skipped only when bit 4 is set and bit 0 is clear, as with changed = 16. Any
                // other value composes the body.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text("One-on-one with a VitaCare doctor or nurse, by chat, phone call or at their clinic. Free during the pilot.", color = MaterialTheme.colorScheme.onSurfaceVariant)
                    ErrorText(messageState.value as String?)
                    val consultations = consultationsState.value as List<Consultation>?
                    if (consultations == null) {
                        // A null list means the load has not finished, so nothing but the
                        // indicator follows the error text.
                        composer.startReplaceGroup(-949735547)
                        loadingIndicator()
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-956322334)
                        composer.endReplaceGroup()
                        // Two passes split the list, and each consultation lands in exactly one of
                        // upcoming or past. For example, five consultations with two active give
                        // two upcoming rows and three past ones.
                        val upcoming = consultations.filter { it.isStillActive }
                        val past = consultations.filter { !it.isStillActive }
                        // Past consultations are ordered with EntryComparator(2), the latest first. Upcoming ones
                        // are not re-sorted, so their order is whatever consultations already had.
                        val earlier = past.sortedWith(EntryComparator)
                        // An empty list also leaves both filtered lists empty. The empty state
                        // then shows with neither heading, followed only by the notice.
                        if (consultations.isEmpty()) {
                            composer.startReplaceGroup(-949532187)
                            // The icon is built at most once and stored in eventAvailableIcon (the cached Icons.Filled.EventAvailable). Later calls
                            // find it non-null and skip the path building. Changing the path only
                            // takes effect if that field is still null.
                            var icon = eventAvailableIcon
                            // The first empty-state composition builds the icon from path commands
                            // on a 24 by 24 viewport and stores it. Later compositions reuse it.
                            if (icon == null) {
                                val builder = ImageVector.Builder("Filled.EventAvailable", 24.0f.dp, 24.0f.dp, 24.0f, 24.0f,
                                    autoMirror = false)
                                val fill = SolidColor(Color.Black)
                                val path = PathBuilder()
                                path.moveTo(16.53f, 11.06f)
                                path.lineTo(15.47f, 10.0f)
                                path.lineToRelative(-4.88f, 4.88f)
                                path.lineToRelative(-2.12f, -2.12f)
                                path.lineToRelative(-1.06f, 1.06f)
                                path.lineTo(10.59f, 17.0f)
                                path.lineToRelative(5.94f, -5.94f)
                                path.close()
                                path.moveTo(19.0f, 3.0f)
                                path.horizontalLineToRelative(-1.0f)
                                path.lineTo(18.0f, 1.0f)
                                path.horizontalLineToRelative(-2.0f)
                                path.verticalLineToRelative(2.0f)
                                path.lineTo(8.0f, 3.0f)
                                path.lineTo(8.0f, 1.0f)
                                path.lineTo(6.0f, 1.0f)
                                path.verticalLineToRelative(2.0f)
                                path.lineTo(5.0f, 3.0f)
                                path.curveToRelative(-1.11f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                                path.lineTo(3.0f, 19.0f)
                                path.curveToRelative(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                                path.horizontalLineToRelative(14.0f)
                                path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                                path.lineTo(21.0f, 5.0f)
                                path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                                path.close()
                                path.moveTo(19.0f, 19.0f)
                                path.lineTo(5.0f, 19.0f)
                                path.lineTo(5.0f, 8.0f)
                                path.horizontalLineToRelative(14.0f)
                                path.verticalLineToRelative(11.0f)
                                path.close()
                                // The path nodes are added with a solid black fill.
                                builder.addPath(path.nodes, fill = fill)
                                icon = builder.build()
                                eventAvailableIcon = icon
                            }
                            ConsultationUi.EmptyState(icon, "No consultations yet",
                                "Pick a time that suits you; a doctor or nurse will chat with you or call you then.")
                        } else {
                            composer.startReplaceGroup(-956322334)
                        }
                        composer.endReplaceGroup()
                        // The heading shows only when at least one consultation is upcoming.
                        if (!upcoming.isEmpty()) {
                            composer.startReplaceGroup(-446264994)
                            Text("Coming up",
                                style = MaterialTheme.typography.titleSmall)
                        } else {
                            composer.startReplaceGroup(-956322334)
                        }
                        composer.endReplaceGroup()
                        // The rows sit in one group, so the click actions remembered inside the
                        // loop keep their slots in order across recompositions.
                        composer.startReplaceGroup(-446262447)
                        val size = upcoming.size
                        var index = 0
                        while (index < size) {
                            val consultation = upcoming[index]
                            index++
                            val inputsChanged = composer.changed(onOpen) or composer.changedInstance(consultation)
                            var openAction = composer.rememberedValue()
                            if (inputsChanged || openAction === empty) {
                                // ClickAction is built from onOpen and this consultation, with 0
                                // here and 1 for the earlier rows.
                                openAction = ClickAction(onOpen, consultation, 0)
                                composer.updateRememberedValue(openAction)
                            }
                            ConsultationUi.ConsultationRow(consultation, openAction as () -> Unit)
                        }
                        composer.endReplaceGroup()
                        // The heading shows only when at least one past consultation exists.
                        if (!earlier.isEmpty()) {
                            composer.startReplaceGroup(-446259748)
                            Text("Earlier",
                                style = MaterialTheme.typography.titleSmall)
                        } else {
                            composer.startReplaceGroup(-956322334)
                        }
                        composer.endReplaceGroup()
                        composer.startReplaceGroup(-446257007)
                        // Only the ten latest past consultations are drawn. With fifteen past, the
                        // five oldest are left out.
                        for (consultation in earlier.take(10)) {
                            val inputsChanged = composer.changed(onOpen) or composer.changedInstance(consultation)
                            var openAction = composer.rememberedValue()
                            if (inputsChanged || openAction === empty) {
                                openAction = ClickAction(onOpen, consultation, 1)
                                composer.updateRememberedValue(openAction)
                            }
                            ConsultationUi.ConsultationRow(consultation, openAction as () -> Unit)
                        }
                        composer.endReplaceGroup()
                        val noticeStyle = MaterialTheme.typography.bodySmall
                        val noticeColor = MaterialTheme.colorScheme.onSurfaceVariant
                        // Shown in every loaded case, including an empty list.
                        Text("Not for emergencies. In an emergency call 999 or 112.",
                            modifier = modifierRoot.fillMaxWidth(1.0f), color = noticeColor,
                            textAlign = TextAlign.Center, style = noticeStyle)
                    }
                } else {
                    // Skipping keeps the previous output when none of the inputs have changed.
                    composer.skipToGroupEnd()
                }
        }
        return Unit
    }
}
