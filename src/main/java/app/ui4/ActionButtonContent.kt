@file:OptIn(InternalComposeApi::class)

package app.ui4

import app.api.Translations2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The texts of the buttons the build's jobs show, by [index]: 0 "Find a place" (the screening
 * centres), 7 "Lock MED21 now" (security), 11 "Help and privacy" (the about card), 16 " Add time"
 * (a medicine's reminder times). They were these indices of the R8-merged TextButtonContent; they
 * stand apart so that they build without that class's index 17, whose surface content is missing
 * (README). The lock button's icon getter (`r0.p_2.s()`) is not identified: PlaceholderIcon stands
 * for it.
 */
class ActionButtonContent(@JvmField val index: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        composed(composerArg, changedArg) {
        when (index) {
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
            7 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val icon = PlaceholderIcon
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
        }
        }
        return Unit
    }
}
