@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

/**
 * The sign-in code step's field label, "Code" (SharedUi.codeFieldLabel, which SignInCodeContent
 * shows). It was block 1 of the R8-merged SectionContent, which hands on to this class; it stands
 * apart so that it builds without that class's other blocks (README).
 */
class CodeFieldLabel : Function2<Any?, Any?, Any?> {

    override fun invoke(composerArg: Any?, tokenArg: Any?): Any? {
        composed(composerArg, tokenArg) {
                val composer = composerArg as Composer
                val token = tokenArg as Int
                if (composer.shouldExecute((token and 3) != 2, token and 1)) {
                    Text("Code")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
        }
        return Unit
    }
}
