@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

/**
 * The document form's field labels, by [index]: 26 the issuer, 27 the date, 28 the date
 * field's icon, any other the title. They were those indices of the R8-merged SectionContent; they
 * stand apart so that they build without that class's other blocks (README). The date icon's getter
 * (`r4.a_2.t()`) is not identified: PlaceholderIcon stands for it.
 */
class DocumentFieldLabels(
    @JvmField val index: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composerArg: Any?, tokenArg: Any?): Any? {
        composed(composerArg, tokenArg) {
        when (index) {
            26 -> drawLabField(composerArg, tokenArg)
            27 -> drawDocumentDateField(composerArg, tokenArg)
            28 -> drawLeadingIcon(composerArg, tokenArg)
            else -> {
                val composer = composerArg as Composer
                val token = tokenArg as Int
                if (composer.shouldExecute((token and 3) != 2, token and 1)) {
                    Text("Title")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
        }
        return Unit
    }

    /**
     * Reached for index 28, although it is declared before the helpers for 26 and 27. Declaration
     * order plays no part in dispatch.
     */
    @Composable
    private fun drawLeadingIcon(composerArg: Any?, tokenArg: Any?): Any? {
        val composer = composerArg as Composer
        val token = tokenArg as Int
        if (composer.shouldExecute((token and 3) != 2, token and 1)) {
            Icon(PlaceholderIcon, null)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    @Composable
    private fun drawLabField(composerArg: Any?, tokenArg: Any?): Any? {
        val composer = composerArg as Composer
        val token = tokenArg as Int
        if (composer.shouldExecute((token and 3) != 2, token and 1)) {
            Text("Lab, clinic or hospital (optional)")
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    @Composable
    private fun drawDocumentDateField(composerArg: Any?, tokenArg: Any?): Any? {
        val composer = composerArg as Composer
        val token = tokenArg as Int
        if (composer.shouldExecute((token and 3) != 2, token and 1)) {
            Text("Date on the document")
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
