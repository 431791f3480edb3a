/*
 * Provides the two screens of authenticator-based two-factor setup. One shows the secret key with
 * a button to open an authenticator app and a field for the six-digit code; the other lists
 * recovery codes. Both read shared MutableState holders, with setupState holding the key and URI
 * pair and recoveryCodes holding the codes, and hand them to confirmTwoFactorCode or
 * finishTwoFactorSetup. Each screen requires its holder to be non-null whenever it is composed.
 */
package app.ui4

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

@Composable
fun ColumnScope.RecoveryCodesContent(
    context: Context,
    scope: CoroutineScope,
    recoveryCodes: MutableState<List<String>?>,
    setupState: MutableState<Pair<String, String>?>,
    codeInput: MutableState<String>,
    message: MutableState<String?>,
    twoFactorEnabled: MutableState<Boolean>
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Default.Warning, contentDescription = null, tint = WarningColor)
        Spacer(Modifier.width(8.dp))
        Text(
            "Save these recovery codes somewhere safe. Each works once if you lose your phone.",
            style = MaterialTheme.typography.bodyMedium
        )
    }
    // recoveryCodes must be non-null whenever this content is composed, because the !! throws
    // otherwise, both here and when copying.
    for (code in recoveryCodes.value!!) {
        Text(code, fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.titleMedium)
    }
    OutlinedButton(
        onClick = { copyToClipboard(context, recoveryCodes.value!!.joinToString("\n")) },
        shape = MaterialTheme.shapes.small
    ) {
        Text("Copy codes")
    }
    // finishTwoFactorSetup receives both setup holders, the code input and the enabled flag,
    // together with the scope and message holder.
    actionButton(
        "Done",
        { finishTwoFactorSetup(recoveryCodes, setupState, codeInput, scope, message, twoFactorEnabled) }
    )
}

@Composable
fun ColumnScope.AuthenticatorSetupContent(
    context: Context,
    scope: CoroutineScope,
    setupState: MutableState<Pair<String, String>?>,
    message: MutableState<String?>,
    codeInput: MutableState<String>,
    loading: MutableState<Boolean>,
    recoveryCodes: MutableState<List<String>?>
) {
    // The pair's first value is the secret key and its second the URI passed to openAuthenticator;
    // a null setupState throws here.
    val setup = setupState.value!!
    val key = setup.first
    val uri = setup.second
    actionButton("Open authenticator app", { openAuthenticator(context, uri, message) })
    Text(
        "Or enter this key in the app:",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Key shown in groups of four characters for easier typing
        Text(
            key.chunked(4).joinToString(" "),
            Modifier.weight(1f),
            fontFamily = FontFamily.Monospace,
            style = MaterialTheme.typography.titleSmall
        )
        TextButton(onClick = ClockState(0, context, key)) {
            Text("Copy")
        }
    }
    // The number keyboard is only a hint: the field stores any text typed, without filtering.
    OutlinedTextField(
        value = codeInput.value,
        onValueChange = { codeInput.value = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text("6-digit code") },
        leadingIcon = { Icon(Icons.Default.Lock, contentDescription = null) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
        shape = MaterialTheme.shapes.small
    )
    // The button is enabled only at exactly six characters, without checking that they are digits,
    // and shows loading from the same flag passed to confirmTwoFactorCode.
    actionButton(
        "Confirm",
        { confirmTwoFactorCode(codeInput, recoveryCodes, scope, loading, message) },
        enabled = codeInput.value.length == 6,
        loading = loading.value
    )
}
