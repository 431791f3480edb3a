package app.api

/** Sign-in step for a new account, with its email and name. */
data class NewUserDetails(val email: String, val givenName: String, val familyName: String) : AuthStep
