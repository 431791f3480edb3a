package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import app.api.Translations2.translate

// The screens the Me tab's routes open (SignedInApp.RouteScreen): each puts the code's own parts
// under a title with a way back.

/** A route's frame: back, the title, and the content scrolling under it. */
@Composable
fun RouteFrame(title: String, onBack: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        TextButton(onClick = onBack) { Text(translate("Back")) }
        Text(translate(title), style = MaterialTheme.typography.headlineSmall)
        content()
    }
}

/** Settings: security (J17-J20), theme and text size, language (J36), and about the app (J52). */
@Composable
fun SettingsScreen(viewModel: AuthViewModel, onBack: () -> Unit, onNavigate: (String) -> Unit) = RouteFrame("Settings", onBack) {
    SecuritySettingsCard(viewModel, onNavigate)
    selectableCard(translate("Appearance"), displaySectionContent(viewModel))
    selectableCard(translate("Language"), languageSectionContent(viewModel))
    // About: the version and server, and the update check (J52).
    selectableCard(translate("About")) { AboutSettings(viewModel, onNavigate) }
}

/** Consent choices (J29): each purpose's text, and giving or withdrawing it; the record reloads after a change. */
@Composable
fun ConsentScreen(state: ReferralState, patientId: String, onBack: () -> Unit) = RouteFrame("Consent choices", onBack) {
    showConsentScreen(patientId, state.consents.data, state.consents.error, state.consents.action)
}

/**
 * My details (J30): the member ID card with copy and share, the record's details, "Something wrong?"
 * (J32) and the way to edit the contact details (J31).
 */
@Composable
fun DetailsScreen(state: ReferralState, onNavigate: (String) -> Unit, onBack: () -> Unit) = RouteFrame("My details", onBack) {
    val patient = state.consentState.data
    ErrorText(state.consentState.error)
    if (patient == null) return@RouteFrame loadingIndicator()
    val context = LocalContext.current
    val copied = remember { mutableStateOf(false) }
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    Card(Modifier.fillMaxWidth()) {
        UniqueNumberScreen(Color.White, patient.med21Id, patient.fullName, clipboard, context, copied).invoke()
    }
    selectableCard(translate("My details")) { PersonalDetailsCard(patient, 1)(this, currentComposer, 0) }
    TextButton(onClick = { onNavigate("editdetails") }) { Text(translate("Edit my contact details")) }
    showProblemReport(patient.id)
}
