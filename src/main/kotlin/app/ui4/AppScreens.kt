package app.ui4

import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.fragment.app.FragmentActivity
import app.api.ApiException
import app.api.AuthApiClient
import app.api.Translations2

/** Actions the screens share (the members their callers use so far). */
object AppScreens {

    /**
     * The sign-in form's submit ([LoginSubmitRef]): signs in with the typed username (trimmed) and
     * password. A two-step account goes to the code step; otherwise the account's screen follows.
     * A refused sign-in shows the server's message (AuthViewModel.runTask).
     */
    fun submit(
        viewModel: AuthViewModel,
        focusManager: FocusManager,
        emailState: MutableState<String>,
        passwordState: MutableState<String>,
    ) {
        focusManager.clearFocus()
        viewModel.runTask {
            when (val step = AuthApiClient.login(emailState.value.trim(), passwordState.value)) {
                is app.api.NeedsCode -> viewModel.screenState.value = NeedsCode(step.mfaToken)
                else -> viewModel.onUserLoaded(AuthApiClient.fetchCurrentUser())
            }
        }
    }

    /**
     * The fingerprint prompt over [host]: [onSucceeded] runs on a match, [onOther] when the person
     * chooses the password instead or is locked out ([BiometricCallback]).
     */
    @JvmStatic
    fun showBiometricPrompt(host: FragmentActivity, title: String, onOther: Function0<*>, onSucceeded: Function0<*>) {
        val callback = BiometricCallback({ onSucceeded.invoke() }, { onOther.invoke() })
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setNegativeButtonText(Translations2.translate("Use password"))
            .build()
        BiometricPrompt(host, host.mainExecutor, callback).authenticate(info)
    }

    /**
     * Runs [block]; null when it worked, else what went wrong as the screen shows it: a check that
     * failed or the server's message.
     */
    suspend fun runForErrorMessage(block: suspend () -> Unit): String? = try {
        block()
        null
    } catch (e: ApiException) {
        e.message
    } catch (e: IllegalArgumentException) {
        e.message
    }
}
