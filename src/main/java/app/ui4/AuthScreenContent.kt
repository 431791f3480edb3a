/*
 * Two Compose screens that finish an account's password. One swaps a temporary password for a new
 * one; the other activates an account from an activation code and a new password. Field text lives
 * in MutableState objects owned by the caller, and each keystroke writes back to them. The action
 * button stays disabled until isPasswordValid accepts the new and repeated passwords. A click runs
 * the request through viewModel.runTask and hands the returned user to onUserLoaded, which chooses
 * the next screen.
 */
package app.ui4

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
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
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.PasswordVisualTransformation
import app.api.AuthApiClient

// Replaces the temporary password with a new one.
@Composable
internal fun TemporaryPasswordContent(
    username: String,
    viewModel: AuthViewModel,
    temporaryPassword: MutableState<String>,
    newPassword: MutableState<String>,
    repeatPassword: MutableState<String>,
) {
    AuthLayout {
        PasswordFields(
            temporaryPassword.value, { temporaryPassword.value = it },
            newPassword.value, { newPassword.value = it },
            repeatPassword.value, { repeatPassword.value = it },
            "Temporary password",
        )
        // These are the same three values the button's enabled check passes to isPasswordValid, so
        // the rules shown match what unlocks the button.
        PasswordRules(newPassword.value, repeatPassword.value, username)
        // Shows viewModel.error, which runTask clears when a new request starts.
        ErrorText(viewModel.error)
        ActionButton(
            "Save password",
            {
                viewModel.runTask {
                    // Only the temporary and new passwords are sent; the repeated password is
                    // checked only on the phone, through isPasswordValid.
                    viewModel.onUserLoaded(viewModel.localStoreState.changePassword(temporaryPassword.value, newPassword.value))
                }
            },
            enabled = temporaryPassword.value.isNotBlank() && isPasswordValid(newPassword.value, repeatPassword.value, username),
            loading = viewModel.isLoading,
        )
        // Signing out abandons the change, has the server revoke the session and returns to SignedOut.
        TextButton(onClick = { viewModel.runTask { AuthApiClient.logout(); viewModel.logout() } }, modifier = Modifier.align(Alignment.CenterHorizontally)) {
            Text("Sign out")
        }
    }
}

// Activates the account with the activation code and a new password.
@Composable
internal fun ActivationContent(
    code: String,
    codeState: MutableState<String>,
    viewModel: AuthViewModel,
    newPassword: MutableState<String>,
    repeatPassword: MutableState<String>,
) {
    AuthLayout {
        // Longer codes are shown as XXXX-XXXX.
        val formattedCode = if (code.length > 4) code.substring(0, 4) + "-" + code.substring(4) else code
        // The field shows the formatted code but stores it without dashes, so the dash is rebuilt
        // on every recomposition and never reaches codeState. For example, typing ABCD12 is stored
        // as ABCD12 and shown as ABCD-12, and a code of four characters or fewer is shown as
        // typed.
        OutlinedTextField(
            value = formattedCode,
            onValueChange = { codeState.value = it.replace("-", "") },
            modifier = Modifier.fillMaxWidth(),
            textStyle = MaterialTheme.typography.titleLarge,
            label = { Text("Activation code") },
            placeholder = { Text("XXXX-XXXX") },
            leadingIcon = { Icon(Icons.Default.Lock, contentDescription = null) },
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Characters,
                autoCorrect = false,
                imeAction = ImeAction.Next,
            ),
            singleLine = true,
            shape = MaterialTheme.shapes.small,
        )
        // Both password fields share one styling; each Triple pairs a label with its state's
        // current value and a setter that writes back to that same state.
        for ((label, value, onValueChange) in listOf(
            Triple("New password", newPassword.value, { text: String -> newPassword.value = text }),
            Triple("Repeat new password", repeatPassword.value, { text: String -> repeatPassword.value = text }),
        )) {
            OutlinedTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(label) },
                leadingIcon = { Icon(Icons.Default.Lock, contentDescription = null) },
                visualTransformation = PasswordVisualTransformation(),
                singleLine = true,
                shape = MaterialTheme.shapes.small,
            )
        }
        // No username is known on this screen, so an empty one is passed both here and in the
        // button's enabled check, keeping the rules and the button in agreement.
        PasswordRules(newPassword.value, repeatPassword.value, "")
        ErrorText(viewModel.error)
        ActionButton(
            "Activate",
            {
                viewModel.runTask {
                    // code is the dash-free value, and the button only enables at exactly 8
                    // characters, so ABCD-1234 on screen is sent as ABCD1234.
                    viewModel.onUserLoaded(viewModel.localStoreState.activate(code, newPassword.value))
                }
            },
            enabled = code.length == 8 && isPasswordValid(newPassword.value, repeatPassword.value, ""),
            loading = viewModel.isLoading,
        )
        // showSignIn clears the error and switches to SignedOut; the typed values stay in the
        // caller's state.
        TextButton(onClick = viewModel::showSignIn, modifier = Modifier.align(Alignment.CenterHorizontally)) {
            Text("Back to sign in")
        }
    }
}
