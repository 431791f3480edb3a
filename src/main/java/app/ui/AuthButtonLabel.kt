@file:OptIn(InternalComposeApi::class)

package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.api.Translations2
import app.ui4.PlaceholderIcon
import app.ui4.composed

/**
 * The labels of the buttons the build's jobs show, by [id]: 4 "Turn off two-step sign-in" (two-step
 * sign-in), 6 "Save email" (the recovery e-mail), 7 "Send it again" and 8 "Back to sign in" (the
 * forgot-password step), 23 "Use my fingerprint for now" and 24 "Forgot password?" (the password
 * gate), 26 "Forgot password?" and 27 the register button (the sign-in form). They were these ids
 * of the R8-merged AuthFlowContent, which hands on to this class; they stand apart so that they
 * build without that class's measure bodies, whose classes are missing (README). The register
 * button's icon getter (`r3.a_2.D()`) is not identified: PlaceholderIcon stands for it.
 */
class AuthButtonLabel(@JvmField val id: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val modifier = Modifier
        composed(p2, p3) {
        when (id) {
            4 -> {
                val btn = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Literal labels pass 6 in this argument slot, and labels from
                    // Translations2.translate pass 0. Keep that pairing when moving a label
                    // between the two forms.
                    Text("Turn off two-step sign-in")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            6 -> {
                val btn = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text("Save email")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            7 -> {
                val btn = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text("Send it again")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            8 -> {
                val btn = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text("Back to sign in")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            23 -> {
                val btn = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(Translations2.translate("Use my fingerprint for now"))
                } else {
                    composer.skipToGroupEnd()
                }
            }
            24 -> {
                val btn = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Id 26 shows the same text as a literal without Translations2.translate, so
                    // editing one label leaves the other unchanged. Ids 11 and 28 do the same with
                    // "Cancel".
                    Text(Translations2.translate("Forgot password?"))
                } else {
                    composer.skipToGroupEnd()
                }
            }
            26 -> {
                val btn = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text("Forgot password?")
                } else {
                    composer.skipToGroupEnd()
                }
            }
            27 -> {
                val btn = p1 as RowScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Icon(imageVector = PlaceholderIcon, contentDescription = null, modifier = modifier.size(20.dp))
                    Spacer(modifier.width(8.dp))
                    Text("Register: it's free and takes 2 minutes")
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        }
        return Unit
    }
}
