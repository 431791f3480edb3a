/*
 * Value-equal SignUpState holding a username and full name.
 */
package app.ui4

data class SignUpPending(val username: String, val fullName: String) : SignUpState
