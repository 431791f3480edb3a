package app.ui4

import androidx.compose.runtime.MutableState

// Content of the referral AnimatedContent: picks the screen for the current step and
// remembers the callbacks it needs.
class AnimatedStateContent(
    private val uiState: ReferralState,
    private val viewModel: SessionViewModel,
    private val callbacks: g5.z_2,
    private val expanded: MutableState<Boolean>,
) : Function4<u.m_2, ReferralStep, f1.s_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(AnimatedContent: u.m_2, t: ReferralStep, composer: f1.s_2, changed: Int) {
        // Dispatches on the ordinal, so reordering the ReferralStep constants changes which screen
        // each step shows.
        val ordinal = t.ordinal
        val empty = f1.n_2.a
        when (ordinal) {
            0 -> {
                composer.a0(-245335151)
                // A callback is built and passed to k0 only when h reports a change or P returned
                // the empty value; otherwise the value P returned is used as is.
                val callbacksChanged = composer.h(callbacks)
                var firstAction = composer.P()
                if (callbacksChanged || firstAction === empty) {
                    firstAction = g5.k_2(callbacks, 2)
                    composer.k0(firstAction)
                }
                val onFirst = firstAction as Function0<Unit>
                val expandedChanged = composer.f(expanded)
                var expandedSetter = composer.P()
                if (expandedChanged || expandedSetter === empty) {
                    expandedSetter = StateSetter(expanded, 13)
                    composer.k0(expandedSetter)
                }
                val onExpandedChange = expandedSetter as Function1<Any?, Unit>
                // Checked again instead of reusing callbacksChanged, keeping one h call per stored
                // value.
                val callbacksChangedAgain = composer.h(callbacks)
                var selectAction = composer.P()
                if (callbacksChangedAgain || selectAction === empty) {
                    selectAction = ControllerCallback(callbacks, 0)
                    composer.k0(selectAction)
                }
                ReferralFormStep(
                    uiState, viewModel, onFirst, onExpandedChange, selectAction as Function1<Any?, Unit>,
                    composer, 0
                )
                // Every a0 opened in a branch is closed by p(false) before the branch ends.
                composer.p(false)
            }
            1 -> {
                composer.a0(-245330437)
                val callbacksChanged = composer.h(callbacks)
                var action = composer.P()
                if (callbacksChanged || action === empty) {
                    action = g5.k_2(callbacks, 3)
                    composer.k0(action)
                }
                ReferralReviewStep(uiState, action as Function0<Unit>, composer, 0)
                composer.p(false)
            }
            2 -> {
                composer.a0(-245327517)
                val callbacksChanged = composer.h(callbacks)
                var action = composer.P()
                if (callbacksChanged || action === empty) {
                    action = g5.k_2(callbacks, 4)
                    composer.k0(action)
                }
                ReferralConfirmStep(uiState, viewModel, action as Function0<Unit>, composer, 0)
                composer.p(false)
            }
            3 -> {
                composer.a0(-245324424)
                val callbacksChanged = composer.h(callbacks)
                var action = composer.P()
                if (callbacksChanged || action === empty) {
                    action = ControllerCallback(callbacks, 1)
                    composer.k0(action)
                }
                ReferralDoneStep(uiState, viewModel, action as Function1<Any?, Unit>, composer, 0)
                composer.p(false)
            }
            else -> {
                // An unknown ordinal still closes its a0 group before throwing, so a0 and p stay
                // paired.
                composer.a0(-245336426)
                composer.p(false)
                throw NoWhenBranchMatchedException()
            }
        }
    }
}
