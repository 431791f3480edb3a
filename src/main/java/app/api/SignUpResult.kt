/*
 * Result of a sign-up: username, MED21 id, full name and approval flag.
 */
package app.api

data class SignUpResult(
    val username: String,
    val med21Id: String,
    val fullName: String,
    val approved: Boolean
)
