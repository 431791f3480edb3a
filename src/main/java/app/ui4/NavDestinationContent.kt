package app.ui4

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

// The service destination stands apart in ServiceDestination.kt (the screening centres' route).

/**
 * No route arguments are read; the only action is popping the back stack.
 */
internal fun infoDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
    InfoScreen({ navController.popBackStack() })
}

// Destination without UI; it only runs a one-time navigation effect.
internal fun redirectDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
    LaunchedEffect(Unit) {
        // LaunchedEffect keyed on Unit runs once while this entry is composed, so recomposition
        // does not pop again.
        navController.popBackStack()
    }
}

internal fun helpDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
    HelpScreen({ navController.popBackStack() })
}
