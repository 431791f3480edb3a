@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import app.api.Translations2

/**
 * "Cancel", the button that cancels a consultation. It was variant 24 of the R8-merged
 * CareActionsContent; it stands apart so that it builds without that class's other variants
 * (README).
 */
class CancelButtonLabel : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Used only by variant 24. Its text matches variants 19 and 26.
     */
    override fun invoke(scope: Any?, composerObj: Any?, changedObj: Any?): Any? {
        composed(composerObj, changedObj) {
        val composer = composerObj as Composer
        val changed = changedObj as Int
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            Text(Translations2.translate("Cancel"))
        } else {
            composer.skipToGroupEnd()
        }
        }
        return Unit
    }
}
