@file:OptIn(InternalComposeApi::class)

package app.ui4

import app.api.Translations2.translate
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

// Label content of a text button; kind 0 shows "Manage", any other kind "See all".
class TextButtonLabel(private val kind: Int) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(this_TextButton: RowScope, composer: Composer, changed: Int) {
        composed(composer, changed) {
        // Any kind other than 0 shows "See all", so no kind value is rejected.
        when (kind) {
            0 -> {
                // The only case passing false to shouldExecute is when bits 0x11 of changed equal exactly 16;
                // both branches use the same test.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(
                        translate("Manage")
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(
                        translate("See all")
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        }
    }
}
