/*
 * Registers a new account through AuthApiClient using the collected fields and an optional linked
 * value, then updates the AuthViewModel based on whether the account was approved.
 */
package app.ui4

import app.api.AuthApiClient
import app.api.CurrentUser
import app.api.OutboxSync
import app.api.SignUpResult

class SaveSessionAction(
    @JvmField val givenName: String,
    @JvmField val familyName: String,
    @JvmField val dateOfBirth: String,
    @JvmField val sex: String,
    @JvmField val phoneNumber: String,
    @JvmField val county: String,
    @JvmField val facilityId: String?,
    @JvmField val password: String,
    @JvmField val programmes: List<String>,
    @JvmField val screeningAnswers: Map<String, String>,
    @JvmField val email: String,
    @JvmField val session: AuthViewModel,
    @JvmField val extraFields: Map<String, String>
) : suspend () -> Unit {
    override suspend fun invoke() {
        // linked is the first element of the pending pair, or null when no pair is pending.
        val linked = (session.pendingPair.value as Pair<*, *>?)?.first as String?
        val result = AuthApiClient.register(
            givenName, familyName, dateOfBirth, sex, phoneNumber, county, facilityId, password, programmes, screeningAnswers, email, linked, extraFields
        ) as SignUpResult
        // The pending pair is cleared only after registration returns, so a thrown error leaves it
        // in place.
        session.pendingPair.value = null
        session.appPrefs.setUser(result.username)
        // Unapproved accounts go to the pending screen. Approved ones save the username for sync
        // and load the current user.
        if (!result.approved) {
            session.screenState.value = SignUpPending(result.username, result.fullName)
        } else {
            OutboxSync(session.appPrefs.prefs).saveLastUsername(result.username)
            val user = AuthApiClient.fetchCurrentUser()
            session.onUserLoaded(user as CurrentUser)
        }
    }
}
