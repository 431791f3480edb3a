/*
 * Supplies the body of a navigation destination as a Function4, ignoring its scope and entry
 * arguments. Destination 0 shows the health questions screen with back and next callbacks, and any
 * other value shows the patient profile with a back callback. Each callback is remembered in the
 * composer against the navigation controller, so it is rebuilt only when the controller instance
 * changes.
 */
package app.ui4

import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController

/** Screen content of a navigation destination; [destination] picks the screen. */
class NavScreenContent(
    @JvmField val patientId: String,
    @JvmField val navController: NavHostController,
    @JvmField val destination: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, entry: Any?, composerObject: Any?, changedObject: Any?): Any? {
        val composer = composerObject as Composer
        when (destination) {
            0 -> {
                val controller = navController
                val backChanged = composer.changedInstance(controller)
                // rememberedValue reads slots in call order, so the changedInstance,
                // rememberedValue and updateRememberedValue calls must keep this order on every
                // recomposition, or a slot would hand back the other callback.
                var back = composer.rememberedValue()
                val empty = Composer.Empty
                // A new g5.k_2 is built and passed to updateRememberedValue when changedInstance reports a
                // change or rememberedValue returns the Composer.Empty marker. Otherwise its value is reused.
                if (backChanged || back == empty) {
                    back = g5.k_2(controller, 5)
                    composer.updateRememberedValue(back)
                }
                val goBack = back as Function0<Unit>
                // The controller is checked again because each changedInstance call compares
                // against its own stored slot, separate from the one used for the back callback.
                val nextChanged = composer.changedInstance(controller)
                var next = composer.rememberedValue()
                if (nextChanged || next == empty) {
                    next = g5.k_2(controller, 6)
                    composer.updateRememberedValue(next)
                }
                val goNext = next as Function0<Unit>
                AppScreens.HealthQuestionsScreen(patientId, goBack, goNext, composer, 0)
            }
            else -> {
                val controller = navController
                val backChanged = composer.changedInstance(controller)
                var back = composer.rememberedValue()
                if (backChanged || back == Composer.Empty) {
                    back = g5.k_2(controller, 29)
                    composer.updateRememberedValue(back)
                }
                val goBack = back as Function0<Unit>
                AppScreens.PatientProfileScreen(0, composer, patientId, goBack)
            }
        }
        return Unit
    }
}
