/*
 * Supplies the content for one navigation destination, chosen by kind. Kind 0 shows the account
 * screen, which can pop the back stack or navigate to a given route. Kind 1 shows the security
 * screen, with links to the privacy and terms routes. Any other kind, including the default 2 set
 * by the primary constructor, delegates to RemindersRouteContent and passes on the scope, entry,
 * composer and flags.
 */
package app.ui4

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.api.Translations2

class NavGraphContent(
    private val navigator: NavHostController,
    private val viewModel: AuthViewModel) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    private var kind: Int=2


    /**
     * Takes its arguments in swapped order and overwrites the default kind after primary
     * construction.
     */
    constructor(viewModel: AuthViewModel, navigator: NavHostController,kind: Int) : this(navigator,viewModel){
        this.kind = kind
    }

    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, changed: Int) {
        when(kind){
            0->{
                AppScreens.AccountScreen(
                    viewModel,
                    { navigator.popBackStack() },
                    { route: String -> navigator.navigate(route) },
                )
            }
            1->{
                CareScreens.SecurityScreen(
                    viewModel = viewModel,
                    onPrivacyClick = { navigator.navigate("privacy") },
                    onTermsClick = { navigator.navigate("terms") },
                )
            }
            else ->{
                RemindersRouteContent(navigator, viewModel).invoke(scope, backStackEntry, composer, changed)
            }
        }
    }
}
