package app.graphics

import androidx.compose.ui.graphics.Color

/** Colours the chat's header uses. */
object ColorValues {
    /** Icons on the header's gradient bar. */
    val barTint = Color.White
}
