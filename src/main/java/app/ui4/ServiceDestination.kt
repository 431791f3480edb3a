package app.ui4

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.savedstate.read

// The screening centres' destination (route `centres?service={service}`, the only route with a
// "service" argument), moved out of NavDestinationContent.kt, whose other destinations open screens
// that are missing (README). The service's screen is CentresScreen.

// Service destination; the service comes from the route arguments.
internal fun serviceDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    CentresScreen(entry.arguments?.read { getStringOrNull("service") }, { navController.popBackStack() })
}
