package app.ui4

import androidx.compose.ui.graphics.Color

/** The app's own colours beside the theme's. */
object AppColors {
    val success = Color(0xFF2E7D32)
    /** The wellness tools' accent (the breathing circle, icons). */
    val primary = Color(0xFF00897B)
    val secondaryText = Color(0xFF5F6368)
}

/** The colour of the line drawn on the welcome screen. */
val AccentColor = Color(0xFF00897B)

/** The member ID card's gradient (UniqueNumberScreen). */
val GradientStart = Color(0xFF00695C)
val GradientEnd = Color(0xFF26A69A)
