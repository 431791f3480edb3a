package app.api

/** Sign-in step that asks for a code, carrying the [mfaToken] to send with it. */
data class NeedsCode(val mfaToken: String) : AuthStep
