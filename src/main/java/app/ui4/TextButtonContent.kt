@file:OptIn(InternalComposeApi::class)

package app.ui4

import app.api.Translations2
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Composable content for the app's buttons, picked by [index].
 * Index 17 is the content of an AnimatedVisibility: a full-width surface.
 */
class TextButtonContent(@JvmField val index: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Composes the content chosen by index. scope, composerArg and changedArg arrive untyped and
     * are cast inside each branch, and only index 17 expects a different scope type.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Each index keeps its own branch even where labels repeat: "Cancel" at 3, 13, 15, 19 and
        // the fallback, "Save" at 2 and 14, "Back" at 20 and 24. Editing one branch leaves the
        // others unchanged. Indexes 3 and 19 show the text as written, while 13 and 15 pass it
        // through Translations2.
        return when (index) {
            0 -> {
                // These casts throw if the caller passes another type. A null changedArg fails at
                // the Int cast on the next lines, and this holds for every index except 17.
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // The second argument is bit 0 of changed. The first is false only when bits 0 and
                // 4 together read exactly 16. For example, changed 16 gives 16 and false, 17 gives
                // 17 and true, and 0 gives 0 and true. When this call returns false, no label is
                // emitted and composer.skipToGroupEnd() runs instead.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // 262142 is 0x3FFFE, with bits 1 to 17 set and bit 0 clear, so the text is the
                    // only argument outside that mask. The nulls and zeros after it are
                    // placeholders. A literal label passes 6 after the composer.
                    Text("Find a place")
                } else {
                    composer.skipToGroupEnd()
                }
                // Every branch returns this same value, so the result of b never depends on index.
                Unit
            }
            1 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text("OK")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text("Save")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text("Cancel")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text("No reminder")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            5 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text("Add")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            6 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text("Add a start date")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            7 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val icon = r0.p_2.s()
                    val modifier = Modifier
                    // Indexes 7 and 16 pass the same 18 modifier, null second argument and flags
                    // 432 and 8, so their icons are set up alike apart from the icon itself.
                    Icon(icon, null, modifier = modifier.size(18.dp))
                    // Emission follows call order: icon, then this call with a 6 argument, then
                    // the label. Moving this call changes where it sits between them.
                    Spacer(modifier.width(6.dp))
                    // Translated labels pass 0 where literal labels pass 6. Keep that pairing when
                    // a label moves between the two forms.
                    Text(Translations2.translate("Lock MED21 now"))
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            8 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Change password"))
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            9 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Daily check-in reminder"))
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            10 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Medicine reminders"))
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            11 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Help and privacy"))
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            12 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Add"))
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            13 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Cancel"))
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            14 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Save"))
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            15 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Cancel"))
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            16 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Icon(Icons.Filled.Add, null, modifier = Modifier.size(18.dp))
                    // The leading space is part of the string handed to Translations2.translate,
                    // so it is part of the lookup. It is also the only separation from the icon,
                    // because this branch has no Spacer call between them, unlike index 7.
                    // Trimming it changes both the lookup and the layout.
                    Text(Translations2.translate(" Add time"))
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            17 -> {
                // Unlike every other index, this branch takes an AnimatedVisibilityScope scope and never reads
                // changedArg, so a null or non-Int changedArg does not fail here. There is no
                // check on changed either, so the surface is emitted on every call.
                scope as AnimatedVisibilityScope
                val composer = composerArg as Composer
                // The color is looked up through the composer from LocalColorScheme (MaterialTheme.colorScheme) on each call, not
                // cached in this object.
                val color = MaterialTheme.colorScheme.secondaryContainer
                // Per the class comment, the 1.0F on Modifier.fillMaxWidth gives the full-width surface. The
                // inner content comes from ComposeSingletons.surfaceContent, not from this class.
                Surface(modifier = Modifier.fillMaxWidth(1.0F), color = color, content = ComposeSingletons.surfaceContent)
                Unit
            }
            18 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text("OK")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            19 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text("Cancel")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            20 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text("Back")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // The sign-up form's buttons stand apart as SignUpButtonContent.
            21, 22, 23, 24, 25, 26 -> SignUpButtonContent(index).invoke(scope, composerArg, changedArg)
            27 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("As a message"))
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            28 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("As a spreadsheet"))
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Cancel"))
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
