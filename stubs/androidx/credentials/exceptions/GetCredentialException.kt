// Stand-in for androidx.credentials' exceptions (see CredentialManager.kt).
package androidx.credentials.exceptions

/**
 * Carries only a message in this stub, unlike androidx, whose class also takes and exposes an
 * error type string.
 */
abstract class GetCredentialException(message: CharSequence?) : Exception(message?.toString())

class GetCredentialCancellationException(message: CharSequence? = null) : GetCredentialException(message)

class NoCredentialException(message: CharSequence? = null) : GetCredentialException(message)
