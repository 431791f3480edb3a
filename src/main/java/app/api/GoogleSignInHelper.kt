package app.api

import android.app.Activity
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.med21.lifecare.BuildConfig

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
    val googleOption = GetSignInWithGoogleOption.Builder(BuildConfig.GOOGLE_SERVER_CLIENT_ID).build()

    val request = GetCredentialRequest(listOf(googleOption))

    // Only the two exception types caught below get a message here; anything else thrown passes
    // through unchanged.
    try {
        val result = CredentialManager.create(activity).getCredential(activity, request)

        val credential = result.credential
        // Only a credential tagged with the Google ID token type is unpacked; any other credential
        // falls through to the error below.
        if (credential is CustomCredential &&
            credential.type == "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
        ) {
            return GoogleIdTokenCredential.createFrom(credential.data).idToken
        }
        throw ApiException(statusCode = 0, message = "Google did not return an account.")
    } catch (e: GetCredentialCancellationException) {
        throw ApiException(statusCode = 0, message = "Google sign-in was cancelled.")
    } catch (e: NoCredentialException) {
        throw ApiException(statusCode = 0, message = "Google sign-in is not available on this phone right now.")
    }
}
}
