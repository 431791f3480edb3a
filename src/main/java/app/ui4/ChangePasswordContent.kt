/*
 * Draws the signed-in change-password card in a composable slot. It shows the three password
 * fields, the rules checked against the new pair and the account name, the view model's error, a
 * success line that can be hidden, and the submit button. The six constructor values are held
 * untyped and cast back on every call. The composer and the changed flags arrive as the second and
 * third arguments. Typing writes straight into the MutableStates, and the remembered
 * PasswordChangeAction submits from those same states.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.DontMemoize
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import app.api.Translations2
import app.ui.PasswordChangeAction

/**
 * Change the password while signed in, the content of its card: the current password, the
 * new one twice with its rules, and the button. It was tag 4 of the R8-merged ScreenContent2; it
 * stands apart so that it builds without that class's other screens (README). identifier is the
 * account's own name, which the new password may not be.
 */
@Suppress("UNCHECKED_CAST")
class ChangePasswordContent(
    identifier: String,
    viewModel: AuthViewModel,
    currentPassword: MutableState<*>,
    passwordChanged: MutableState<*>,
    newPassword: MutableState<*>,
    confirmPassword: MutableState<*>,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * These untyped copies are what invoke reads; each is cast back to its real type at the start
     * of every composition.
     */
    val input: Any? = identifier
    val extra: Any? = viewModel
    val stateA: Any? = currentPassword
    val stateB: Any? = passwordChanged
    val stateC: Any? = newPassword
    val stateD: Any? = confirmPassword

    /**
     * arg1 is not read; arg2 must be the Composer and arg3 the Int changed flags, or the casts
     * below throw.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        // A remembered slot that still holds Composer.Empty has never been filled, so the callback
        // for it is built on this pass.
        val empty = Composer.Empty
        composed(arg2, arg3) {
                    val identifier = input as String
                    val viewModel = extra as AuthViewModel
                    val currentPassword = stateA as MutableState<Any?>
                    val passwordChanged = stateB as MutableState<Any?>
                    val newPassword = stateC as MutableState<Any?>
                    val confirmPassword = stateD as MutableState<Any?>
                    val composer = arg2 as Composer
                    val changed = arg3 as Int
                    // When the changed flags show nothing to redraw, the whole card is skipped and
                    // the previous composition is kept.
                    if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                        val currentValue = currentPassword.value as String
                        // Remembered slots are read by position, so these rememberedValue calls
                        // must keep the same order on every composition. The three field callbacks
                        // take no keys and are built only once.
                        var onCurrentChange = composer.rememberedValue()
                        if (onCurrentChange == empty) {
                            // Typing the current password again clears the "changed" line.
                            onCurrentChange = @DontMemoize { text: String -> currentPassword.value = text; passwordChanged.value = false }
                            composer.updateRememberedValue(onCurrentChange)
                        }
                        val onCurrentChangeCallback = onCurrentChange as (String) -> Unit
                        val newValue = newPassword.value as String
                        var onNewChange = composer.rememberedValue()
                        if (onNewChange == empty) {
                            onNewChange = @DontMemoize { text: String -> newPassword.value = text }
                            composer.updateRememberedValue(onNewChange)
                        }
                        val onNewChangeCallback = onNewChange as (String) -> Unit
                        val confirmValue = confirmPassword.value as String
                        var onConfirmChange = composer.rememberedValue()
                        if (onConfirmChange == empty) {
                            onConfirmChange = @DontMemoize { text: String -> confirmPassword.value = text }
                            composer.updateRememberedValue(onConfirmChange)
                        }
                        PasswordFields(
                            currentValue,
                            onCurrentChangeCallback,
                            newValue,
                            onNewChangeCallback,
                            confirmValue,
                            onConfirmChange as (String) -> Unit,
                            "Current password",
                        )
                        // The rules are given the live new and confirm values plus the account
                        // name, so they update as the user types.
                        PasswordRules(newPassword.value as String, confirmPassword.value as String, identifier)
                        ErrorText(viewModel.error)
                        // The success line appears only while passwordChanged is true. Both branches
                        // open one group and the shared endReplaceGroup() closes it, keeping the nesting equal.
                        if (passwordChanged.value as Boolean) {
                            composer.startReplaceGroup(1597340813)
                            SuccessMessage("Password changed.")
                        } else {
                            composer.startReplaceGroup(-2109571467)
                        }
                        composer.endReplaceGroup()
                        val buttonText = Translations2.translate("Change password")
                        val isBusy = viewModel.isLoading
                        // Example: a blank current password gives false whatever the new pair is,
                        // and the button stays disabled; otherwise isPasswordValid decides.
                        val canChange = !(currentPassword.value as String).isBlank() &&
                            isPasswordValid(newPassword.value as String, confirmPassword.value as String, identifier)
                        val viewModelChanged = composer.changedInstance(viewModel)
                        var onChangePassword = composer.rememberedValue()
                        // A different view model instance rebuilds the submit action, so it never
                        // calls an old one.
                        if (viewModelChanged || onChangePassword == empty) {
                            onChangePassword = PasswordChangeAction(viewModel, currentPassword, newPassword, passwordChanged, confirmPassword)
                            composer.updateRememberedValue(onChangePassword)
                        }
                        // The button is enabled only by canChange, and shows loading while the
                        // view model reports isLoading.
                        ActionButton(buttonText, onChangePassword as () -> Unit, canChange, isBusy)
                    } else {
                        composer.skipToGroupEnd()
                    }
        }
        return Unit
    }
}
