/*
 * Builds the composable content for the three consultation routes, each a lambda that takes the
 * back-stack entry and wires the screen's callbacks to one NavHostController: back and close
 * callbacks pop the back stack, and route callbacks navigate to the string they are given. The
 * detail destination also reads a "booked" flag from the entry, which is false when absent.
 */
package app.ui4

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.savedstate.read

// The consultation routes' destinations, moved out of NavDestinationContent.kt, whose other
// destinations open other screens (README).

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
 * The list screen takes one pop callback and one navigate callback, and the back-stack entry's
 * arguments go unread.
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
    val id = entry.arguments?.read { getStringOrNull("id") } ?: ""
    val booked = entry.arguments?.read { getBooleanOrNull("booked") } ?: false
    BookingDetailScreen(
        id,
        booked,
        { navController.popBackStack() },
        { navController.popBackStack() }
    )
}
