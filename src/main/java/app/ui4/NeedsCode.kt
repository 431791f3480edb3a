/*
 * A LoginState variant that carries an mfaToken string.
 */
package app.ui4

data class NeedsCode(val mfaToken: String) : LoginState
