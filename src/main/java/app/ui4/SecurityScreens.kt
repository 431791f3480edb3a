/*
 * Builds the security screen and its check-up card. SecurityScreen reads the stored biometric flag
 * and username, keeps the password fields and a busy flag in remembered state, and passes them to
 * SecurityContent under a titled header. SecuritySettingsList builds label, on-flag and click
 * triples from preferences and from two statuses loaded once in a coroutine. It then shows them in
 * a card together with the number of entries that are on.
 */
@file:JvmName("CareScreens")
@file:JvmMultifileClass

package app.ui4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import app.api.DurationFormat
import app.api.Translations2

// The security screen (route "security") and its check-up card, parts of the CareScreens file
// facade, which the first commit holds in CareScreens.kt.

/**
 * Security check-up card: lists the security settings with whether each is on,
 * and counts how many are on.
 */
@Composable
fun SecuritySettingsList(
    model: AuthViewModel,
    fingerprintOn: Boolean,
    fingerprintAvailable: Boolean,
    onTwoStep: () -> Unit,
) {
    // Both statuses start as null, meaning not yet known, and their rows are left out of the list
    // until a value is set.
    val twoStepOn = remember { mutableStateOf<Boolean?>(null) }
    val emailOn = remember { mutableStateOf<Boolean?>(null) }
    // Because the key is Unit, the load runs once when the card enters composition and not on each
    // recomposition.
    LaunchedEffect(Unit) { loadSecurityStatus(twoStepOn, emailOn) }
    val items = buildList<Triple<String, Boolean, (() -> Unit)?>> {
        // The app-lock row always counts as on, and its minutes default to 30 when the preference
        // is absent.
        add(
            Triple(
                "${Translations2.translate("App lock after")} " +
                    DurationFormat.formatMinutes(model.appPrefs.prefs.getInt("autolock_minutes", 30)),
                true,
                null,
            )
        )
        if (fingerprintAvailable) add(Triple(Translations2.translate("Fingerprint unlock"), fingerprintOn, null))
        add(
            Triple(
                "${Translations2.translate("Password asked after")} " +
                    DurationFormat.formatMinutes(model.appPrefs.getPasswordCheckMinutes()),
                true,
                null,
            )
        )
        // Two-step sign-in is the only row given a click handler.
        twoStepOn.value?.let { add(Triple(Translations2.translate("Two-step sign-in"), it, onTwoStep)) }
        emailOn.value?.let { add(Triple(Translations2.translate("Recovery email"), it, null)) }
    }
    // For example, with fingerprint available but off, two-step loaded as true and the email
    // status still unknown, the four rows give enabledCount 3.
    val enabledCount = items.count { it.second }
    selectableCard(Translations2.translate("Security check-up")) {
        ProtectionListSection(enabledCount, items, emailOn)(this, currentComposer, 0)
    }
}

@Composable
fun SecurityScreen(model: AuthViewModel, onBack: () -> Unit, onManage: () -> Unit) {
    val activity = LocalContext.current as FragmentActivity
    val currentPassword = remember { mutableStateOf("") }
    val newPassword = remember { mutableStateOf("") }
    val confirmPassword = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    // The stored flag only seeds the state once, so later preference changes do not update it
    // while the screen stays in composition.
    val biometricOn = remember { mutableStateOf(model.appPrefs.prefs.getBoolean("biometric", false)) }
    // A missing username becomes an empty string.
    val username = model.appPrefs.prefs.getString("user", null) ?: ""
    TitledScreen(Translations2.translate("Security"), onBack) {
        SecurityContent(
            model,
            activity,
            onManage,
            biometricOn,
            username,
            currentPassword,
            busy,
            newPassword,
            confirmPassword,
        )
    }
}

