package app.ui4

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

// Mode 0: a button running ListItemAction, shown only when there are items.
// Mode 1: a row with that button (when there are items) and a button calling onClick.
class ListSectionContent(
    private val kind: Int,
    private val context: Context,
    private val label: String,
    private val items: List<String>,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Any kind other than 0 takes the row layout.
        if (kind == 0) {
            if (items.isNotEmpty()) {
                // Keyed on all four inputs, so a new list, label, context or callback rebuilds the
                // action.
                Button(
                    onClick = remember(context, items, label, onClick) { ListItemAction(0, context, label, items, onClick) },
                    content = AppScreens.cachedLambda1
                )
            }
        } else {
            Row {
                // This button is left out when items is empty.
                if (!items.isEmpty()) Button(
                    onClick = remember(context, items, label, onClick) { ListItemAction(1, context, label, items, onClick) },
                    content = AppScreens.cachedLambda2
                )
                // This button is always shown, whether or not there are items.
                Button(onClick = onClick, content = AppScreens.cachedLambda3)
            }
        }
    }
}
