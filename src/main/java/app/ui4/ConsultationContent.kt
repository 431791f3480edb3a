/*
 * Draws one of four small consultation blocks, picked by index, each handed to a Material slot as
 * a composable lambda. The lambda gets the composer and the changed flags as its two arguments.
 * Every branch asks shouldExecute whether to draw and otherwise skips to the end of its group. Any
 * index other than 14, 15, 17 or 18 throws IllegalArgumentException, so a wrong index fails on the
 * first composition.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * The consultations' pieces, by [index]: 14 the "Book" label of the "Talk to a doctor" card, 15 that
 * card's content (BookingScreens.showIconButton), 17 the consultation message field's placeholder
 * (BookingScreens.noteFieldLabel), 18 its send button's icon (BookingScreens.sendButtonLabel). They
 * were those indices of the R8-merged SectionContent, which hands on to this class; they stand apart
 * so that they build without that class's other blocks (README). The send icon's getter
 * (`r7.j_2.w()`) is not identified: PlaceholderIcon stands for it.
 */
class ConsultationContent(
    @JvmField val index: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(composerArg: Any?, tokenArg: Any?): Any? {
        composed(composerArg, tokenArg) {
        // index is fixed at construction, so a given instance always takes the same branch.
        when (index) {
            14 -> {
                val composer = composerArg as Composer
                val token = tokenArg as Int
                if (composer.shouldExecute((token and 3) != 2, token and 1)) {
                    // This is the same colour literal as the gradient's start in block 15, so the
                    // Book label matches the card.
                    val actionColor = Color(4280114266L)
                    val fontWeight = FontWeight.Bold
                    Text("Book", modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), color = actionColor,
                        fontWeight = fontWeight)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            // Block 15 is the whole body of the doctor card: a gradient row with the text column
            // on the left and a circular button surface on the right.
            15 -> {
                val composer = composerArg as Composer
                val token = tokenArg as Int
                if (composer.shouldExecute((token and 3) != 2, token and 1)) {
                    val modifier = Modifier
                    val startColor = Color(4280114266L)
                    val startBoxed = startColor
                    val endColor = Color(4281040763L)
                    val colors = listOf(*arrayOf(startBoxed, endColor))
                    // background comes before padding, so the gradient also fills the 18dp inset.
                    // An end of Offset.Infinite stretches it to the far corner of the drawn area.
                    val rowModifier = modifier.background(Brush.linearGradient(colors, Offset.Zero, Offset.Infinite)).padding(18.dp)
                    val rowAlignment = Alignment.CenterVertically
                    // This row passes Arrangement.spacedBy(14.dp) and 54 where block 8 passes Arrangement.Start and 48.
                    // The rest of the node setup is the same sequence.
                    Row(rowModifier, Arrangement.spacedBy(14.dp), rowAlignment) {
                    val contentColor = Color.White
                    val typographyLocal = MaterialTheme.typography
                    val titleStyle = typographyLocal.titleMedium
                    // Weight 1 with fill takes all the width the Surface leaves, pushing the
                    // circle to the row's end.
                    Column(Modifier.weight(1.0f, true), Arrangement.spacedBy(4.dp), Alignment.Start) {
                    Text("Talk to a doctor", color = contentColor, fontWeight = FontWeight.Bold, style = titleStyle)
                    // The body line uses the same white at 0.9 alpha, so it reads slightly dimmer
                    // than the title.
                    Text("Chat, phone call or clinic visit with a Vitalis doctor or nurse. Free during the pilot.", color = contentColor.copy(alpha = 0.9f),
                        style = typographyLocal.bodySmall)
                    }
                    // The white circle's content comes from a shared lambda rather than from a
                    // branch of this class.
                    Surface(shape = CircleShape, color = contentColor, content = SectionLambdas.StringsBlockTwo)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            17 -> {
                val composer = composerArg as Composer
                val token = tokenArg as Int
                if (composer.shouldExecute((token and 3) != 2, token and 1)) {
                    // The placeholder ends with a single ellipsis character and is shown only
                    // while the message field is empty.
                    Text("Write a message\u2026")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            18 -> {
                val composer = composerArg as Composer
                val token = tokenArg as Int
                if (composer.shouldExecute((token and 3) != 2, token and 1)) {
                    // "Send" is the icon's content description, the label read out by
                    // accessibility services.
                    Icon(PlaceholderIcon, "Send")
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            else -> throw IllegalArgumentException("No consultation block $index")
        }
        }
        // Every valid branch ends here with Unit.
        return Unit
    }
}
