@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Button contents, chosen by [kind]: 0 the Google sign-in button's (SharedUi.GoogleButton), 1 the
 * main button's label with a progress indicator while [connecting] (ActionButton). They were kinds
 * 0 and 1 of the R8-merged ButtonContent, which hands on to this class; they stand apart so that they
 * build without its kind 2, whose placement (`cc`) is missing (README).
 */
class ButtonLabelContent(
    @JvmField val kind: Int,
    @JvmField val label: String,
    @JvmField val connecting: Boolean,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (kind) {
            0 -> composed(second, third) {
                val text = label as String
                val composer = second as Composer
                val changed = third as Int
                // The body runs only if composer.S returns true, and otherwise V is called. Its
                // second argument is false only when bits 0x11 of changed equal 16: changed 16
                // gives false, while 17 gives true.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val modifier = Modifier
                    val badgeModifier = modifier.size(22.dp).clip(CircleShape).background(
                        Color.White,
                        RectangleShape,
                    )
                    // The badge is a box that centres its letter, without propagating min constraints.
                    Box(badgeModifier, contentAlignment = Alignment.Center, propagateMinConstraints = false) {
                    val badgeColor = Color(4282549748L)
                    val weight = FontWeight.Bold
                    Text(
                        "G", color = badgeColor, fontSize = 15.sp, fontWeight = weight
                    )
                    }
                    Spacer(modifier.width(10.dp))
                    // While connecting, the fixed connecting text replaces the label.
                    Text(
                        if (connecting) "Connecting to Google\u2026" else text
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> composed(second, third) {
                val text = label as String
                val composer = second as Composer
                val changed = third as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    // Each branch calls a0 with its own key, and both reach the same p(false). So
                    // the indicator and the 10-wide spacer are emitted only while connecting.
                    if (connecting) {
                        composer.startReplaceGroup(1827238023)
                        val modifier = Modifier
                        CircularProgressIndicator(
                            modifier = modifier.size(20.dp),
                            color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp,
                        )
                        Spacer(modifier.width(10.dp))
                    } else {
                        composer.startReplaceGroup(1818614009)
                    }
                    composer.endReplaceGroup()
                    Text(
                        text,
                        style = MaterialTheme.typography.labelLarge
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
