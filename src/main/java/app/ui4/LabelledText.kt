/*
 * Draws a colored icon-and-text row in one of two sizes chosen by mode. Mode 0 gives a roomy row
 * with a required 20 dp icon and body text. Any other mode gives a compact semi-bold label whose
 * icon may be left out.
 */
package app.ui4

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class LabelledText(val icon: ImageVector?, val color: Color, val text: String, val mode: Int) {
    @Composable
    operator fun invoke() {
        if (mode == 0) {
            Row(
                modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // In mode 0 the icon is asserted non-null, so a null icon throws during
                // composition.
                Icon(icon!!, contentDescription = null, modifier = Modifier.size(20.dp), tint = color)
                Spacer(Modifier.width(10.dp))
                Text(text, color = color, style = MaterialTheme.typography.bodyMedium)
            }
        } else {
            // Compact variant: the icon is optional.
            Row(
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (icon != null) {
                    Icon(icon, contentDescription = null, modifier = Modifier.size(14.dp), tint = color)
                    // The 4 dp gap is drawn only together with the icon, so a label without one
                    // starts right at the 10 dp padding.
                    Spacer(Modifier.width(4.dp))
                }
                // The compact text uses labelMedium at semi-bold weight, where mode 0 uses
                // bodyMedium at normal weight.
                Text(
                    text,
                    color = color,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
    }
}
