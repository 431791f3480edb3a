package app.ui4

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.api.Translations2

/**
 * The reminders route's screen: the reminders' settings under their title, with a way back. It was
 * kind 2 (the default) of the R8-merged NavGraphContent, which hands on to it; it stands apart so
 * that it builds without the account and security screens of the other kinds (README).
 */
class RemindersRouteContent(
    private val navigator: NavHostController,
    private val viewModel: AuthViewModel) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {

    /**
     * The scope, back-stack entry, composer and changed arguments are not used.
     */
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, changed: Int) = composed(composer, changed) {
                TitledScreenWithBack(Translations2.translate("Reminders"), { navigator.popBackStack() }) {
                    ReminderSettingsContent(viewModel)
                }
    }
}
