package app.ui4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.api.CurrentUser
import app.api.Patient
import app.api.ProgrammeCatalogue
import app.api.Translations2.translate

// The parts of the Me tab (AccountScreen): who is signed in, and the rows that open the routes.
// The first commit holds the "My health" rows in compiled form (screens/ScreenContent's menuGroup),
// over another state type; these rows open the same routes with the same texts.

/** The patient's name and member ID, or the account's name while the record loads. */
@Composable
fun ProfileHeader(patient: Patient?, account: CurrentUser?, reload: () -> Unit) = selectableCard(
    patient?.fullName ?: account?.fullName ?: "\u2026",
) {
    if (patient != null) Text(translate("MED21 member") + " \u00b7 " + patient.med21Id, color = MaterialTheme.colorScheme.primary)
    if (account != null) Text(translate("Signed in as") + " " + account.username, style = MaterialTheme.typography.bodySmall)
    else TextButton(onClick = reload) { Text(translate("Try again")) }
}

/** Where the record comes from; opens the profile. */
@Composable
fun ProfileOrigin(patient: Patient?, account: CurrentUser?, onOpen: () -> Unit) {
    val organisation = patient?.organisationName ?: return
    selectableCard {
        infoMessage(translate("Your record was registered by") + " " + organisation + ".")
        TextButton(onClick = onOpen) { Text(translate("My profile and photo")) }
    }
}

/** "My health": the record, the health profile and the rest of the patient's own things. */
@Composable
fun HealthLinks(onNavigate: (String) -> Unit, patient: Patient?, state: ReferralState) {
    val consents = state.consents.data
    MenuRow("My details", "Your record and MED21 member ID") { onNavigate("details") }
    MenuRow("Health profile", "Blood group, allergies, conditions, medicines") { onNavigate("healthprofile") }
    MenuRow("My health timeline", "Readings, visits, referrals and documents in one list") { onNavigate("timeline") }
    MenuRow("My programmes", patient?.programmes?.takeIf { it.isNotEmpty() }?.joinToString(", ", transform = ProgrammeCatalogue::programmeName) ?: "Choose what you want help with") {
        onNavigate("programmes")
    }
    MenuRow("My medicines", "Reminders at the times you take them") { onNavigate("medicines") }
    MenuRow(
        "Consent choices",
        // Not loaded yet shows an ellipsis.
        if (consents == null) "\u2026" else "${consents.values.count { it.valid }} of ${consents.size} given",
    ) { onNavigate("consent") }
}

/** "Tools": the daily reminder, the health passport and questions for the next visit. */
@Composable
fun ToolLinks(onNavigate: (String) -> Unit, auth: AuthViewModel) {
    MenuRow("Daily reminder", if (auth.appPrefs.isReminderOn()) "On" else "Off") { onNavigate("reminders") }
    MenuRow("Health passport", "Show your record at a clinic") { onNavigate("passport") }
    MenuRow("Questions for my next visit", "Write down what you want to ask") { onNavigate("questions") }
}

/** "Account": settings, security, two-step sign-in and the app's terms. */
@Composable
fun AccountLinks(onNavigate: (String) -> Unit) {
    MenuRow("Settings", "Language, theme and text size") { onNavigate("settings") }
    MenuRow("Security", "Password, fingerprint and sign-in code") { onNavigate("security") }
    MenuRow("Two-step sign-in", "Ask for a code from an authenticator app after your password") { onNavigate("twofactor") }
    MenuRow("Privacy", "What MED21 keeps and who sees it") { onNavigate("privacy") }
}

@Composable
private fun MenuRow(title: String, text: String, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 6.dp)) {
        Text(translate(title), style = MaterialTheme.typography.titleSmall)
        Text(translate(text), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }
    HorizontalDivider()
}
