/*
 * Forwards biometric prompt results to two callbacks: success always calls onSucceeded, and only
 * lockout, permanent lockout and negative-button errors call onError.
 */
package app.ui4

import androidx.biometric.BiometricPrompt

class BiometricCallback(
    private val onSucceeded: () -> kotlin.Unit,
    private val onError: () -> kotlin.Unit
) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationError(error: Int, errString: kotlin.CharSequence) {
        // Any other error code matches no branch, so neither callback runs.
        when (error) {
            BiometricPrompt.ERROR_LOCKOUT,
            BiometricPrompt.ERROR_LOCKOUT_PERMANENT,
            BiometricPrompt.ERROR_NEGATIVE_BUTTON -> onError()
        }
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        onSucceeded()
    }
}
