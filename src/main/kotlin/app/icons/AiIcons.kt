package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.DeleteOutline

/** The assistant's delete-chat icon and the badge on its mark (AssistantChatContent). */
object AiIcons {
    fun deleteChat() = Icons.Filled.DeleteOutline
    fun badge() = Icons.Filled.AutoAwesome
}
