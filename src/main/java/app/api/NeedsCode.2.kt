/*
 * An AuthChallenge variant that carries only an mfaToken string.
 */
package app.api

data class NeedsCode(val mfaToken: String) : AuthChallenge
