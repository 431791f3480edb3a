/*
 * Fills a top app bar's action row with an icon button that calls onNavigate, followed by a
 * 4dp-tall spacer.
 */
package app.ui4

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Top app bar action: an icon button followed by a small spacer.
class TopAppBarContent(
    private val onNavigate: () -> Unit,
    private val icon: Int,
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // BarIcon is constructed with the given icon and 1, then invoked immediately to draw the
        // button's content.
        IconButton(onClick = onNavigate) { BarIcon(icon, 1)() }
        // Only height is set, so inside the row this spacer adds no horizontal gap.
        Spacer(modifier = Modifier.height(4.dp))
    }
}
