/*
 * Shows one fixed piece of UI, chosen by the index given to the constructor, whenever the instance
 * is invoked as a composable. Each index maps to a label, icon, placeholder bar or banner row.
 * Most labels go through Translations.t, but "bpm", "mmHg", the "e.g." hint, "Where (optional)"
 * and "ID number" are shown as written.
 */
package app.ui4

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.api.Translations

// Small composable content blocks (labels, icons, banners) used by the reading and care screens, picked by index.
class ReadingScreenLambdas(private val index: Int) {
    /**
     * Emits UI and reads MaterialTheme, so it can only be called from composable code.
     */
    @Composable
    operator fun invoke() {
        // The index never changes for an instance, so every recomposition takes the same branch.
        // Any value outside 0 to 28, including negatives, falls to the final branch and shows "ID
        // number".
        when (index) {
            0 -> Text("e.g. Full blood count")
            1 -> Text(Translations.t("Time of reading"))
            2 -> PlaceholderBar(Modifier.height(26.dp))
            3 -> Text(Translations.t("Pulse (optional)"))
            4 -> Icon(r0.i_2.C(), contentDescription = null)
            5 -> Text("bpm")
            6 -> Text(Translations.t("Note (optional)"))
            7 -> Text("mmHg", style = MaterialTheme.typography.labelSmall)
            8 -> Text(Translations.t("Alerts"), style = MaterialTheme.typography.titleMedium)
            // Indices 9 and 10 render identical content.
            9 -> Icon(r4.a_2.q(), contentDescription = "Back")
            10 -> Icon(r4.a_2.q(), contentDescription = "Back")
            11 -> Icon(r0.p_2.n(), contentDescription = null)
            // Banner with an icon, a 12dp gap and a message. Icon and text both use
            // onPrimaryContainer, the Material colour meant for content drawn on a
            // primary-container surface.
            12 -> Row(
                modifier = Modifier.padding(22.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(z0.e_2.b(), contentDescription = null, tint = MaterialTheme.colorScheme.onPrimaryContainer)
                Spacer(Modifier.width(12.dp))
                Text(
                    Translations.t("Latest reading hidden. Tap to show."),
                    color = MaterialTheme.colorScheme.onPrimaryContainer,
                    style = MaterialTheme.typography.titleSmall
                )
            }
            13 -> SectionTitle(Translations.t("Today"))
            14 -> Text(Translations.t("Add reading"))
            15 -> SectionTitle(Translations.t("Learn"))
            16 -> Icon(r0.i_2.x(), contentDescription = null)
            17 -> Text(Translations.t("This week, did you take your medicines?"))
            18 -> Text(Translations.t("Anything else? (optional)"))
            19 -> Text(Translations.t("Facility or pharmacy"))
            20 -> Text("Where (optional)")
            // Index 25 draws the same call with "Remove", but fixes its size at 20dp.
            21 -> Icon(r0.i_2.A(), contentDescription = "Remove")
            22 -> Text(Translations.t("Reminder time"))
            23 -> Text(Translations.t("Medicine name"))
            24 -> Text(Translations.t("Dose, as prescribed (optional)"))
            25 -> Icon(r0.i_2.A(), contentDescription = "Remove", modifier = Modifier.size(20.dp))
            26 -> Text(Translations.t("Add a question"))
            27 -> Icon(r0.i_2.x(), contentDescription = "Add question")
            // Offline banner with an 18dp CloudOff icon from the Material icon set, a 10dp gap and
            // the message.
            28 -> Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(Icons.Filled.CloudOff, contentDescription = null, modifier = Modifier.size(18.dp))
                Spacer(Modifier.width(10.dp))
                Text(
                    Translations.t("You're offline. Showing what was last loaded."),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            else -> Text("ID number")
        }
    }
}
