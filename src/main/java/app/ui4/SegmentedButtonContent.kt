/*
 * Renders one MutableIntState in two ways chosen by kind. Kind 0 draws a two-option segmented
 * selector whose clicks write the chosen index back into the state. Any other kind reads the same
 * state as minutes and shows it as a time.
 */
package app.ui4

import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState

internal class SegmentedButtonContent(
    private val state: MutableIntState,
    private val kind: Int
) {
    @Composable
    operator fun invoke(scope: Any?): Unit {
        when (kind) {
            0 -> {
                val items = listOf("Follow-ups", "Referrals")
                // Each button is selected when the state equals its index. Passing count = 2,
                // which matches the list size, lets itemShape round only the outer ends.
                items.forEachIndexed { index, item ->
                    (scope as SingleChoiceSegmentedButtonRowScope).SegmentedButton(
                        selected = state.intValue == index,
                        onClick = { state.intValue = index },
                        shape = SegmentedButtonDefaults.itemShape(index = index, count = 2)
                    ) {
                        Text(item)
                    }
                }
            }
            else -> {
                // The state holds minutes, shown as HH:MM
                val minutes = state.intValue
                // For example, 545 minutes gives 545 / 60 = 9 and 545 % 60 = 5, so the text reads
                // "At 09:05 · change".
                Text("At ${String.format(
                    "%02d:%02d",
                    minutes / 60,
                    minutes % 60
                )} · change")
            }
        }
    }
}
