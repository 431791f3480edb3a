/*
 * Shows the sign-in code step inside the caller's column: a numeric single-line field bound to the
 * code state, the view model's error, a Verify button and a centred Cancel button. Typing writes
 * straight into code. Verify and the keyboard's Done key both run PairLambda(viewModel, code, 0),
 * and Cancel calls viewModel.cancelCode(). Each callback sits in a remembered slot of the composer
 * and is rebuilt only when the view model instance changes, except the text handler, which is
 * built once.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DontMemoize
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import app.ui4.ActionButton
import app.ui4.AuthViewModel
import app.ui4.ErrorText
import app.ui4.SharedUi
import app.ui4.composed
import screens.PairLambda

/**
 * The sign-in code step, the content of its screen's column: first is the view model, second the
 * code being typed. It was kind 4 of the R8-merged ScreenContentLambda; it stands apart so that it
 * builds without that class's other blocks (README). The body keeps its own remembered values, so
 * the lambdas it builds are not memoized again.
 */
@Suppress("UNCHECKED_CAST")
class SignInCodeContent(
    val first: Any?,
    val second: Any?,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        composed(p2, p3) {
            val viewModel = first as AuthViewModel
            val code = second as MutableState<Any?>
            val column = p1 as ColumnScope
            val composer = p2 as Composer
            var flag = p3 as Int
            // When neither the 2 bit nor the 4 bit is set, the column's state is taken from
            // changed(column). For example, flag 0 with an unchanged column becomes 2, and with a
            // changed column it becomes 4.
            if ((flag and 6) == 0) {
                flag = flag or (if (composer.changed(column)) 4 else 2)
            }
            // For example, flag 18 (column unchanged, low bit clear) gives false, so the body may
            // be skipped. Flag 20 (column changed) masks to 16, giving true, so the body runs.
            if (composer.shouldExecute((flag and 0x13) != 18, flag and 1)) {
                val value = code.value as String
                val keyboard = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done)
                val viewModelChanged = composer.changedInstance(viewModel)
                // Remembered values come back in call order, so these four reads (Done, text
                // change, Verify, Cancel) must keep their order and count, or each would receive
                // another callback.
                var onDone = composer.rememberedValue()
                if (viewModelChanged || onDone === Composer.Empty) {
                    // The Done key builds a fresh PairLambda with the same arguments as Verify and
                    // runs it.
                    onDone = @DontMemoize { _: KeyboardActionScope -> PairLambda(viewModel, code, 0).invoke() }
                    composer.updateRememberedValue(onDone)
                }
                val keyboardActions = KeyboardActions(onDone = onDone as KeyboardActionScope.() -> Unit)
                val shape = MaterialTheme.shapes.small
                val modifier = Modifier
                val fieldModifier = modifier.fillMaxWidth(1.0f)
                var onValueChange = composer.rememberedValue()
                // This handler is built only on the first pass and keeps the code state captured
                // then, even when the view model changes.
                if (onValueChange === Composer.Empty) {
                    onValueChange = @DontMemoize { text: String -> code.value = text }
                    composer.updateRememberedValue(onValueChange)
                }
                OutlinedTextField(value, onValueChange as (String) -> Unit, modifier = fieldModifier, label = SharedUi.codeFieldLabel, leadingIcon = SharedUi.codeFieldHint, keyboardOptions = keyboard, keyboardActions = keyboardActions, singleLine = true, shape = shape)
                ErrorText(viewModel.error)
                val verifyChanged = composer.changedInstance(viewModel)
                var onVerify = composer.rememberedValue()
                if (verifyChanged || onVerify === Composer.Empty) {
                    onVerify = PairLambda(viewModel, code, 0)
                    composer.updateRememberedValue(onVerify)
                }
                // Verify is enabled only for a non-blank code: "  " disables it and "12" enables
                // it. The view model's loading flag is passed alongside.
                ActionButton("Verify", onVerify as () -> Unit, !(code.value as String).isBlank(), viewModel.isLoading)
                val cancelChanged = composer.changedInstance(viewModel)
                var onCancel = composer.rememberedValue()
                if (cancelChanged || onCancel === Composer.Empty) {
                    // Cancel goes to the viewModel current at the time it was rebuilt.
                    val cancelReference = @DontMemoize { viewModel.cancelCode() }
                    composer.updateRememberedValue(cancelReference)
                    onCancel = cancelReference
                }
                // Centring goes through the column scope, since align is only defined there.
                TextButton(onClick = onCancel as () -> Unit, modifier = with(column) { modifier.align(Alignment.CenterHorizontally) }, content = SharedUi.cancelButtonContent)
            } else {
                composer.skipToGroupEnd()
            }
        }
        return Unit
    }
}
