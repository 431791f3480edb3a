// Stand-in for androidx.biometric (an Android-only AAR that no registry here serves). This phone has no
// fingerprint reader: a prompt waits until the phone's script answers it (device.Phone: `fingerprint accept`
// or `fingerprint refuse`), and BiometricManager says whether a fingerprint is enrolled.
package androidx.biometric

import androidx.fragment.app.FragmentActivity
import java.util.concurrent.Executor

class BiometricPrompt(
    private val activity: FragmentActivity,
    private val executor: Executor,
    private val callback: AuthenticationCallback,
) {
    class PromptInfo(val title: CharSequence, val negativeButtonText: CharSequence) {
        class Builder {
            private var title: CharSequence = ""
            private var negative: CharSequence = ""
            fun setTitle(title: CharSequence) = apply { this.title = title }
            fun setNegativeButtonText(text: CharSequence) = apply { negative = text }
            fun build() = PromptInfo(title, negative)
        }
    }

    class AuthenticationResult

    abstract class AuthenticationCallback {
        open fun onAuthenticationError(errorCode: Int, errString: CharSequence) {}
        open fun onAuthenticationSucceeded(result: AuthenticationResult) {}
        open fun onAuthenticationFailed() {}
    }

    /** Shows the prompt: it stays until the phone accepts or refuses a finger. */
    fun authenticate(info: PromptInfo) {
        shown = this
        shownInfo = info
    }

    /** The phone's answer: a matching finger succeeds; a refused one fails and the person then cancels. */
    fun answer(accepted: Boolean) {
        shown = null
        executor.execute {
            if (accepted) {
                callback.onAuthenticationSucceeded(AuthenticationResult())
            } else {
                callback.onAuthenticationFailed()
                callback.onAuthenticationError(ERROR_USER_CANCELED, "Cancelled")
            }
        }
    }

    companion object {
        const val ERROR_LOCKOUT = 7
        const val ERROR_USER_CANCELED = 10
        const val ERROR_LOCKOUT_PERMANENT = 9
        const val ERROR_NEGATIVE_BUTTON = 13

        /** The prompt on screen, if any, and what it asks. */
        @JvmStatic var shown: BiometricPrompt? = null
        @JvmStatic var shownInfo: PromptInfo? = null
    }
}

/** Whether the phone can unlock with a fingerprint: it can while one is enrolled. */
class BiometricManager private constructor() {
    fun canAuthenticate(authenticators: Int): Int = if (enrolled) BIOMETRIC_SUCCESS else BIOMETRIC_ERROR_NONE_ENROLLED

    object Authenticators {
        const val BIOMETRIC_STRONG = 15
    }

    companion object {
        const val BIOMETRIC_SUCCESS = 0
        const val BIOMETRIC_ERROR_NONE_ENROLLED = 11

        /** Whether this phone has a fingerprint enrolled; the phone's script can take it away. */
        @JvmStatic var enrolled = true

        @JvmStatic fun from(context: android.content.Context) = BiometricManager()
    }
}
