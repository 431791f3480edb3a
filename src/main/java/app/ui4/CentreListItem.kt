/*
 * Two private lazy-list item composables: one draws a fixed 190×170 dp bordered card for the
 * programme at the given index, with its colour from categoryColor and its body from ShowInfoCard;
 * the other draws a translucent round chip showing a text label. Each reads its entry as
 * list[index] and passes taps to onClick.
 */
package app.ui4

import app.api.ProgrammeInfo
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
private fun LazyItemScope.CentreListItem(centres: List<ProgrammeInfo>, index: Int, onClick: () -> Unit) {
    // index must be within the list's bounds, or this lookup throws IndexOutOfBoundsException.
    val centre = centres[index]
    val accent = categoryColor(centre.category)
    Surface(
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
        modifier = Modifier.width(190.dp).height(170.dp).clip(MaterialTheme.shapes.medium).clickable(onClick = onClick),
    ) {
        ShowInfoCard(accent, centre)
    }
}

@Composable
private fun LazyItemScope.LabelChipItem(labels: List<String>, index: Int, onClick: () -> Unit) {
    val label = labels[index]
    Surface(
        shape = CircleShape,
        color = Color.White.copy(alpha = 0.18f),
        modifier = Modifier.clip(CircleShape).clickable(onClick = onClick),
    ) {
        Text(label)
    }
}
