/*
 * Lays out the server-address step inside a column: an editable URL field, an error line, a
 * connect button and an optional back link. Every value arrives as a state holder owned by the
 * caller, so typing writes straight into urlState. The caller's onSubmit reads that value. The
 * keyboard Go action and the button both call the same onSubmit. Loading and error text are driven
 * from outside through loadingState and errorState.
 */
package app.ui4

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Link
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import kotlinx.coroutines.CoroutineScope

/** Content of the AuthLayout: server URL field, error line, connect button and an optional back link. */
@Composable
fun ColumnScope.AuthScreenContent2(
    urlState: MutableState<String>,
    scope: CoroutineScope,
    viewModel: AuthViewModel,
    onSubmit: () -> Unit,
    showToggle: Boolean,
    onBack: () -> Unit,
    loadingState: MutableState<Boolean>,
    errorState: MutableState<String?>,
) {
    // A single-line field with a Uri keyboard and a Go action lets the user submit from the
    // keyboard.
    OutlinedTextField(
        value = urlState.value,
        onValueChange = { urlState.value = it },
        label = { Text("Base URL") },
        leadingIcon = { Icon(Icons.Filled.Link, contentDescription = null) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri, imeAction = ImeAction.Go),
        keyboardActions = KeyboardActions(onGo = { onSubmit() }),
        singleLine = true,
        shape = MaterialTheme.shapes.small,
        modifier = Modifier.fillMaxWidth(),
    )
    // Reads errorState on every recomposition, so the caller shows or clears a message by writing
    // to it.
    ErrorText(errorState.value)
    // Connecting is only offered once the URL looks like an http(s) address
    ActionButton(
        text = if (loadingState.value) "Checking…" else "Connect",
        onClick = { onSubmit() },
        enabled = urlState.value.startsWith("http"),
        loading = loadingState.value,
    )
    // The back link appears only when showToggle is true, and its click goes straight to onBack.
    if (showToggle) {
        // Align is available because this is an extension on ColumnScope, so the link is centred
        // within the column.
        TextButton(onClick = onBack, modifier = Modifier.align(Alignment.CenterHorizontally)) {
            Text("Back")
        }
    }
}
