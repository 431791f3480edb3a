package app.vectoricons

import androidx.compose.ui.graphics.vector.ImageVector

/** The chat's refresh and thumb-down icons, built once where they are drawn (AssistantChatContent). */
object FeedbackIcons {
    var refresh: ImageVector? = null
    var thumbDown: ImageVector? = null
}

/** The thumb-up icon, built once where it is drawn. */
object ThumbUpIcons {
    var thumbUp: ImageVector? = null
}
