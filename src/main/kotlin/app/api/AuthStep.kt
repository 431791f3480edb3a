package app.api

/** Where a sign-in attempt stands: signed in ([Ok]), a code is needed ([NeedsCode]) or a new account ([NewUserDetails]). */
sealed interface AuthStep {
    /** Signed in; the tokens are stored. */
    data object Ok : AuthStep
}
