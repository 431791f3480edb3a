/*
 * Draws the emergency notice through a Compose composer: a header row with a cached emergency icon
 * and a translated title, a sentence that shows ApiService.emergencyNumbers as it stands, a row
 * with one call button per two- to four-digit number found in that text, and, when a contact
 * number is given, a full-width button for it. Each button's click action is a ContextAction kept
 * in the composer's remembered slots and rebuilt only when the context or the number changes.
 * CallButtonContent draws each button's label. The top-level emergencyIcon is shared by every
 * instance and is filled the first time the header is drawn.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui4

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp
import app.api.ApiService
import app.api.Translations2

/** Icons.Filled.Emergency, built on first use. */
private var emergencyIcon: ImageVector? = null

/**
 * The emergency notice: the numbers to call, a button that dials each, and, where there is one,
 * a button for the patient's own emergency contact. [first] is that contact's number, [second]
 * their name and [third] the Context that dials. It was kind 0 of the R8-merged EmergencyLambda;
 * it stands apart so that it builds without that class's other kinds (README).
 */
class EmergencyHelpContent(
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : (Any?, Any?) -> Any? {

    /**
     * Needed because the remembered click actions come back as Any? and are cast to () -> Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        composed(arg1, arg2) {
                // Emergency notice with one button per number found in the emergency numbers text.
                val extraValue = first as String?
                val context = third as Context
                // May be null even when the contact button is shown; it is handed to
                // CallButtonContent as is.
                val extraLabel = second as String?
                val composer = arg1 as Composer
                val changed = arg2 as Int
                val empty = Composer.Empty
                val modifier = Modifier
                // With changed = 2, (2 and 3) == 2, so the first argument is false and the body
                // runs only if the composer does not choose to skip; any other low-bit pattern
                // passes true.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val paddedModifier = modifier.padding(16.dp)
                    // One spacing value serves the column gaps, the header spacer and the gaps
                    // between call buttons.
                    val spacing = 10f
                    Column(paddedModifier, verticalArrangement = Arrangement.spacedBy(spacing.dp), horizontalAlignment = Alignment.Start) {
                    val rowAlignment = Alignment.CenterVertically
                    Row(modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = rowAlignment) {
                    // The icon vector is built once and cached.
                    var icon = emergencyIcon
                    // Built at most once per process, on first draw; later draws and other
                    // instances reuse the stored vector.
                    if (icon == null) {
                        // The path below is in viewport units of a 24 by 24 box, drawn at 24 dp by
                        // default.
                        val builder = ImageVector.Builder(name = "Filled.Emergency", defaultWidth = 24.0f.dp, defaultHeight = 24.0f.dp, viewportWidth = 24.0f, viewportHeight = 24.0f, autoMirror = false)
                        val fill = SolidColor(Color.Black)
                        val path = PathBuilder()
                        path.moveTo(20.79f, 9.23f)
                        path.lineToRelative(-2.0f, -3.46f)
                        path.lineToRelative(-4.79f, 2.77f)
                        path.lineToRelative(0.0f, -5.54f)
                        path.lineToRelative(-4.0f, 0.0f)
                        path.lineToRelative(0.0f, 5.54f)
                        path.lineToRelative(-4.79f, -2.77f)
                        path.lineToRelative(-2.0f, 3.46f)
                        path.lineToRelative(4.79f, 2.77f)
                        path.lineToRelative(-4.79f, 2.77f)
                        path.lineToRelative(2.0f, 3.46f)
                        path.lineToRelative(4.79f, -2.77f)
                        path.lineToRelative(0.0f, 5.54f)
                        path.lineToRelative(4.0f, 0.0f)
                        path.lineToRelative(0.0f, -5.54f)
                        path.lineToRelative(4.79f, 2.77f)
                        path.lineToRelative(2.0f, -3.46f)
                        path.lineToRelative(-4.79f, -2.77f)
                        path.close()
                        // The black fill is only the path's own colour; the Icon call below passes
                        // an onErrorContainer tint.
                        builder.addPath(pathData = path.nodes, fill = fill)
                        icon = builder.build()
                        emergencyIcon = icon
                    }
                    Icon(icon, null, tint = MaterialTheme.colorScheme.onErrorContainer)
                    Spacer(modifier.width(spacing.dp))
                    val title = Translations2.translate("In an emergency")
                    val titleStyle = MaterialTheme.typography.titleSmall
                    Text(title, color = MaterialTheme.colorScheme.onErrorContainer, style = titleStyle)
                    }
                    val callText = "Go to the nearest health facility or call ${ApiService.emergencyNumbers}."
                    val bodyStyle = MaterialTheme.typography.bodyMedium
                    Text(callText, color = MaterialTheme.colorScheme.onErrorContainer, style = bodyStyle)
                    Row(modifier, horizontalArrangement = Arrangement.spacedBy(spacing.dp), verticalAlignment = Alignment.Top) {
                    // Wraps the button loop in one group, which endReplaceGroup below must close
                    // before the row ends.
                    composer.startReplaceGroup(-1619933838)
                    // Two- to four-digit numbers in the emergency numbers text.
                    val numberPattern = Regex("\\b\\d{2,4}\\b")
                    val numbers = ApiService.emergencyNumbers
                    if (numbers.length < 0) {
                        throw IndexOutOfBoundsException("Start index out of bounds: 0, input length: "
                            + numbers.length)
                    }
                    // The seed is the first match from index 0, and MatchResult::next gives each
                    // later one until it returns null. For "112 or 911" this yields "112" then
                    // "911"; "1234567" yields nothing, since no run of two to four digits there
                    // has a word boundary on both sides.
                    val firstMatch = { numberPattern.find(numbers, 0) }
                    val nextMatch = MatchResult::next
                    val matches = generateSequence(firstMatch, nextMatch)
                    // ValueMapper kind 2 in the first commit: the text a match found.
                    val toValue = MatchResult::value
                    // When nothing matches, the loop draws no buttons and the row is left empty.
                    for (number in matches.map(toValue).toList() as List<String>) {
                        val shape = MaterialTheme.shapes.small
                        // A weight of 1 with fill gives every button an equal share, so two
                        // numbers each take half the row less the 10 dp gap.
                        val element = modifier.weight(1.0f, true)
                        // Uses or rather than || so both changed calls run on every pass; each one
                        // uses a composer slot, and skipping one would shift the slots read after
                        // it.
                        val changedInputs = composer.changedInstance(context) or composer.changed(number)
                        // Slots are taken in loop order, so each remembered action is matched to
                        // its number by position in the list.
                        var onClick = composer.rememberedValue()
                        if (changedInputs || onClick === empty) {
                            onClick = ContextAction(4, context, number)
                            composer.updateRememberedValue(onClick)
                        }
                        Button(onClick = onClick as () -> Unit, modifier = element, shape = shape,
                            content = CallButtonContent(number, 4) as @Composable RowScope.() -> Unit)
                    }
                    composer.endReplaceGroup()
                    }
                    // The extra button appears only when extraValue is non-null and passes the
                    // isBlank check. extraLabel may still be null here.
                    if (extraValue != null && !extraValue.isBlank()) {
                        // Each branch opens a group under its own key, so the composer can tell
                        // the two layouts apart when the contact appears or disappears; the empty
                        // else group makes sure endReplaceGroup always has a group to close.
                        composer.startReplaceGroup(1560690747)
                        val shape = MaterialTheme.shapes.small
                        val fullWidth = modifier.fillMaxWidth()
                        // Same non-short-circuit check as the call buttons, for the same slot
                        // reason.
                        val changedInputs = composer.changedInstance(context) or composer.changed(extraValue)
                        var onClick = composer.rememberedValue()
                        if (changedInputs || onClick === empty) {
                            onClick = ContextAction(5, context, extraValue)
                            composer.updateRememberedValue(onClick)
                        }
                        // The action is built from extraValue, while the label shown is
                        // extraLabel.
                        Button(onClick = onClick as () -> Unit, modifier = fullWidth, shape = shape,
                            content = CallButtonContent(extraLabel, 5) as @Composable RowScope.() -> Unit)
                    } else {
                        composer.startReplaceGroup(1539948182)
                    }
                    composer.endReplaceGroup()
                    }
                } else {
                    // Reached when the composer decides to skip; the output from the previous pass
                    // is kept.
                    composer.skipToGroupEnd()
                }
        }
        // Always returns Unit, whichever branch ran.
        return Unit
    }
}
