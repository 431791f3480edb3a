package app.ui4

import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Stands where the code names an icon by an R8 getter that nothing identifies (`r4.a_2.x()`,
 * `r0.p_2.s()`): a plain filled circle, so the place shows, as with other missing art.
 */
val PlaceholderIcon: ImageVector = materialIcon(name = "Placeholder") {
    materialPath {
        moveTo(12f, 3f)
        arcToRelative(9f, 9f, 0f, true, true, 0f, 18f)
        arcToRelative(9f, 9f, 0f, true, true, 0f, -18f)
        close()
    }
}
