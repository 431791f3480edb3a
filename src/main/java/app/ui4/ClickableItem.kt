/*
 * Bundles an optional title and icon, a color and a click action.
 */
package app.ui4

import androidx.compose.ui.graphics.vector.ImageVector

internal class ClickableItem(
    val title: String?,
    val icon: ImageVector?,
    val color: Long,
    val onClick: () -> Unit

)
