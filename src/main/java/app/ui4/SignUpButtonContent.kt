/*
 * Draws one fixed label for a sign-up button, chosen by index from 21 to 26. Every branch follows
 * the same steps: it casts the scope and arguments, checks the change bits, and then either emits
 * a single Text or skips to the group's end.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

/**
 * The texts of the sign-up form's buttons, by [index]: 21 to 23 the e-mail code (send, confirm,
 * send a new one), 24 back, 25 "I already have an account", 26 back to sign-in. They were indices 21
 * to 26 of the R8-merged TextButtonContent; they stand apart so that they build without that class's
 * other buttons (README).
 */
class SignUpButtonContent(@JvmField val index: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * scope is the button's RowScope, composerArg the Composer and changedArg the change bits; the
     * index is fixed at construction, so each instance always draws the same label.
     */
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        composed(composerArg, changedArg) {
        // An index outside 21 to 26 matches no branch, so nothing is drawn and Unit is still
        // returned.
        when (index) {
            21 -> {
                // The cast's result is unused; it only checks that the caller passes a RowScope,
                // and it throws otherwise.
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // Mask 0x11 keeps bits 0 and 4, and the body is skipped only when they read
                // exactly 16, so changed = 48 skips while 49 draws.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text("Send me a code to confirm my email")
                } else {
                    // Skipping leaves the label drawn last time in place.
                    composer.skipToGroupEnd()
                }
                Unit
            }
            22 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text("Confirm")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            23 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text("Send a new code")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            24 -> {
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
            25 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text("I already have an account")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            26 -> {
                scope as RowScope
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text("Back to sign in")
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
