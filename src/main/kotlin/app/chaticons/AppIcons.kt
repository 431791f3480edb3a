/*
 * Hands the assistant chat its send and assistant icons from the Material icon set.
 */
package app.chaticons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.SmartToy

/** The assistant chat's icons (AssistantChatContent). */
object AppIcons {
    /**
     * The auto-mirrored variant, so the arrow flips in right-to-left layouts.
     */
    fun send() = Icons.AutoMirrored.Filled.Send
    fun assistant() = Icons.Filled.SmartToy
}
