package app.ui4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.api.Translations2

/**
 * The care team's header in Messages (CareTeamPane): who reads and replies, and the "New message"
 * button, which opens a new conversation ([onOpenThread]). It was mode 1 of the R8-merged
 * CareScreenContent2, which hands on to this class; it stands apart so that it builds without that
 * class's labels and icons, which are missing (README). The icon's getter (`z0.a_2.c()`) is not
 * identified: PlaceholderIcon stands for it.
 */
internal class CareTeamHeader(
    private val onOpenThread: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
            Column(
                Modifier.padding(16.dp).fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        Modifier.size(44.dp).clip(CircleShape).background(MaterialTheme.colorScheme.surface),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The icon has no content description, so accessibility services skip it.
                        // The texts beside it carry the meaning.
                        Icon(PlaceholderIcon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
                    }
                    Spacer(Modifier.width(12.dp))
                    // The weight gives this column only the width left after the fixed 44dp circle
                    // and 12dp spacer. Long translated text wraps instead of pushing the row
                    // wider.
                    Column(Modifier.weight(1f)) {
                        Text(
                            Translations2.translate("Your care team"),
                            style = MaterialTheme.typography.titleMedium,
                        )
                        Text(
                            text = Translations2.translate("Health workers from your facility read and reply here, usually in working hours."),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
                ActionButton(
                    Translations2.translate("New message"),
                    onOpenThread,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
    }
}
