/*
 * Builds the sign-in column: an optional notice, email and password fields, the error text, a Sign
 * in button, forgot-password and sign-up actions, and a Google button when the build has a client
 * id. The constructor stores the view model, focus manager and three form states in untyped
 * fields, and invoke casts them back on each composition. Every callback is cached in the
 * composer's slots through rememberedValue and updateRememberedValue, and is rebuilt only when its
 * keys report a change. Both the keyboard Done action and the Sign in button submit through
 * LoginSubmitRef with the same view model, focus manager and field states.
 */
@file:OptIn(InternalComposeApi::class)

package app.ui4

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DontMemoize
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.med21.lifecare.BuildConfig

/**
 * Sign-in form, the content of the sign-in screen's column. It was variant 0 of the R8-merged
 * ComposeContent, with its Google button; it stands apart so that it builds without that class's other screens (README).
 * The body keeps its own remembered values, so the lambdas it builds are not memoized again.
 */
@Suppress("UNCHECKED_CAST")
class SignInFormContent : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The fields are declared in a different order from the constructor: first is the view model,
     * second the focus manager, third the password state and fourth the password visibility state,
     * and invoke relies on that mapping when it casts them back.
     */
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val state: MutableState<Any?>
    @JvmField val first: Any?
    @JvmField val fourth: Any?

    /**
     * Sign-in screen (variant 0). state holds the email being typed.
     */
    constructor(viewModel: AuthViewModel, focusManager: FocusManager, email: MutableState<Any?>, password: MutableState<Any?>, passwordVisible: MutableState<Any?>) {
        first = viewModel
        second = focusManager
        state = email
        third = password
        fourth = passwordVisible
    }

    /**
     * scopeArg is the column's ColumnScope, composerArg the Composer and changedArg the change
     * bits the caller passes; the result is always Unit.
     */
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val empty = Composer.Empty
        val modifier = Modifier
        composed(composerArg, changedArg) {
            val viewModel = first as AuthViewModel
            val focusManager = second as FocusManager
            val password = third as MutableState<Any?>
            val passwordVisible = fourth as MutableState<Any?>
            val column = scopeArg as ColumnScope
            val composer = composerArg as Composer
            var changed = changedArg as Int
            // Bits 1 and 2 of changed describe the column argument; when both are zero its state
            // is unknown, so the composer is asked and 4 (changed) or 2 (unchanged) is added.
            if ((changed and 6) == 0) {
                changed = changed or if (composer.changed(column)) 4 else 2
            }
            // Mask 0x13 keeps bits 0, 1 and 4, and the body is skipped only when they read exactly
            // 18: changed = 18 skips, while 20 gives 16 and draws.
            if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                // The notice line is added only when notice is non-null. Both branches are
                // closed by the shared endReplaceGroup() below.
                val notice = viewModel.notice.value as String?
                if (notice == null) {
                    composer.startReplaceGroup(791805870)
                } else {
                    // The two branches use different group keys, so when the notice appears or
                    // goes away Compose swaps the group instead of matching the old slots.
                    composer.startReplaceGroup(791805871)
                    infoMessage(notice)
                }
                composer.endReplaceGroup()
                val email = state
                // The email state is typed MutableState<Any?>, so a null or non-String value
                // throws here.
                val emailText = email.value as String
                val emailKeyboard = KeyboardOptions(imeAction = ImeAction.Next)
                val focusChanged = composer.changedInstance(focusManager)
                // Each rememberedValue call reads the next slot of this group, so the order of
                // these calls must stay the same between compositions for each callback to find
                // its own cached instance.
                var onNext = composer.rememberedValue()
                // onNext is rebuilt whenever focusManager changes, so moving to the next field
                // never goes through an earlier focus manager.
                if (focusChanged || onNext == empty) {
                    onNext = @DontMemoize { _: KeyboardActionScope -> focusManager.moveFocus(FocusDirection.Down) }
                    composer.updateRememberedValue(onNext)
                }
                val emailActions = KeyboardActions(onNext = onNext as Function1<Any?, Unit>)
                val shapesLocal = MaterialTheme.shapes
                val emailShape = shapesLocal.small
                val emailWidth = modifier.fillMaxWidth(1.0f)
                // changed(email) compares the state holder with the one from the last composition,
                // not its text, so typing a character does not rebuild onEmailChange.
                val emailChanged = composer.changed(email)
                var onEmailChange = composer.rememberedValue()
                // Rebuilt when the email state object changes, so typing always writes into
                // the current one.
                if (emailChanged || onEmailChange == empty) {
                    onEmailChange = @DontMemoize { text: String -> email.value = text }
                    composer.updateRememberedValue(onEmailChange)
                }
                OutlinedTextField(emailText, onEmailChange as Function1<Any?, Unit>, modifier = emailWidth, label = SharedUi.emailLabel, leadingIcon = SharedUi.emailIcon,
                        keyboardOptions = emailKeyboard, keyboardActions = emailActions, singleLine = true, shape = emailShape)
                val passwordText = password.value as String
                // passwordVisible must hold a Boolean; true shows the password as typed, and false
                // masks it with PasswordVisualTransformation.
                val transformation: VisualTransformation = if (passwordVisible.value as Boolean) VisualTransformation.None else PasswordVisualTransformation()
                val passwordKeyboard = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done)
                // The done action is keyed on email, password, viewModel and focusManager.
                val submitChanged = composer.changed(email) or composer.changed(password) or composer.changedInstance(viewModel) or composer.changedInstance(focusManager)
                var onDone = composer.rememberedValue()
                if (submitChanged || onDone == empty) {
                    // The Done key builds a fresh LoginSubmitRef on each press and runs it at
                    // once, whereas the Sign in button below caches a single instance as its
                    // click.
                    onDone = @DontMemoize { _: KeyboardActionScope -> LoginSubmitRef(viewModel, focusManager, email as MutableState<String>, password as MutableState<String>).invoke() }
                    composer.updateRememberedValue(onDone)
                }
                val passwordActions = KeyboardActions(onDone = onDone as Function1<Any?, Unit>)
                val passwordShape = shapesLocal.small
                val passwordWidth = modifier.fillMaxWidth(1.0f)
                val passwordChanged = composer.changed(password)
                var onPasswordChange = composer.rememberedValue()
                // Rebuilt when the password state object changes, so typing always writes into
                // the current one.
                if (passwordChanged || onPasswordChange == empty) {
                    onPasswordChange = @DontMemoize { text: String -> password.value = text }
                    composer.updateRememberedValue(onPasswordChange)
                }
                OutlinedTextField(passwordText, onPasswordChange as Function1<Any?, Unit>, modifier = passwordWidth, label = SharedUi.passwordLabel, leadingIcon = SharedUi.passwordIcon,
                        trailingIcon = { SharedUi.PasswordVisibilityToggle(passwordVisible) }, visualTransformation = transformation, keyboardOptions = passwordKeyboard, keyboardActions = passwordActions, singleLine = true,
                        shape = passwordShape)
                ErrorText(viewModel.error)
                val signInChanged = composer.changed(email) or composer.changed(password) or composer.changedInstance(viewModel) or composer.changedInstance(focusManager)
                var onSignIn = composer.rememberedValue()
                if (signInChanged || onSignIn == empty) {
                    // The LoginSubmitRef instance itself is the cached click handler; it is cast
                    // to Function0 when it is handed to ActionButton.
                    onSignIn = LoginSubmitRef(viewModel, focusManager, email as MutableState<String>, password as MutableState<String>)
                    composer.updateRememberedValue(onSignIn)
                }
                // Sign in stays disabled until both fields hold a non-whitespace character. A
                // field of only spaces counts as blank.
                ActionButton("Sign in", onSignIn as Function0<Unit>,
                        !(email.value as String).isBlank() && !(password.value as String).isBlank(), viewModel.isLoading)
                val forgotChanged = composer.changedInstance(viewModel)
                var onForgot = composer.rememberedValue()
                if (forgotChanged || onForgot == empty) {
                    // Calls showForgot on the current viewModel; rebuilt when
                    // viewModel changes.
                    onForgot = @DontMemoize { viewModel.showForgot() }
                    composer.updateRememberedValue(onForgot)
                }
                val center = Alignment.CenterHorizontally
                // with(column) brings ColumnScope.align into reach so the text button is centred;
                // the same alignment centres the "New to Carebook?" text.
                TextButton(onForgot as Function0<Unit>, modifier = with(column) { modifier.align(center) }, content = SharedUi.forgotPasswordText)
                    // Google sign-in shows only when the build has a Google client id.
                    if (!BuildConfig.GOOGLE_SERVER_CLIENT_ID.isBlank()) {
                        // Group key 793568810 marks the Google branch and 783971427 the empty one,
                        // so the two branches keep separate slot groups; both are closed at the
                        // shared endReplaceGroup.
                        composer.startReplaceGroup(793568810)
                        // A null current activity makes this cast throw, so the Google branch
                        // needs an Activity host.
                        val activity = LocalActivity.current as Activity
                        SharedUi.OrDivider()
                        val busy = viewModel.isLoading
                        val googleChanged = composer.changedInstance(activity) or composer.changedInstance(viewModel)
                        var onGoogle = composer.rememberedValue()
                        if (googleChanged || onGoogle == empty) {
                            // Rebuilt when the activity or the view model instance changes, so the
                            // Google flow always runs against the current pair.
                            onGoogle = FinishAction(activity, viewModel, 0)
                            composer.updateRememberedValue(onGoogle)
                        }
                        SharedUi.GoogleButton("Continue with Google", onGoogle as Function0<Unit>, busy)
                    } else {
                        composer.startReplaceGroup(783971427)
                    }
                    composer.endReplaceGroup()
                HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
                val bodyStyle = MaterialTheme.typography.titleSmall
                Text("New to Carebook?", modifier = with(column) { modifier.align(center) }, style = bodyStyle)
                // Same rule as onForgot: a new viewModel gets a new showSignUp call.
                val signUpChanged = composer.changedInstance(viewModel)
                var onSignUp = composer.rememberedValue()
                if (signUpChanged || onSignUp == empty) {
                    // Here the new lambda is stored before onSignUp takes it; the effect matches
                    // the other cached callbacks.
                    val reference = @DontMemoize { viewModel.showSignUp() }
                    composer.updateRememberedValue(reference)
                    onSignUp = reference
                }
                val signUpShape = shapesLocal.small
                // The sign-up button spans the width at a fixed 52 dp height and shares the small
                // shape that was read once above for both text fields.
                val signUpModifier = modifier.fillMaxWidth(1.0f).height(52.0f.dp)
                OutlinedButton(onSignUp as Function0<Unit>, modifier = signUpModifier, shape = signUpShape, content = SharedUi.signUpText)
            } else {
                // Nothing changed and skipping is allowed, so the composer keeps everything this
                // group drew last time.
                composer.skipToGroupEnd()
            }
        }
        return Unit
    }
}
