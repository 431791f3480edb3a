@file:JvmName("CareScreens")
@file:JvmMultifileClass

package app.ui4

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.api.NudgeBuilder
import app.api.ScoreCalculator
import app.api.Translations2.translate
import org.json.JSONObject

/**
 * Home's card that asks the coach: ScreenLambdas kind 6 in the compiled form, whose click
 * (`b1.u4_2(navigate, 7)`) opens a route the code does not name; here it is `coach`.
 */
@Composable
fun CoachCard(onClick: () -> Unit) = selectableCard {
    TextButton(onClick = onClick) { Text(translate("What should I focus on this week?")) }
}

/**
 * The coach's answer (CoachSection's body): every suggestion NudgeBuilder has for now,
 * where Home's "Suggested for you" shows the first two to act on; or praise when there is none.
 * Suggestions the patient rested for a week stay out, as on Home, from the same pref `coach`.
 */
@Composable
fun ReferralCoachBody(state: ReferralState, vm: AuthViewModel, onBack: () -> Unit) {
    val nudges = remember(state.readingsState.data, state.followUpsState.data, state.patientState.data) {
        val memory = ScoreCalculator(runCatching { JSONObject(vm.appPrefs.getSecureString("coach") ?: "{}") }.getOrDefault(JSONObject()))
        NudgeBuilder.buildNudges(state.coachInput(vm), memory, Int.MAX_VALUE)
    }
    TextButton(onClick = onBack) { Text(translate("Back")) }
    Text(translate("What should I focus on this week?"), style = MaterialTheme.typography.headlineSmall)
    if (nudges.isEmpty()) {
        infoMessage(translate("You're keeping up well. Keep adding your readings and ticking your habits, and I'll suggest what to focus on."))
    } else {
        infoMessage(translate("Based on what you've done recently, here is what I'd suggest:"))
        nudges.forEach { selectableCard { Text(it.text) } }
    }
}
