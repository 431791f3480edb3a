package app.ui

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The app's own colours beside the Material scheme: the tint of small icons under an answer. */
data class AppPalette(val iconTint: Color)

val LocalAppPalette = staticCompositionLocalOf { AppPalette(Color(0xFF5F6368)) }
