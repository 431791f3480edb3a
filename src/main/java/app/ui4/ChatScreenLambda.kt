/*
 * Picks one piece of composable content by a fixed integer index and emits it when invoked with a
 * Composer and an Int change mask. Each ChatScreenLambda keeps the index it was built with, and
 * every call to invoke routes both raw arguments to the single branch for that index. Most
 * branches draw either a Material icon (person, lock or back arrow) or one text label. Indices 3
 * through 12 and 15 are handed to an AssistantChatContent built with the same index. Each branch
 * handled here asks the composer whether to run its body and otherwise skips to the end of its
 * group, so the caller must pass the Composer first and the flags second. Beyond the index, no
 * state is kept between calls.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui4

import app.api.Translations2
import app.chaticons.AppIcons
import app.graphics.ColorValues
import app.icons.AiIcons
import app.modifier.Alignments
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Person
import app.ui.AppPalette
import app.ui.LocalAppPalette
import androidx.compose.ui.graphics.vector.PathBuilder
import app.vectoricons.FeedbackIcons
import app.vectoricons.IconSource
import app.vectoricons.ThumbUpIcons
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * Holds one fixed screenIndex that picks the branch invoke runs. Every branch casts screenArg to
 * UiComposer and screenParam to Int, so an argument of another type throws ClassCastException. A
 * null screenParam also throws, because Int is non-null. Each branch emits only its own content,
 * and there is no fall-through between branches. The code's icon holders `FormIcons.identity`,
 * `FieldIcons.password` and `IconCache.back` are material icons' person, lock and arrow-back (as the
 * sign-in fields show them); `IconCache.leadingIcon` and `FormIcons.code` are not identified:
 * PlaceholderIcon stands for them.
 */
class ChatScreenLambda(@JvmField val screenIndex: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The arguments are cast inside the chosen branch's body, not before the when, so a wrong
     * argument type only fails once that body runs.
     */
    override fun invoke(screenArg: Any?, screenParam: Any?): Any? {
        val modifier = Modifier
        // Indices 0 to 28 each have one entry, and the else branch takes any other value; for
        // example, screenIndex 20 emits the "Signed in as" label.
        when (screenIndex) {
            // composed receives the raw arguments together with the body, and the body still reads
            // screenArg and screenParam itself.
            0 -> composed(screenArg, screenParam) {
                val composer = screenArg as Composer
                // changed packs flags in its low bits: changed = 2 gives (2 and 3) == 2, so the
                // first argument is false and the composer may skip; changed = 0 or 3 gives true;
                // the second argument, changed and 1, is 1 only for odd values.
                val changed = screenParam as Int
                // Only draws when the inputs changed; otherwise the group is skipped
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The icon gets a null content description, which Material3 treats as
                    // decorative, so accessibility services announce nothing for it.
                    val icon = PlaceholderIcon
                    val tint = 0.toLong()
                    Icon(icon, null)
                } else {
                    // Moves the composer past the content this group recorded before, so the
                    // groups that follow still line up with the previous composition when the body
                    // is not run.
                    composer.skipToGroupEnd()
                }
            }
            1 -> composed(screenArg, screenParam) {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Person icon with no description; indices 21 and 27 emit the same content.
                    val icon = Icons.Filled.Person
                    Icon(icon, null)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> composed(screenArg, screenParam) {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val icon = Icons.AutoMirrored.Filled.ArrowBack
                    // This back arrow is tinted with ColorValues.barTint, unlike the ones at
                    // indices 13 and 14; all three pass the literal "Back" as content description
                    // rather than a translated string.
                    val displayText = "Back"
                    val tint = ColorValues.barTint
                    Icon(icon, displayText, tint = tint)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // These indices are not drawn here: a new AssistantChatContent with the same index
            // receives both arguments unchanged, so screenIndex 7 renders whatever that class
            // assigns to 7, and its return value is dropped in favour of Unit.
            3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 15 -> AssistantChatContent(screenIndex).invoke(screenArg, screenParam)
            13 -> composed(screenArg, screenParam) {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val icon = Icons.AutoMirrored.Filled.ArrowBack
                    val displayText = "Back"
                    val tint = 0L
                    // No tint argument is passed, so the icon takes Icon's default tint.
                    Icon(
                        icon,
                        displayText
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Emits the same content as index 13; the two indices stay separate entries in the
            // when.
            14 -> composed(screenArg, screenParam) {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val icon = Icons.AutoMirrored.Filled.ArrowBack
                    val displayText = "Back"
                    val tint = 0L
                    Icon(
                        icon,
                        displayText
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            16 -> composed(screenArg, screenParam) {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The label is shown verbatim, without going through Translations2.
                    val label = "K7QM-2XRP"
                    Text(
                        label
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            17 -> composed(screenArg, screenParam) {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Shown untranslated, as are the other literal labels in this class.
                    val label = "Lost your slip?"
                    Text(
                        label
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            18 -> composed(screenArg, screenParam) {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Same decorative placeholder icon as index 0.
                    val icon = PlaceholderIcon
                    val tint = 0L
                    Icon(
                        icon,
                        null
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            19 -> composed(screenArg, screenParam) {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Lock icon with no description; index 23 and the else branch emit the same
                    // icon.
                    val icon = Icons.Filled.Lock
                    val tint = 0L
                    Icon(
                        icon,
                        null
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            20 -> composed(screenArg, screenParam) {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The key is passed through Translations2.translate. Indices 20 and 22 are the
                    // only branches here that do so, so index 22 shows the translated form of
                    // "Password" while index 28 shows the literal word.
                    val label = Translations2.translate("Signed in as")
                    Text(
                        label
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            21 -> composed(screenArg, screenParam) {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val icon = Icons.Filled.Person
                    Icon(
                        icon,
                        null
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            22 -> composed(screenArg, screenParam) {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val label = Translations2.translate("Password")
                    // Text is called with only the label, so style and colour come from the
                    // surrounding theme defaults.
                    Text(
                        label
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            23 -> composed(screenArg, screenParam) {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val icon = Icons.Filled.Lock
                    val tint = 0L
                    Icon(
                        icon,
                        null
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            24 -> composed(screenArg, screenParam) {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Literal label, shown as is.
                    val label = "Server address"
                    Text(
                        label
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            25 -> composed(screenArg, screenParam) {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // The help text is emitted as one Text, which wraps across lines within
                    // whatever width its parent allows.
                    val label =
                        "Ask your health worker or clinic. They can give you a new activation code."
                    Text(
                        label
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            26 -> composed(screenArg, screenParam) {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Literal label, shown as is, like index 24.
                    val label = "Email, phone or VitaDesk ID"
                    Text(
                        label
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            27 -> composed(screenArg, screenParam) {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Same person icon as indices 1 and 21, again without a content description.
                    val icon = Icons.Filled.Person
                    Icon(
                        icon,
                        null
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            28 -> composed(screenArg, screenParam) {
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Literal counterpart of index 22's translated label.
                    val label = "Password"
                    Text(
                        label
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> composed(screenArg, screenParam) {
                // Reached for any screenIndex outside 0 to 28, such as -1 or 29; it then draws the
                // lock icon instead of failing.
                val composer = screenArg as Composer
                val changed = screenParam as Int
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val icon = Icons.Filled.Lock
                    Icon(
                        icon,
                        null
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // invoke returns Unit whichever branch ran, including the delegating one, so callers get
        // no value back from any branch.
        return Unit
    }
}
