@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The "Share" label of the medical passport card's second button. It was index 25 of the R8-merged
 * SectionContent; it stands apart so that it builds without that class's other blocks (README).
 * Its icon getter (`z0.a_2.b()`) is not identified: PlaceholderIcon stands for it.
 */
class ShareLabelContent : Function2<Any?, Any?, Any?> {
    override fun invoke(composerArg: Any?, tokenArg: Any?): Any? {
        composed(composerArg, tokenArg) {
        val composer = composerArg as Composer
        val token = tokenArg as Int
        if (composer.shouldExecute((token and 3) != 2, token and 1)) {
            val modifier = Modifier
            val rowModifier = modifier.padding(horizontal = 16.dp, vertical = 12.dp)
            val rowAlignment = Alignment.CenterVertically
            Row(rowModifier, Arrangement.Start, rowAlignment) {
            val shareIcon = PlaceholderIcon
            val contentColor = Color.White
            Icon(shareIcon, null, modifier = modifier.size(18.dp), tint = contentColor)
            Spacer(modifier.width(6.dp))
            Text("Share", color = contentColor,
                style = MaterialTheme.typography.labelLarge)
            }
        } else {
            composer.skipToGroupEnd()
        }
        }
        return Unit
    }
}
