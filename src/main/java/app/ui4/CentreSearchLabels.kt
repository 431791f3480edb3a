@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

/**
 * The screening-centre search's labels, by [index]: 6 the "All services" chip's, 11 the search
 * field's (CentresScreen). They were those blocks of the R8-merged SectionContent, which hands on to
 * this class; they stand apart so that they build without that class's other blocks (README).
 */
class CentreSearchLabels(
    @JvmField val index: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composerArg: Any?, tokenArg: Any?): Any? {
        composed(composerArg, tokenArg) {
        when (index) {
            6 -> {
                val composer = composerArg as Composer
                val token = tokenArg as Int
                if (composer.shouldExecute((token and 3) != 2, token and 1)) {
                    Text("All services")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            11 -> {
                val composer = composerArg as Composer
                val token = tokenArg as Int
                if (composer.shouldExecute((token and 3) != 2, token and 1)) {
                    Text("Search town, county or centre")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            else -> throw IllegalArgumentException("No centre search label $index")
        }
        }
        return Unit
    }
}
