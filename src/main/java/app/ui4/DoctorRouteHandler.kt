package app.ui4

import androidx.navigation.navOptions
import app.navigation.Navigator

/** Opens a route for an id; [variant] picks the route. The booked variant opens the doctor's
 *  view with `?booked=true`. */
internal class DoctorRouteHandler(private val navigator: Navigator, private val variant: Int) : (String) -> Unit {
    override fun invoke(id: String) {
        when (variant) {
            // These variants treat the id itself as the route.
            0, 1, 2, 3, 4 -> navigator.navigate(id)
            5 -> {
                val route = "doctor/view/$id?booked=true"
                // If the view is already on top, it is reused instead of being stacked again.
                navigator.navController.navigate(route, navOptions { launchSingleTop = true })
            }
            else -> navigator.navigate("doctor/view/$id")
        }
    }
}
