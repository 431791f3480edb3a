/*
 * Draws the unlock screen's column content: a read-only account field when an address is known,
 * the password field with its visibility toggle and keyboard Done action, an error line, Continue,
 * a fingerprint option shown only offline, and a row with forgot-password and sign-out. The
 * constructor stores its arguments in untyped fields, which invoke casts back on every pass. Each
 * callback sits in a remembered slot and is rebuilt, if at all, only when the view model or focus
 * manager instance it captures changes. The typed password lives in state, which the text field,
 * Done action and Continue all read or write.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DontMemoize
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import app.api.Translations2
import app.ui.PasswordDoneAction

/**
 * The password gate (unlock screen), the content of its screen's column: the account it is signed
 * in as, the password, Continue, the fingerprint for now while offline, and the ways out. It was
 * variant 1 of the R8-merged ComposeContent; it stands apart so that it builds without that class's
 * other screens (README). state holds the password being typed.
 */
@Suppress("UNCHECKED_CAST")
class PasswordGateContent(
    accountEmail: String,
    viewModel: AuthViewModel,
    focusManager: FocusManager,
    password: MutableState<Any?>,
    passwordVisible: MutableState<Any?>,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Each field is cast back in invoke, so a value of the wrong type fails there with a
     * ClassCastException, not at construction.
     */
    @JvmField val fourth: Any? = accountEmail
    @JvmField val first: Any? = viewModel
    @JvmField val second: Any? = focusManager
    /**
     * Kept typed as MutableState so the change handler, the Done action and Continue all share one
     * password holder.
     */
    @JvmField val state: MutableState<Any?> = password
    @JvmField val third: Any? = passwordVisible

    /**
     * The composer and change flags arrive as Any? and are cast inside the block.
     */
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val empty = Composer.Empty
        val modifier = Modifier
        composed(composerArg, changedArg) {
                    val accountEmail = fourth as String
                    val viewModel = first as AuthViewModel
                    val focusManager = second as FocusManager
                    val passwordVisible = third as MutableState<Any?>
                    val composer = composerArg as Composer
                    val changed = changedArg as Int
                    // Masking with 0x11 keeps bits 0 and 4. For changed = 16 the result is 16, so
                    // the body may be skipped when nothing changed; for 17 or 0 the result is not
                    // 16, so the body runs.
                    if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                        // The read-only account field appears only when accountEmail is non-blank.
                        if (!accountEmail.isBlank()) {
                            // Both branches open a replace group, so the slots that follow line up
                            // whether or not the account field shows.
                            composer.startReplaceGroup(1260293306)
                            val accountShape = MaterialTheme.shapes.small
                            val accountWidth = modifier.fillMaxWidth(1.0f)
                            var onAccountChange = composer.rememberedValue()
                            // No keys are checked, so this handler is made on the first pass and
                            // then reused.
                            if (onAccountChange == empty) {
                                // Read-only: the typed text goes nowhere.
                                onAccountChange = @DontMemoize { _: String -> }
                                composer.updateRememberedValue(onAccountChange)
                            }
                            OutlinedTextField(accountEmail, onAccountChange as Function1<Any?, Unit>, modifier = accountWidth, readOnly = true, label = SharedUi.accountLabel, leadingIcon = SharedUi.accountIcon,
                                    singleLine = true, shape = accountShape)
                        } else {
                            // This empty group only keeps the nesting equal to the other branch.
                            composer.startReplaceGroup(1240419113)
                        }
                        composer.endReplaceGroup()
                        val password = state
                        val passwordText = password.value as String
                        // A null or non-Boolean value in passwordVisible fails this cast. False
                        // masks the text with PasswordVisualTransformation, and true shows it as
                        // typed.
                        val transformation: VisualTransformation = if (passwordVisible.value as Boolean) VisualTransformation.None else PasswordVisualTransformation()
                        val passwordKeyboard = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done)
                        // Uses or rather than ||, so both changedInstance checks run and consume
                        // their slots on every pass, and the slot positions stay the same.
                        val submitChanged = composer.changedInstance(viewModel) or composer.changedInstance(focusManager)
                        var onDone = composer.rememberedValue()
                        if (submitChanged || onDone == empty) {
                            // Captures the current view model, focus manager and password holder
                            // at the time it is built.
                            onDone = PasswordDoneAction(viewModel, focusManager, password)
                            composer.updateRememberedValue(onDone)
                        }
                        // Only onDone is set, so other IME actions keep their defaults.
                        val passwordActions = KeyboardActions(onDone = onDone as Function1<Any?, Unit>)
                        val passwordShape = MaterialTheme.shapes.small
                        val passwordWidth = modifier.fillMaxWidth(1.0f)
                        // Like the account handler, this one has no keys and is built once.
                        var onPasswordChange = composer.rememberedValue()
                        if (onPasswordChange == empty) {
                            // Each edit goes straight into state, and the next pass reads it back
                            // as passwordText.
                            onPasswordChange = @DontMemoize { text: String -> password.value = text }
                            composer.updateRememberedValue(onPasswordChange)
                        }
                        OutlinedTextField(passwordText, onPasswordChange as Function1<Any?, Unit>, modifier = passwordWidth, label = SharedUi.unlockPasswordLabel, leadingIcon = SharedUi.unlockPasswordIcon,
                                trailingIcon = { SharedUi.PasswordVisibilityToggle(passwordVisible) }, visualTransformation = transformation, keyboardOptions = passwordKeyboard, keyboardActions = passwordActions, singleLine = true,
                                shape = passwordShape)
                        // viewModel.error is read on every pass, so the line follows the view
                        // model's current error.
                        ErrorText(viewModel.error)
                        val continueText = Translations2.translate("Continue")
                        val busy = viewModel.isLoading
                        // Continue is enabled only for a non-blank password.
                        val canContinue = !(password.value as String).isBlank()
                        val buttonModifier = modifier.fillMaxWidth(1.0f)
                        // Checks the same two instances as the Done handler, so the two callbacks
                        // are rebuilt on the same passes.
                        val unlockChanged = composer.changedInstance(viewModel) or composer.changedInstance(focusManager)
                        var onUnlock = composer.rememberedValue()
                        if (unlockChanged || onUnlock == empty) {
                            onUnlock = @DontMemoize { viewModel.submitPassword(focusManager, password) }
                            composer.updateRememberedValue(onUnlock)
                        }
                        // canContinue and busy are worked out again on each pass. For example, a
                        // password of three spaces is blank, so canContinue is false.
                        ActionButton(continueText, onUnlock as Function0<Unit>, canContinue, busy)
                        // The fingerprint option needs both offline and the "biometric" preference. A
                        // missing key reads as false, so the option stays hidden until that key is
                        // stored as true.
                        if ((viewModel.offline.value as Boolean) && viewModel.appPrefs.prefs.getBoolean("biometric", false)) {
                            composer.startReplaceGroup(1261889403)
                            // The fingerprint handler captures only the view model, so only that
                            // instance decides a rebuild.
                            val fingerprintChanged = composer.changedInstance(viewModel)
                            var onFingerprint = composer.rememberedValue()
                            if (fingerprintChanged || onFingerprint == empty) {
                                onFingerprint = @DontMemoize { viewModel.useFingerprintForNow() }
                                composer.updateRememberedValue(onFingerprint)
                            }
                            // The button fills the width, and its content comes from
                            // SharedUi.fingerprintButtonContent.
                            Button(onFingerprint as Function0<Unit>, modifier = modifier.fillMaxWidth(1.0f),
                                    content = SharedUi.fingerprintButtonContent)
                            val hint = Translations2.translate("You'll be asked for your password again when you're back online.")
                            val hintStyle = MaterialTheme.typography.bodySmall
                            Text(hint, color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = hintStyle)
                        } else {
                            // This empty branch only keeps the nesting, so the row below stays at
                            // the same slot position.
                            composer.startReplaceGroup(1240419113)
                        }
                        composer.endReplaceGroup()
                        val rowModifier = modifier.fillMaxWidth(1.0f)
                        // Row for the forgot-password and sign-out buttons.
                        Row(rowModifier, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
                        // Forgot and sign-out each depend on the view model alone, and they are
                        // checked in this fixed order so their remembered slots stay in step.
                        val forgotChanged = composer.changedInstance(viewModel)
                        var onForgot = composer.rememberedValue()
                        if (forgotChanged || onForgot == empty) {
                            onForgot = @DontMemoize { viewModel.showForgot() }
                            composer.updateRememberedValue(onForgot)
                        }
                        TextButton(onForgot as Function0<Unit>, content = SharedUi.unlockForgotText)
                        val logoutChanged = composer.changedInstance(viewModel)
                        var onLogout = composer.rememberedValue()
                        if (logoutChanged || onLogout == empty) {
                            onLogout = @DontMemoize { viewModel.logout() }
                            composer.updateRememberedValue(onLogout)
                        }
                        TextButton(onLogout as Function0<Unit>, content = SharedUi.signOutText)
                        }
                    } else {
                        // When nothing changed and the force bit is clear, the composer reuses the
                        // whole column from the last pass.
                        composer.skipToGroupEnd()
                    }
        }
        // Returns Unit whether the body ran or was skipped.
        return Unit
    }
}
