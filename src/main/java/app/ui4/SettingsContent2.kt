/*
 * Lays out the full settings screen as a sequence of titled section cards: Security,
 * Notifications, Appearance, Language and About. It holds the state and dependencies for every
 * section and forwards each one to the sections that use it. Only the security section is built as
 * a SecuritySettings object passed as content, while the others are composed in trailing lambdas.
 * The MutableState values come from the caller, so changes made in one section are visible to
 * whoever owns that state.
 */
package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.api.Correction
import app.api.humanize
import app.api.translate
import app.host.DialogHost
import app.icons.correctedIcon
import app.records.RecordRepository
import securestore.SecureStorage

/**
 * Takes the same inputs as SecuritySettings, plus notificationsEnabled, which only the
 * notifications section uses.
 */
class SettingsSections(
    private val unlockEnabled: Boolean,
    private val settings: DialogHost,
    private val authState: SecureStorage,
    private val viewModel: ResetCodeViewModel,
    private val onNavigate: (String) -> Unit,
    private val biometricEnabled: MutableState<Boolean>,
    private val lockDelay: MutableState<Int>,
    private val passwordDelay: MutableState<Int>,
    private val privacyMode: MutableState<Boolean>,
    private val notificationsEnabled: MutableState<Boolean>,
) : (@Composable (ColumnScope) -> Unit) {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // SecuritySettings is itself a composable function of ColumnScope, so it can be passed
        // directly as the card's content argument.
        SectionCard(
            translate("Security"),
            content = SecuritySettings(
                unlockEnabled,
                settings,
                authState,
                viewModel,
                onNavigate,
                biometricEnabled,
                lockDelay,
                passwordDelay,
                privacyMode,
            ),
        )
        // The notifications section gets the secure store, the host, the navigation callback and
        // its own toggle state.
        SectionCard(translate("Notifications")) {
            NotificationSettings(authState, settings, onNavigate, notificationsEnabled)
        }
        // The Appearance, Language and About sections receive the view model, and only About also
        // gets the navigation callback.
        SectionCard(translate("Appearance")) {
            AppearanceSettings(viewModel)
        }
        SectionCard(translate("Language")) {
            LanguageSettings(viewModel)
        }
        SectionCard(translate("About")) {
            AboutSettings(viewModel, onNavigate)
        }
    }

}
