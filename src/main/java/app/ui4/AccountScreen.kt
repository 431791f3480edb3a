/*
 * Builds the account tab as one scrolling column: a profile header, a profile-origin banner, three
 * titled settings groups, a sign-out button and a version line. Patient and current-user slices
 * are read from the ReferralState and passed down, and every navigation goes back out through
 * onNavigate as a route string such as "profile". SettingsGroup gives each group an uppercase
 * title above a selectable card. Sign-out runs only through the confirmation dialog, which a local
 * remembered flag opens and closes.
 */
@file:JvmName("CareScreens")
@file:JvmMultifileClass

package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun AccountScreen(
    state: ReferralState,
    auth: AuthViewModel,
    onNavigate: (String) -> Unit,
) {
    // The patient data is shared by the header, the origin banner and the health links, while
    // identity gives the header both its data and its action.
    val consent = state.patientState
    val identity = state.currentUserState
    val patient = consent.data

    // Closing the dialog before signOut keeps it from reappearing if this screen recomposes.
    var showSignOut by remember { mutableStateOf(false) }
    // The dialog exists only while the flag is true. Dismissing it just clears the flag and never
    // calls signOut.
    if (showSignOut) {
        confirmDialog(
            title = "Sign out?",
            message = "This removes your session and PIN from this phone. You will need your password to sign in again.",
            confirmLabel = "Sign out",
            onConfirm = {
                showSignOut = false
                auth.signOut()
            },
            onDismiss = { showSignOut = false },
        )
    }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        ProfileHeader(patient, identity.data, identity.action)

        // profile source banner
        ProfileOrigin(patient, identity.data, { onNavigate("profile") })

        SettingsGroup("My health") {
            HealthLinks(onNavigate, patient, state)
        }

        SettingsGroup("Tools") {
            ToolLinks(onNavigate, auth)
        }

        SettingsGroup("Account") {
            AccountLinks(onNavigate)
        }

        // This button only opens the dialog, and auth.signOut runs from onConfirm above.
        OutlinedButton(
            onClick = { showSignOut = true },
            modifier = Modifier.fillMaxWidth().height(52.dp),
            shape = MaterialTheme.shapes.small,
        ) { Text("Sign out") }
        // The version is a literal string here.
        Text(
            text = "MED21 1.2.0",
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
@Composable
fun SettingsGroup(
    title: String,
    content: @Composable () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // Uppercasing affects display only, so "My health" shows as MY HEALTH.
        Text(
            text = title.uppercase(),
            modifier = Modifier.padding(start = 4.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )
        // All of a group's content goes inside this one card.
        selectableCard { content() }
    }
}
