/*
 * Draws one of several small composable bodies picked by the variant number, run inside the block
 * given to composed with the raw composer and flags. Each branch applies the same skip check to
 * the changed flags, then either emits its Text and Icon calls or tells the composer to skip its
 * group.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp


/** Content of the text buttons, the section card and the call buttons; [variant] picks which one is drawn. */
class CallButtonContent(@JvmField val text: String?, @JvmField val variant: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The scope argument is ignored; inside the block composerObject must be a Composer and
     * changedObject an Int, or the casts throw ClassCastException.
     */
    override fun invoke(scope: Any?, composerObject: Any?, changedObject: Any?): Any? {
        composed(composerObject, changedObject) {
        val composer = composerObject as Composer
        val changed = changedObject as Int
        when (variant) {
            0, 2, 3 -> {
                // The first argument is false only when bit 4 of changed is set and bit 0 is
                // clear: changed = 16 gives 16 and 0x11 = 16, so with flag 0 the composer may
                // skip, while changed = 17 gives 17 and changed = 0 gives 0, neither 16, so the
                // text is drawn.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Text(text.orEmpty())
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val textStyles = MaterialTheme.typography
                    val titleStyle = textStyles.bodyMedium
                    Text(text.orEmpty(), style = titleStyle)
                    val noteStyle = textStyles.labelSmall
                    // The note is a fixed string drawn under the main text, in the smaller label
                    // style and the surface-variant colour.
                    Text("Drafted by AI and accepted by a doctor. Ask your health worker what it means for you.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = noteStyle)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Icon(Icons.Filled.Call, null, modifier = Modifier.size(18f.dp))
                    Text("  Call $text", fontWeight = FontWeight.SemiBold)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    Icon(Icons.Filled.Call, null, modifier = Modifier.size(18f.dp))
                    // A null text falls back to the fixed contact wording, so something always
                    // follows Call.
                    Text("  Call ${text ?: "my emergency contact"}")
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        }
        // Function3 must return a value, so Unit comes back after drawing.
        return Unit
    }
}
