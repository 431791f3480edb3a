/*
 * Renders the security part of settings as the body of a column, with these controls: a
 * fingerprint-or-face toggle, two delay pickers, a lock button, a privacy toggle and a PIN link.
 * Each control reads its current value from a MutableState passed in by the caller and writes
 * changes through SecureStorage. Privacy mode and the password delay also set their state here
 * before storing it. The password picker's choices are filtered by lockDelay, so a new lock delay
 * recomposes that picker with a narrower list.
 */
package app.ui4

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import app.api.DurationFormat.formatMinutes
import app.api.DurationFormat.longChoices
import app.api.DurationFormat.minuteChoices
import app.api.Translations2.translate
import securestore.SecureStorage

/**
 * The unchecked casts are those of minuteChoices and longChoices to List<Int> below.
 */
@Suppress("UNCHECKED_CAST")
class SecuritySettings(
    private val unlockEnabled: Boolean,
    private val settings: FragmentActivity,
    private val authState: SecureStorage,
    private val viewModel: AuthViewModel,
    private val onNavigate: (String) -> Unit,
    private val biometricEnabled: MutableState<Boolean>,
    private val lockDelay: MutableState<Int>,
    private val passwordDelay: MutableState<Int>,
    private val privacyMode: MutableState<Boolean>,
) : (@Composable (ColumnScope) -> Unit) {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // unlockEnabled picks the subtitle, and when it is false the subtitle tells the user to
        // enroll a fingerprint or face first.
        val subtitle = if (unlockEnabled) "Unlock MED21 without typing your PIN" else "Set up a fingerprint or face in your phone's settings first"
        // The switch shows on only when both the saved preference and unlockEnabled are true, so a
        // saved true still displays as off while unlockEnabled is false.
        ToggleRow("Fingerprint or face unlock", subtitle, biometricEnabled.value && unlockEnabled, { checked ->
            enableBiometricUnlock(checked, unlockEnabled, settings, authState, biometricEnabled)
        })
        HorizontalDivider()
        // Each choice is paired with its formatted label, and lockDelay.value selects the current
        // one.
        OptionPicker(translate("Lock the app after"), (minuteChoices as List<Int>).map {
            it to formatMinutes(it)
        }, lockDelay.value, { minutes ->
            authState.setLockDelay(minutes, lockDelay, passwordDelay)
        })
        Text(
            translate("After this, your fingerprint or face opens MED21 (or your password)."),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        HorizontalDivider()
        // Only long choices strictly greater than the current lock delay are offered: with a lock
        // delay of 5, a choice of 5 is dropped and 10 is kept. The current passwordDelay may then
        // match none of the listed options.
        OptionPicker(translate("Ask for my password after"), (longChoices as List<Int>).filter {
            it > lockDelay.value
        }.map {
            it to formatMinutes(it)
        }, passwordDelay.value, { minutes ->
            passwordDelay.value = minutes
            authState.setPasswordDelay(minutes)
        })
        Text(
            translate("After a longer time away, or if the phone restarts after that long, MED21 asks for your account password. This keeps your record safe if the phone is lost."),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        HorizontalDivider()
        // Method reference to lockNow on the view model, called on each click.
        TextButton(onClick = viewModel::lockNow) {
            Text("Lock now")
        }
        HorizontalDivider()
        ToggleRow("Privacy mode", "Hide your reading values on Home until you tap them", privacyMode.value, { on ->
            privacyMode.value = on
            authState.setPrivacyMode(on)
        })
        HorizontalDivider()
        // "pin" is the route string handed to the caller's navigation callback.
        TextButton(onClick = { onNavigate("pin") }) {
            Text("Change PIN")
        }
    }

}
