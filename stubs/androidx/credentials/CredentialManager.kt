// Stand-in for androidx.credentials (Credential Manager, an Android-only AAR that no registry here
// serves), with the members the app calls. Sign-in services are not rebuilt: this phone has no
// Google account, so every request ends in NoCredentialException.
package androidx.credentials

import android.content.Context
import android.os.Bundle
import androidx.credentials.exceptions.NoCredentialException

interface CredentialManager {
    suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse

    companion object {
        fun create(context: Context): CredentialManager = object : CredentialManager {
            override suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse {
                // The phone prints what the app asked for, as it does for other requests to the system.
                println("[phone] Credential Manager asked for " + request.credentialOptions.joinToString { it.type } + ": no account on this phone")
                throw NoCredentialException("No credentials available")
            }
        }
    }
}

abstract class CredentialOption(val type: String, val requestData: Bundle)

class GetCredentialRequest(val credentialOptions: List<CredentialOption>)

class GetCredentialResponse(val credential: Credential)

abstract class Credential(val type: String, val data: Bundle)

class CustomCredential(type: String, data: Bundle) : Credential(type, data)
