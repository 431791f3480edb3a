/*
 * Renders one of several small Compose pieces, chosen by the integer mode, and every piece runs
 * the same onOpenThread callback when pressed. Most modes are a single text or icon button that
 * differs only in its content. Modes 6 and 18 build a top app bar whose navigation icon is a
 * nested instance of this class in mode 8 or 20. Mode 3 lays out a banner row, and any mode not
 * listed falls back to a text button showing OkLabel.
 */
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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.api.Translations2

/**
 * Composable content that wires [onOpenThread] into a button, banner or app bar;
 * [mode] selects which one is shown.
 */
internal class CareScreenContent2(
    private val onOpenThread: () -> Unit,
    private val mode: Int,
) : @Composable () -> Unit {

    /** Only the last argument selects the content; [key] is not used. */
    constructor(onOpenThread: () -> Unit, key: Int, mode: Int) : this(onOpenThread, mode)

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        // Mode is a constructor value, so an instance shows the same branch on every
        // recomposition; showing a different piece needs a new instance.
        when (mode) {
            // The care team's header in Messages stands apart as CareTeamHeader.
            1 -> CareTeamHeader(onOpenThread)()

            // Modes 2, 9, 14, 16, 21, 22, 23 and 25 differ only in the label content passed, and
            // each calls onOpenThread whatever its label says.
            2 -> TextButton(onOpenThread, content = DismissLabel)

            // Children are centred vertically so the 38dp badge lines up with the two-line text
            // column and the trailing button.
            3 -> Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                // The clip is applied before the background, so the surface colour fills only the
                // circle and not the square box.
                Box(
                    Modifier.size(38.dp).clip(CircleShape).background(MaterialTheme.colorScheme.surface),
                    contentAlignment = Alignment.Center,
                ) {
                    // With a null contentDescription the icon is treated as decorative, and the
                    // title text beside it carries the meaning.
                    Icon(z0.a_2.c(), contentDescription = null, tint = MaterialTheme.colorScheme.primary)
                }
                Spacer(Modifier.width(10.dp))
                // The weight gives this column whatever width is left after the badge, the 10dp
                // spacer and the trailing button, so long text wraps instead of pushing the button
                // out of the row.
                Column(Modifier.weight(1f)) {
                    Text(
                        Translations2.translate("Talk to a person"),
                        style = MaterialTheme.typography.titleSmall,
                    )
                    // The secondary line uses smaller body type and a different colour from the
                    // title.
                    Text(
                        text = Translations2.translate("A health worker from your care team replies here."),
                        color = MaterialTheme.colorScheme.onSecondaryContainer,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // The trailing button opens the thread and is the only clickable element in the
                // banner.
                TextButton(onOpenThread, content = OpenChatLabel)
            }

            // The nested instance in mode 8 supplies the navigation icon and shares onOpenThread,
            // so the icon and the other controls run one callback.
            6 -> TopAppBar(
                title = ChatTitle,
                navigationIcon = CareScreenContent2(onOpenThread, 8),
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface),
            )

            8 -> IconButton(onOpenThread, content = BackIcon)

            9 -> TextButton(onOpenThread, content = RetryLabel)

            // The consultations' booking button stands apart as BookConsultationButton.
            11 -> BookConsultationButton(onOpenThread)()

            14 -> TextButton(onOpenThread, content = CloseLabel)

            16 -> TextButton(onOpenThread, content = SkipLabel)

            // This bar works the same way, with a nested instance in mode 20 as its navigation
            // icon.
            18 -> TopAppBar(
                title = BookingTitle,
                navigationIcon = CareScreenContent2(onOpenThread, 20),
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface),
            )

            19 -> IconButton(onOpenThread, content = CloseIcon)

            20 -> IconButton(onOpenThread, content = NavigateBackIcon)

            21 -> TextButton(onOpenThread, content = SaveLabel)

            22 -> TextButton(onOpenThread, content = ConfirmLabel)

            23 -> TextButton(onOpenThread, content = ContinueLabel)

            // Unlike the other buttons, this branch passes a raw string to ActionButton rather
            // than a label composable.
            24 -> ActionButton("Done", onOpenThread)

            25 -> TextButton(onOpenThread, content = SendLabel)

            else -> TextButton(onOpenThread, content = OkLabel)
        }
    }
}
