/*
 * Supplies the composable content for a navigation destination and picks the screen by routeKind.
 * Kind 0 shows the programmes screen for the route's code, with the patient's emergency contact.
 * Any other kind shows the help section.
 */
package app.ui4

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.api.PatientProfile

internal class RouteContent(val viewModel: AuthViewModel, val screenState: ReferralState, val navigator: NavHostController, val routeKind: Int) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        when (routeKind) {
            0 -> {
                // A missing argument becomes an empty code rather than null.
                val code = entry.arguments?.getString("code") ?: ""
                val localStore = viewModel.localStore
                // Before the patient loads, data is null, so both emergency fields pass as null.
                val patient = screenState.patientState.data as PatientProfile?
                val emergencyPhone = patient?.emergencyPhone
                val emergencyName = patient?.emergencyName
                // Keyed on navigator, so the callbacks are rebuilt only when the controller
                // changes.
                val onOpen = remember(navigator) { NavigateCallback(navigator, 2) }
                val onBack = remember(navigator) { g5.k_2(navigator, 9) }
                programmesScreen(code, localStore, emergencyPhone, emergencyName, onOpen, onBack)
            }
            else -> {
                val patient = screenState.patientState.data as PatientProfile?
                val onBack = remember(navigator) { NavigateAction(navigator, 4) }
                helpSection(viewModel, patient, onBack)
            }
        }
    }
}
