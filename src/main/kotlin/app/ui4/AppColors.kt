package app.ui4

import androidx.compose.ui.graphics.Color

/** The app's own colours beside the theme's. */
object AppColors {
    val success = Color(0xFF2E7D32)
    val primary = AccentColor
    val secondaryText = Color(0xFF5F6368)
}

/** The colour of the line drawn on the welcome screen. */
val AccentColor = Color(0xFF00897B)

/** The member ID card's gradient (UniqueNumberScreen). */
val GradientStart = Color(0xFF00695C)
val GradientEnd = Color(0xFF26A69A)

/** The theme's extra colours the screens name. */
object AppTheme {
    // A reached step of a referral, and the badges drawn in the same colour.
    val alertColor = AccentColor
}
