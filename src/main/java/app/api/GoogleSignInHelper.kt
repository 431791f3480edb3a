package app.api

import android.app.Activity
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential

/**
 * Runs the system "Sign in with Google" sheet and returns the Google ID token.
 */
object GoogleSignInHelper {

    /**
     * Shows the account picker for this app.
     *
     * Throws [ApiException] with a user-facing message when no Google account comes back,
     * the user cancels, or sign-in is not available.
     */
   suspend fun getGoogleIdToken(activity: Activity): String {
    val googleOption = GetSignInWithGoogleOption.Builder("").build()

    val request = l4.r_2(listOf(googleOption))

    // Only the two exception types caught below get a message here; anything else thrown passes
    // through unchanged.
    try {
        val result = androidx.lifecycle.s0_2(21).p(activity, request)

        val credential = result.a
        // Only a credential tagged with the Google ID token type is unpacked; any other credential
        // falls through to the error below.
        if (credential is l4.q_2 &&
            credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
        ) {
            return GoogleIdTokenCredential.createFrom(credential.data).idToken
        }
        throw ApiException(message = "Google did not return an account.")
    } catch (e: m4.d_2) {
        throw ApiException(message = "Google sign-in was cancelled.")
    } catch (e: m4.f_2) {
        throw ApiException(message = "Google sign-in is not available on this phone right now.")
    }
}
}
