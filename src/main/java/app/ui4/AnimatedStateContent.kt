/*
 * Renders the AnimatedContent body for one referral step: the step's ordinal picks one of four
 * screens (form, review, confirm, done), each wrapped in its own replace group. Before calling a
 * screen, the branch builds the callbacks it needs once and caches them in the composer's
 * remembered slots. It rebuilds them only when the navigation controller instance changes, or, for
 * the form's setter, when the expanded state changes. Remembered values are read back by position,
 * so within each branch the remember steps must keep their order.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController

// Content of the referral AnimatedContent: picks the screen for the current step and
// remembers the callbacks it needs.
class AnimatedStateContent(
    private val uiState: ReferralState,
    private val viewModel: SessionViewModel,
    private val callbacks: NavHostController,
    private val expanded: MutableState<Boolean>,
) : Function4<AnimatedContentScope, ReferralStep, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(AnimatedContent: AnimatedContentScope, t: ReferralStep, composer: Composer, changed: Int) {
        // Branches key on the enum ordinal, so reordering the ReferralStep entries changes which
        // screen each step shows.
        val ordinal = t.ordinal
        val empty = Composer.Empty
        when (ordinal) {
            0 -> {
                // Each step gets its own group key, so slots remembered for one step are never
                // read as another step's callbacks when the step changes.
                composer.startReplaceGroup(-245335151)
                val callbacksChanged = composer.changedInstance(callbacks)
                var firstAction = composer.rememberedValue()
                // The slot is rebuilt when the controller instance differs or the slot is still
                // empty on first composition; otherwise the same lambda object is reused across
                // recompositions.
                if (callbacksChanged || firstAction === empty) {
                    firstAction = g5.k_2(callbacks, 2)
                    composer.updateRememberedValue(firstAction)
                }
                val onFirst = firstAction as Function0<Unit>
                // changed compares by equality, while the controller is compared by instance.
                val expandedChanged = composer.changed(expanded)
                var expandedSetter = composer.rememberedValue()
                if (expandedChanged || expandedSetter === empty) {
                    expandedSetter = StateSetter(expanded, 13)
                    composer.updateRememberedValue(expandedSetter)
                }
                val onExpandedChange = expandedSetter as Function1<Any?, Unit>
                // Each changed check records its value in a slot of its own, so the same
                // controller is checked again to guard the third remembered callback.
                val callbacksChangedAgain = composer.changedInstance(callbacks)
                var selectAction = composer.rememberedValue()
                if (callbacksChangedAgain || selectAction === empty) {
                    selectAction = ControllerCallback(callbacks, 0)
                    composer.updateRememberedValue(selectAction)
                }
                ReferralFormStep(
                    uiState, viewModel, onFirst, onExpandedChange, selectAction as Function1<Any?, Unit>,
                    composer, 0
                )
                // Every startReplaceGroup must be matched before leaving the branch, or the
                // composer's group structure breaks.
                composer.endReplaceGroup()
            }
            1 -> {
                composer.startReplaceGroup(-245330437)
                val callbacksChanged = composer.changedInstance(callbacks)
                var action = composer.rememberedValue()
                if (callbacksChanged || action === empty) {
                    action = g5.k_2(callbacks, 3)
                    composer.updateRememberedValue(action)
                }
                ReferralReviewStep(uiState, action as Function0<Unit>, composer, 0)
                composer.endReplaceGroup()
            }
            2 -> {
                composer.startReplaceGroup(-245327517)
                val callbacksChanged = composer.changedInstance(callbacks)
                var action = composer.rememberedValue()
                if (callbacksChanged || action === empty) {
                    action = g5.k_2(callbacks, 4)
                    composer.updateRememberedValue(action)
                }
                ReferralConfirmStep(uiState, viewModel, action as Function0<Unit>, composer, 0)
                composer.endReplaceGroup()
            }
            3 -> {
                composer.startReplaceGroup(-245324424)
                val callbacksChanged = composer.changedInstance(callbacks)
                var action = composer.rememberedValue()
                if (callbacksChanged || action === empty) {
                    action = ControllerCallback(callbacks, 1)
                    composer.updateRememberedValue(action)
                }
                ReferralDoneStep(uiState, viewModel, action as Function1<Any?, Unit>, composer, 0)
                composer.endReplaceGroup()
            }
            else -> {
                // The group is still opened and closed before throwing, so the group structure
                // stays balanced; only an ordinal above 3 reaches here.
                composer.startReplaceGroup(-245336426)
                composer.endReplaceGroup()
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
