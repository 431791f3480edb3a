package app.api

import android.content.SharedPreferences
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import org.json.JSONArray
import org.json.JSONObject
import securestore.SecureStorage
import android.app.DialogFragment

class OutboxSync(@JvmField var target: Any?) : Observer<LifecycleOwner?> {
    constructor() : this(null)

    suspend fun flush(): Int {
        var sent = 0
        // Readings already marked with an error are skipped, so a rejected reading is not resent
        // on every flush.
        for (r in loadOutbox().filter { it.error == null }) {
            try {
                ApiClient.request("POST", "/api/v1/measurements/", r.toJson())
                // Removing each reading as soon as it posts keeps it from being resent if a later
                // one stops the loop.
                removeFromOutbox(r.id); sent++
            } catch (e: ApiException) {
                if (e.statusCode == 0 || e.statusCode >= 500 || e.statusCode == 401) { break } // offline, server or auth error: stop.
                // Reloads instead of using the loop's snapshot, so readings removed earlier in
                // this run stay removed.
                val updated = loadOutbox().map { if (it.id == r.id) it.withError(e.message) else it }
                saveOutbox(ArrayList(updated))
            }
        }
        return sent
    }

    /** Pending readings stored in the outbox; empty when they cannot be read. */
    fun loadOutbox(): List<PendingReading> {
        return runCatching {
            // A missing key reads as an empty outbox.
            val arr = JSONArray((target as SecureStorage).getSecureString("outbox") ?: "[]")
            arr.toJsonObjectList().map { o: JSONObject -> parseBloodPressureReading(o) }
        }.getOrElse { emptyList() }
    }

    fun removeFromOutbox(id: String) { saveOutbox(ArrayList(loadOutbox().filter { it.id != id })) }

    /** Stores the outboxed readings in secure storage. */
    fun saveOutbox(list: ArrayList<PendingReading>) {
        (target as SecureStorage).putSecureString(
            "outbox",
            JSONArray(list.map { r ->
                r.toJson().put("error", r.error ?: JSONObject.NULL)
            }).toString(),
        )
    }

    /** Replaces the temporary password; returns the current user with the change recorded. */
    suspend fun changePassword(temporaryPassword: String, newPassword: String): CurrentUser =
        AuthApiClient.changePassword(temporaryPassword, newPassword)

    /** Activates the account with its one-time code (which also signs in), then loads the user. */
    suspend fun activate(code: String, newPassword: String): CurrentUser {
        AuthApiClient.activateAccount(code, newPassword)
        return AuthApiClient.fetchCurrentUser()
    }

    fun saveLastUsername(value: String) {
        (target as SharedPreferences).edit().putString("last_username", value).apply()
    }

    override fun onChanged(value: LifecycleOwner?) {
        val fragment = target as DialogFragment
        if (value != null && fragment.showsDialog && fragment.view == null) { throw IllegalStateException("Fragment $fragment did not return a View from onCreateView() or this was called before onCreateView().") }
    }
}
