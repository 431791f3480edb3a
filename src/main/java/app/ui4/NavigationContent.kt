/*
 * Composes a navigation destination's screen, with mode deciding how model and extra are cast:
 * mode 0 reads a DetailState and a title for DetailScreen, any other mode a VitalsModel and a
 * selection state for VitalsScreen.
 */
package app.ui4

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class NavigationContent(val model: Any, val nav: NavHostController, val extra: Any, val mode: Int) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        when (mode) {
            0 -> {
                val state = model as DetailState
                val title = extra as String
                // Keying remember on nav rebuilds the action only when the controller changes, so
                // recomposition reuses the same instance.
                val onAction = remember(nav) { NavigateAction(nav, 1) }
                DetailScreen(state, onAction, title)
            }
            else -> {
                val vitals = model as VitalsModel
                val selection = extra as MutableState<Any?>
                val first = remember(nav) { g5.k_2(nav, 11) }
                val second = remember(nav) { g5.k_2(nav, 12) }
                val third = remember(nav, selection) { NavigateWithStateAction(nav, selection, 0) }
                VitalsScreen(vitals, first, second, third)
            }
        }
    }
}
