package app.ui4

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.biometric.BiometricManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import app.api.ApiService
import app.api.Translations2.translate
import app.ui.AuthButtonLabel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import repository.AccountRepository
import securestore.SecureStorage

/** The colour of a warning beside its text (the recovery codes). */
val WarningColor = Color(0xFFF9A825)

/** A screen with its title and a way back, its content scrolling below. */
@Composable
fun TitledScreen(title: String, onBack: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        TextButton(onClick = onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
            Text(translate("Back"))
        }
        Text(title, style = MaterialTheme.typography.headlineSmall)
        content()
    }
}

/** A switch with its title and a line under it. */
@Composable
fun ToggleRow(title: String, subtitle: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(Modifier.fillMaxWidth().toggleable(checked, onValueChange = onChange), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(translate(title), style = MaterialTheme.typography.bodyLarge)
            Text(translate(subtitle), style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        Switch(checked, null)
    }
}

/** The screen's main button by its label, as the two-step set-up calls it. */
@Composable
fun actionButton(label: String, onClick: () -> Unit, enabled: Boolean = true, loading: Boolean = false) =
    ActionButton(translate(label), onClick, enabled, loading)

/**
 * The check-up's two protections kept on the server: two-step sign-in and a recovery e-mail. One
 * that cannot be loaded stays unknown (null), and its row is left out.
 */
suspend fun loadSecurityStatus(twoStepOn: MutableState<Boolean?>, emailOn: MutableState<Boolean?>) {
    runCatching { ApiService.instance.getMfaStatus() }.onSuccess { twoStepOn.value = it.enabled }
    runCatching { ApiService.instance.getEmail() }.onSuccess { emailOn.value = it.isNotBlank() }
}

/**
 * The security screen's content: the check-up, "Lock MED21 now", the password change and the
 * recovery e-mail with e-mail copies of notifications.
 */
@Composable
fun SecurityContent(
    model: AuthViewModel,
    activity: FragmentActivity,
    onManage: () -> Unit,
    biometricOn: MutableState<Boolean>,
    username: String,
    currentPassword: MutableState<String>,
    busy: MutableState<Boolean>,
    newPassword: MutableState<String>,
    confirmPassword: MutableState<String>,
) {
    val fingerprintAvailable = BiometricManager.from(activity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) ==
        BiometricManager.BIOMETRIC_SUCCESS
    SecuritySettingsList(model, biometricOn.value, fingerprintAvailable, onManage)
    // ActionButtonContent index 7 (TextButtonContent's).
    TextButton(onClick = model::lockNow) { ActionButtonContent(7)(this, currentComposer, 0) }
    val passwordChanged = remember { mutableStateOf(false) }
    selectableCard(translate("Password")) {
        ChangePasswordContent(username, model, currentPassword, passwordChanged, newPassword, confirmPassword)(this, currentComposer, 0)
    }
    selectableCard(translate("Recovery email")) { RecoveryEmailSection(busy) }
}

/** The recovery e-mail: the address, the code mailed to a new one, and e-mail copies of notifications. */
@Composable
private fun ColumnScope.RecoveryEmailSection(busy: MutableState<Boolean>) {
    val scope = rememberCoroutineScope()
    val email = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    // The address saved and waiting for its code, and the one the server has confirmed.
    val savedEmail = remember { mutableStateOf<String?>(null) }
    val confirmedEmail = remember { mutableStateOf<String?>(null) }
    val notifications = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        runCatching {
            val current = ApiService.instance.getEmail()
            email.value = current
            savedEmail.value = current
            confirmedEmail.value = current
            notifications.value = ApiService.instance.getEmailNotifications()
        }
    }
    RecoveryEmailContent(scope, email, error, busy, savedEmail, notifications)(this, currentComposer, 0)
    val waiting = savedEmail.value
    if (!waiting.isNullOrBlank() && waiting != confirmedEmail.value) {
        EmailCodeStep(scope, waiting, confirmedEmail, error)
    }
}

/** The 6-digit code mailed to [address]; confirmed, the address becomes the recovery e-mail. */
@Composable
private fun EmailCodeStep(scope: CoroutineScope, address: String, confirmedEmail: MutableState<String?>, error: MutableState<String?>) {
    val code = remember { mutableStateOf("") }
    val sending = remember { mutableStateOf(false) }
    infoMessage("We sent a 6-digit code to $address. It may take a minute.")
    OutlinedTextField(
        code.value, { code.value = it }, Modifier.fillMaxWidth(),
        label = { Text("6-digit code") },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
    )
    ActionButton("Confirm", {
        sending.value = true
        scope.launch {
            try {
                AccountRepository.confirmCode(code.value)
                error.value = null
                confirmedEmail.value = address
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error.value = e.message
            } finally {
                sending.value = false
            }
        }
    }, code.value.trim().length == 6, sending.value)
    TextButton(onClick = {
        scope.launch { runCatching { AccountRepository.sendCode(address) }.onFailure { error.value = it.message } }
    }) { Text("Send it again") }
}

/** The route "twofactor": two-step sign-in with an authenticator app, set up or turned off. */
@Composable
fun TwoFactorScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val enabled = remember { mutableStateOf(false) }
    val setupState = remember { mutableStateOf<Pair<String, String>?>(null) }
    val codeInput = remember { mutableStateOf("") }
    val recoveryCodes = remember { mutableStateOf<List<String>?>(null) }
    val message = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        runCatching { ApiService.instance.getMfaStatus() }
            .onSuccess { enabled.value = it.enabled }
            .onFailure { message.value = it.message }
    }
    TitledScreen(translate("Two-step sign-in"), onBack) {
        when {
            recoveryCodes.value != null -> RecoveryCodesContent(context, scope, recoveryCodes, setupState, codeInput, message, enabled)
            setupState.value != null -> AuthenticatorSetupContent(context, scope, setupState, message, codeInput, loading, recoveryCodes)
            enabled.value -> {
                infoMessage(translate("Ask for a code from an authenticator app after your password") + ": " + translate("On"))
                // Its label is AuthButtonLabel id 4 (AuthFlowContent's in the first commit).
                OutlinedButton(onClick = {
                    scope.launch {
                        runCatching { ApiService.instance.disableMfa() }
                            .onSuccess { enabled.value = it.enabled; message.value = null }
                            .onFailure { message.value = it.message }
                    }
                }) { AuthButtonLabel(4)(this, currentComposer, 0) }
            }
            else -> {
                infoMessage(translate("Ask for a code from an authenticator app after your password"))
                actionButton("Set up", {
                    scope.launch {
                        runCatching { ApiService.instance.setupMfa() }
                            .onSuccess { setupState.value = it; message.value = null }
                            .onFailure { message.value = it.message }
                    }
                })
            }
        }
        message.value?.let { infoMessage(it) }
    }
}

/** Hands the otpauth link to the authenticator app on the phone. */
fun openAuthenticator(context: Context, uri: String, message: MutableState<String?>) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    } catch (e: ActivityNotFoundException) {
        message.value = "No authenticator app on this phone. Enter the key below in one."
    }
}

fun copyToClipboard(context: Context, text: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("MED21", text))
    Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show()
}

/** Confirm: the authenticator's code turns two-step sign-in on; the server answers with the recovery codes. */
fun confirmTwoFactorCode(
    codeInput: MutableState<String>,
    recoveryCodes: MutableState<List<String>?>,
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    message: MutableState<String?>,
) {
    loading.value = true
    scope.launch {
        try {
            recoveryCodes.value = ApiService.instance.confirmMfa(codeInput.value)
            message.value = null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            message.value = e.message
        } finally {
            loading.value = false
        }
    }
}

/** Done, once the recovery codes are saved: the set-up is over and two-step sign-in is on. */
@Suppress("UNUSED_PARAMETER")
fun finishTwoFactorSetup(
    recoveryCodes: MutableState<List<String>?>,
    setupState: MutableState<Pair<String, String>?>,
    codeInput: MutableState<String>,
    scope: CoroutineScope,
    message: MutableState<String?>,
    twoFactorEnabled: MutableState<Boolean>,
) {
    recoveryCodes.value = null
    setupState.value = null
    codeInput.value = ""
    message.value = null
    twoFactorEnabled.value = true
}

/** The settings screen's security section. */
@Composable
fun SecuritySettingsCard(viewModel: AuthViewModel, onNavigate: (String) -> Unit) {
    val activity = LocalContext.current as FragmentActivity
    val storage: SecureStorage = viewModel.appPrefs
    val unlockEnabled = BiometricManager.from(activity).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) ==
        BiometricManager.BIOMETRIC_SUCCESS
    val biometricEnabled = remember { mutableStateOf(storage.prefs.getBoolean("biometric", false)) }
    val lockDelay = remember { mutableStateOf(storage.prefs.getInt("autolock_minutes", 30)) }
    val passwordDelay = remember { mutableStateOf(storage.getPasswordCheckMinutes()) }
    val privacyMode = remember { mutableStateOf(storage.prefs.getBoolean("privacy_mode", false)) }
    selectableCard(translate("Security")) {
        SecuritySettings(unlockEnabled, activity, storage, viewModel, onNavigate, biometricEnabled, lockDelay, passwordDelay, privacyMode)(this)
    }
}

/** The fingerprint switch: turning it on asks for a finger first (BiometricUnlockHandler). */
fun enableBiometricUnlock(checked: Boolean, unlockEnabled: Boolean, activity: FragmentActivity, storage: SecureStorage, biometricEnabled: MutableState<Boolean>) {
    FingerprintUnlockToggle(unlockEnabled, activity, storage, biometricEnabled).invoke(checked)
}
