@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DontMemoize
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope

/**
 * The forgot-password step of the sign-in form ([ForgotPassword]): the e-mail the reset code goes
 * to, then "check your inbox". It was tag 0 of the R8-merged ScreenContent2; it stands apart so that
 * it builds without that class's other screens (README). Fields as ScreenContent2 lays them out:
 * input the scope, stateA the address the code was sent to (null until sent), stateB the typed
 * e-mail, stateC the error, stateD busy, extra the view model.
 */
@Suppress("UNCHECKED_CAST")
class ForgotPasswordContent(
    val input: Any?,
    val extra: Any?,
    val stateA: Any?,
    val stateB: Any?,
    val stateC: Any?,
    val stateD: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        val modifier = Modifier
        val empty = Composer.Empty
        composed(arg2, arg3) {
                val scope = input as CoroutineScope
                val viewModel = extra as AuthViewModel
                val sentTo = stateA as MutableState<*>
                val email = stateB as MutableState<*>
                val error = stateC as MutableState<*>
                val busy = stateD as MutableState<*>
                val columnScope = arg1 as ColumnScope
                val composer = arg2 as Composer
                // Only tag 0 adjusts its flags before the check below, because only tag 0 takes an
                // extra argument (columnScope).
                var changed = arg3 as Int
                val centerHorizontally = Alignment.CenterHorizontally
                // When bits 1–2 of changed are both clear, they are filled in: 4 when
                // composer.changed(columnScope) is true, otherwise 2. Bits already set by the caller are
                // left alone.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(columnScope)) 4 else 2
                }
                // The second argument is false only when bit 0 is clear, bit 1 is set and bit 4 is
                // set. For example, changed = 0x12 gives 0x12 and 0x13 = 18, so false; changed =
                // 0x13 gives 19, so true.
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    // A null sentTo selects the request form; any non-null value selects the
                    // "check your inbox" state. sentTo is read again below, so both checks see the
                    // same value within one pass.
                    if (sentTo.value as String? == null) {
                        composer.startReplaceGroup(-1369553373)
                        val emailValue = email.value as String
                        val shape = MaterialTheme.shapes.small
                        val fullWidth = modifier.fillMaxWidth()
                        var onEmailChange = composer.rememberedValue()
                        if (onEmailChange == empty) {
                            onEmailChange = @DontMemoize { text: String -> (email as MutableState<Any?>).value = text }
                            composer.updateRememberedValue(onEmailChange)
                        }
                        OutlinedTextField(
                            emailValue, onEmailChange as (String) -> Unit, modifier = fullWidth,
                            label = SharedUi.resetEmailLabel, leadingIcon = SharedUi.resetEmailIcon,
                            singleLine = true, shape = shape)
                        ErrorText(error.value as String?)
                        val isBusy = busy.value as Boolean
                        // Sending is enabled only for non-blank input. Whitespace-only text such
                        // as "  " counts as blank and keeps the button off.
                        val canSend = !(email.value as String).isBlank()
                        val scopeChanged = composer.changedInstance(scope)
                        var onSend = composer.rememberedValue()
                        // A new AuthEmailAction is built only when composer.changedInstance(scope) is true or
                        // composer.rememberedValue() returned the empty marker. Otherwise the earlier instance
                        // is passed on. The same pattern governs every callback in this class.
                        if (scopeChanged || onSend == empty) {
                            // Mode 1 takes (scope, busy, error, email, sentTo). The tag 1 save
                            // action passes mode 0 with a different order, (scope, busy, email,
                            // savedEmail, error), so the two calls are not interchangeable.
                            onSend = AuthEmailAction(scope, busy, error, email, sentTo, 1)
                            composer.updateRememberedValue(onSend)
                        }
                        ActionButton("Email me a reset link", onSend as () -> Unit, canSend, isBusy)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1368899552)
                        infoMessage(
                            "Not there after a few minutes? Check your spam folder. After choosing a new password, come back here and sign in.",
                        )
                        val viewModelChanged = composer.changedInstance(viewModel)
                        var onBack = composer.rememberedValue()
                        if (viewModelChanged || onBack == empty) {
                            onBack = viewModel::showSignIn
                            composer.updateRememberedValue(onBack)
                        }
                        ActionButton("Back to sign in", onBack as () -> Unit)
                        var onSentAction = composer.rememberedValue()
                        if (onSentAction == empty) {
                            onSentAction = @DontMemoize { (sentTo as MutableState<Any?>).value = null }
                            composer.updateRememberedValue(onSentAction)
                        }
                        TextButton(
                            onSentAction as () -> Unit, modifier = with(columnScope) { modifier.align(centerHorizontally) },
                            content = SharedUi.resetSentActionLabel)
                        composer.endReplaceGroup()
                    }
                    // The link back to sign-in sits outside the first if/else and appears only in
                    // the form state. In the sent state, the "Back to sign in" primary button
                    // above takes its place.
                    if (sentTo.value as String? == null) {
                        composer.startReplaceGroup(94402050)
                        val viewModelChanged = composer.changedInstance(viewModel)
                        var onSignIn = composer.rememberedValue()
                        if (viewModelChanged || onSignIn == empty) {
                            onSignIn = viewModel::showSignIn
                            composer.updateRememberedValue(onSignIn)
                        }
                        TextButton(
                            onSignIn as () -> Unit, modifier = with(columnScope) { modifier.align(centerHorizontally) },
                            content = SharedUi.backToSignInLabel)
                    } else {
                        composer.startReplaceGroup(-1373017127)
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
        }
        return Unit
    }
}
