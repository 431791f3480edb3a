@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

/**
 * The crash notice's texts: [index] 20 its title, 21 what it offers, 22 the note field's label. They
 * were blocks 20 to 22 of the R8-merged SectionContent, which hands on to this class; they stand
 * apart so that they build without that class's other blocks (README).
 */
class CrashNoticeContent(
    @JvmField val index: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composerArg: Any?, tokenArg: Any?): Any? = when (index) {
        21 -> drawErrorNote(composerArg, tokenArg)
        22 -> drawExtraNotesField(composerArg, tokenArg)
        else -> {
            composed(composerArg, tokenArg) {
            val composer = composerArg as Composer
            val token = tokenArg as Int
            if (composer.shouldExecute((token and 3) != 2, token and 1)) {
                Text("Vitalis closed unexpectedly")
            } else {
                composer.skipToGroupEnd()
            }
            }
            Unit
        }
    }

    /**
     * Unlike the other labels here, this one passes 0 in the flag position where the others pass
     * 6.
     */
    private fun drawErrorNote(composerArg: Any?, tokenArg: Any?): Any? {
        composed(composerArg, tokenArg) {
        val composer = composerArg as Composer
        val token = tokenArg as Int
        if (composer.shouldExecute((token and 3) != 2, token and 1)) {
            Text("Sorry about that. You can send the technical details to the Vitalis team so we can fix it. They contain only the app and phone version and where the error happened, no health information.")
        } else {
            composer.skipToGroupEnd()
        }
        }
        return Unit
    }

    private fun drawExtraNotesField(composerArg: Any?, tokenArg: Any?): Any? {
        composed(composerArg, tokenArg) {
        val composer = composerArg as Composer
        val token = tokenArg as Int
        if (composer.shouldExecute((token and 3) != 2, token and 1)) {
            Text("Anything Vitalis should know (optional)")
        } else {
            composer.skipToGroupEnd()
        }
        }
        return Unit
    }
}
