/*
 * Holds the icon, title and text for one slide.
 */
package app.ui4

import androidx.compose.ui.graphics.vector.ImageVector

data class Slide(val icon: ImageVector, val title: String, val text: String)
