/*
 * Supplies the content of composable navigation routes, one destination per mode. Each mode
 * remembers its navigation callbacks in the Composer, keyed on the NavHostController, and then
 * calls one screen composable. The remember steps rebuild a callback only when the key changed or
 * nothing was stored yet. Mode 0 shows tips, 1 the referral form, 2 the details, 3 the intro, and
 * any other mode the result screen or a loading indicator.
 */
package app.ui4

import actions.StateAction
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import api.ReferralResponse
import navigation.NavAction

/**
 * mode must be fixed per instance, because each mode reads a different sequence of remembered
 * slots.
 */
class RouteComposable(
    @JvmField val owner: ReferralState,
    @JvmField val navKey: NavHostController,
    @JvmField val mode: Int
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Any> {

    /**
     * This constructor always builds the intro route (mode 3).
     */
    constructor(navKey: NavHostController, owner: ReferralState) : this(owner, navKey, 3)

    override fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry, p3: Composer, p4: Int): Any {
        val entry = p2
        val s = p3
        val navKey = navKey
        when (this.mode) {
            0 -> {
                // A null response yields an empty tips list, so TipsScreen still composes.
                val response = owner.screen.result as ReferralResponse?
                val hl = response?.tips ?: emptyList<Any?>()
                val bundle = entry.arguments
                // tip is null when the entry has no arguments or no "tip" key.
                val tip = bundle?.getString("tip")
                val changed = s.changed(navKey)
                var rememberedValue = s.rememberedValue()
                // The Composer.Empty check covers the first composition, when nothing has been
                // stored yet.
                if (changed || rememberedValue === Composer.Empty) {
                    rememberedValue = NavAction(navKey, 21)
                    s.updateRememberedValue(rememberedValue)
                }
                TipsScreen(hl as List<*>, tip, rememberedValue as Function0<Unit>, s, 0)
            }
            1 -> {
                val changed = s.changed(navKey)
                var rememberedValue = s.rememberedValue()
                if (changed || rememberedValue === Composer.Empty) {
                    rememberedValue = NavAction(navKey, 14)
                    s.updateRememberedValue(rememberedValue)
                }
                val onBack = rememberedValue as Function0<Unit>
                // Remembered slots are read in call order, so these two remember steps must stay
                // in this sequence across recompositions.
                val changed1 = s.changed(navKey)
                var rememberedValue1 = s.rememberedValue()
                if (changed1 || rememberedValue1 === Composer.Empty) {
                    rememberedValue1 = NavCallback(navKey, 4)
                    s.updateRememberedValue(rememberedValue1)
                }
                ReferralFormScreen(
                    owner,
                    onBack,
                    rememberedValue1 as Function1<String?, Unit>,
                    s,
                    0
                )
            }
            2 -> {
                val changed = s.changed(navKey)
                var rememberedValue = s.rememberedValue()
                if (changed || rememberedValue === Composer.Empty) {
                    rememberedValue = NavAction(navKey, 15)
                    s.updateRememberedValue(rememberedValue)
                }
                ReferralDetailsScreen(owner, rememberedValue as Function0<Unit>, s, 0)
            }
            3 -> {
                val changed = s.changed(navKey)
                var rememberedValue = s.rememberedValue()
                if (changed || rememberedValue === Composer.Empty) {
                    rememberedValue = NavAction(navKey, 28)
                    s.updateRememberedValue(rememberedValue)
                }
                val navigateUpTo = rememberedValue as Function0<Unit>
                // This callback is keyed on owner, not on the controller, because only the
                // ReferralState is captured.
                val changed1 = s.changed(owner)
                var rememberedValue1 = s.rememberedValue()
                if (changed1 || rememberedValue1 === Composer.Empty) {
                    rememberedValue1 = StateAction(2, owner)
                    s.updateRememberedValue(rememberedValue1)
                }
                ReferralIntroScreen(
                    navigateUpTo,
                    rememberedValue1 as Function0<Unit>,
                    s,
                    0
                )
            }
            else -> {
                val screen = owner.screen
                val response = screen.result as ReferralResponse?
                val a1 = Unit
                // shown stays null exactly when no response is available.
                val shown: Unit?
                if (response == null) {
                    // Separate group keys let the Composer tell the empty branch apart from the
                    // branch that shows the result screen.
                    s.startReplaceGroup(2116345670)
                    s.endReplaceGroup()
                    shown = null
                } else {
                    s.startReplaceGroup(2116345671)
                    val changed = s.changed(navKey)
                    var rememberedValue = s.rememberedValue()
                    if (changed || rememberedValue === Composer.Empty) {
                        rememberedValue = NavAction(navKey, 24)
                        s.updateRememberedValue(rememberedValue)
                    }
                    ReferralResultScreen(
                        response,
                        rememberedValue as Function0<Unit>,
                        screen.onComplete as Function0<Unit>,
                        s,
                        0
                    )
                    s.endReplaceGroup()
                    shown = a1
                }
                // The loading indicator stands in until a response is available.
                if (shown == null) {
                    // While result is null the loading indicator composes in its own group. Once a
                    // response arrives an empty group replaces it.
                    s.startReplaceGroup(-70274105)
                    LoadingIndicator(0, 1, s, null)
                    s.endReplaceGroup()
                } else {
                    s.startReplaceGroup(-70278693)
                    s.endReplaceGroup()
                }
                // This branch returns on its own; every other mode falls through to the final
                // Unit.
                return a1
            }
        }
        return Unit
    }
}
