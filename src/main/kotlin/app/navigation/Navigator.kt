package app.navigation

import androidx.navigation.NavHostController

/** The signed-in app's way between screens: the routes its NavHost opens above the tabs. */
class Navigator(val navController: NavHostController) {

    fun navigate(route: String) = navController.navigate(route)

    /** Closes every route open above the tabs. */
    fun dismissAll() {
        navController.popBackStack(HOME, inclusive = false)
    }

    /** Shows the tabs, so that one can be chosen. */
    fun openTab() = dismissAll()

    companion object {
        /** The route of the tabs, the start of the graph. */
        const val HOME = "home"
    }
}
