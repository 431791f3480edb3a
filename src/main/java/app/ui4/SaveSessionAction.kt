package app.ui4

import api.Profile
import api.RegisterResult
import api.Repository

class SaveSessionAction(
    @JvmField val step: String,
    @JvmField val clientId: String,
    @JvmField val token: String,
    @JvmField val email: String,
    @JvmField val password: String,
    @JvmField val host: String,
    @JvmField val region: String,
    @JvmField val path: String,
    @JvmField val locale: List<String>,
    @JvmField val tags: Map<String, String>,
    @JvmField val options: String,
    @JvmField val session: AuthViewModel,
    @JvmField val store: Map<String, String?>
) : suspend () -> Unit {
    override suspend fun invoke() {
        // The linked value is the first element of the pending pair, or null when none is pending.
        val linked = (session.pendingPair.value as Pair<*, *>?)?.first as String?
        val e = Repository.registerPatient(
            step, clientId, token, email, password, host, region, path, locale, tags, options, linked, store
        ) as RegisterResult
        // Cleared only after registration returns. If registerPatient throws, the pending pair
        // stays set.
        session.pendingPair.value = null
        session.sessionStore.save(e.account)
        // An unverified account shows a pending notice. A verified one updates the account store
        // and loads the profile.
        if (!e.verified) {
            session.showPending(SignUpPending(e.title, e.message))
        } else {
            session.accountStore.update(e.account)
            val patientAsy = Repository.fetchProfile()
            session.onProfileLoaded(patientAsy as Profile)
        }
    }
}
