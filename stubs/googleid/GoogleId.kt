// Stand-in for Google's googleid library (Sign in with Google for Credential Manager, not served
// by the registries here): the option the app builds and the token credential it unpacks.
package com.google.android.libraries.identity.googleid

import android.os.Bundle
import androidx.credentials.CredentialOption

class GetSignInWithGoogleOption private constructor(val serverClientId: String) :
    CredentialOption(TYPE, Bundle().apply { putString("server_client_id", serverClientId) }) {

    class Builder(private val serverClientId: String) {
        fun build() = GetSignInWithGoogleOption(serverClientId)
    }

    companion object {
        const val TYPE = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
    }
}

class GoogleIdTokenCredential private constructor(val idToken: String) {
    companion object {
        fun createFrom(data: Bundle): GoogleIdTokenCredential =
            GoogleIdTokenCredential(data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN")
                ?: throw GoogleIdTokenParsingException())
    }
}

class GoogleIdTokenParsingException : Exception("No Google ID token in the credential")
