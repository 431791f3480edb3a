package app.ui4

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

// Service destination; the service comes from the route arguments.
internal fun serviceDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    ServiceDetailScreen(entry.arguments?.getString("service"), { navController.popBackStack() })
}

/**
 * No route arguments are read; the only action is popping the back stack.
 */
internal fun infoDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
    InfoScreen({ navController.popBackStack() })
}

/**
 * Both the back and the done callbacks pop the back stack. The third callback sends whatever route
 * the screen gives straight to navigate.
 */
internal fun bookingDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
    BookingScreen(
        { navController.popBackStack() },
        { navController.popBackStack() },
        { route: String -> navController.navigate(route) }
    )
}

/**
 * Any route the screen gives goes to navigate unchanged.
 */
internal fun bookingListDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { _ ->
    BookingListScreen(
        { navController.popBackStack() },
        { route: String -> navController.navigate(route) }
    )
}

// Booking detail destination; a missing "id" argument becomes an empty id.
internal fun bookingDetailDestination(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
    val id = entry.arguments?.getString("id") ?: ""
    val booked = entry.arguments?.getBoolean("booked") ?: false
    BookingDetailScreen(
        id,
        booked,
        { navController.popBackStack() },
        { navController.popBackStack() }
    )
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
