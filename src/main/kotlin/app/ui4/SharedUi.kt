package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Sms
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import app.api.Translations2
import app.ui.AuthButtonLabel

/** The labels, icons and button texts of the sign-in screens (the members they use so far). */
object SharedUi {
    // The sign-in fields' labels and icons: ChatScreenLambda ids 26 to 28 and its last (any id past 28).
    val emailLabel: @Composable () -> Unit = { ChatScreenLambda(26)(currentComposer, 0) }
    val emailIcon: @Composable () -> Unit = { ChatScreenLambda(27)(currentComposer, 0) }
    val passwordLabel: @Composable () -> Unit = { ChatScreenLambda(28)(currentComposer, 0) }
    val passwordIcon: @Composable () -> Unit = { ChatScreenLambda(29)(currentComposer, 0) }
    // The sign-in form's buttons: AuthButtonLabel ids 26 and 27 (AuthFlowContent's in the first commit).
    val forgotPasswordText: @Composable RowScope.() -> Unit = { AuthButtonLabel(26)(this, currentComposer, 0) }
    val signUpText: @Composable RowScope.() -> Unit = { AuthButtonLabel(27)(this, currentComposer, 0) }

    // The forgot-password step's field and buttons (ScreenParts in the first commit, not in it; the
    // buttons' labels are AuthButtonLabel ids 7 and 8).
    val resetEmailLabel: @Composable () -> Unit = { Text("Email") }
    val resetEmailIcon: @Composable () -> Unit = { Icon(Icons.Filled.Email, null) }
    val resetSentActionLabel: @Composable RowScope.() -> Unit = { AuthButtonLabel(7)(this, currentComposer, 0) }
    val backToSignInLabel: @Composable RowScope.() -> Unit = { AuthButtonLabel(8)(this, currentComposer, 0) }

    // The sign-in code step's field and cancel button; the field's label is the first commit's
    // CodeFieldLabel (SectionContent block 1).
    val codeFieldLabel: @Composable () -> Unit = { CodeFieldLabel()(currentComposer, 0) }
    val codeFieldHint: @Composable () -> Unit = { Icon(Icons.Filled.Sms, null) }
    val cancelButtonContent: @Composable RowScope.() -> Unit = { Text("Cancel") }

    // The unlock set-up's way on without a fingerprint.
    val usePasswordText: @Composable RowScope.() -> Unit = { Text(Translations2.translate("Use my password instead")) }

    // The password gate's fields and buttons: ChatScreenLambda ids 20 to 23 and AuthButtonLabel
    // ids 23 and 24.
    val accountLabel: @Composable () -> Unit = { ChatScreenLambda(20)(currentComposer, 0) }
    val accountIcon: @Composable () -> Unit = { ChatScreenLambda(21)(currentComposer, 0) }
    val unlockPasswordLabel: @Composable () -> Unit = { ChatScreenLambda(22)(currentComposer, 0) }
    val unlockPasswordIcon: @Composable () -> Unit = { ChatScreenLambda(23)(currentComposer, 0) }
    val fingerprintButtonContent: @Composable RowScope.() -> Unit = { AuthButtonLabel(23)(this, currentComposer, 0) }
    val unlockForgotText: @Composable RowScope.() -> Unit = { AuthButtonLabel(24)(this, currentComposer, 0) }
    val signOutText: @Composable RowScope.() -> Unit = { Text(Translations2.translate("Sign out")) }

    /** Shows or hides the typed password. */
    @Composable
    fun PasswordVisibilityToggle(visible: MutableState<Any?>) {
        val shown = visible.value as Boolean
        IconButton(onClick = { visible.value = !shown }) {
            Icon(if (shown) Icons.Filled.VisibilityOff else Icons.Filled.Visibility, if (shown) "Hide password" else "Show password")
        }
    }

    /** The line with "or" between the password sign-in and the other ways in. */
    @Composable
    fun OrDivider() {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            HorizontalDivider(Modifier.weight(1f))
            Text(Translations2.translate("or"), style = MaterialTheme.typography.bodySmall)
            HorizontalDivider(Modifier.weight(1f))
        }
    }

    /** The full-width "Continue with Google" button; it waits while a sign-in is running. */
    @Composable
    fun GoogleButton(text: String, onClick: () -> Unit, busy: Boolean) {
        OutlinedButton(onClick = onClick, enabled = !busy, modifier = Modifier.fillMaxWidth().height(52.dp)) {
            ButtonLabelContent(0, text, busy)(this, currentComposer, 0)
        }
    }
}
