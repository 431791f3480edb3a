// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server.
package server

import org.json.JSONArray
import org.json.JSONObject

/**
 * Password change for the signed-in account, also used to replace a temporary password
 * (`must_change_password`). The app has no path for it in its code; the path is the one suggested
 * in the API notes.
 */
class PasswordEndpoints(private val server: Med21Server) {

    fun register() {
        server.route("POST", "/api/v1/auth/password/change/", ::changePassword)
    }

    /** {old_password, new_password} with a valid access token -> the updated current account (as /auth/me/). */
    private fun changePassword(request: Request): Response {
        val account = server.requireAccount(request)
        request.requireFields("old_password", "new_password")
        val oldPassword = request.json.optString("old_password")
        val newPassword = request.json.optString("new_password")
        // 400, not 401: a 401 would make the app refresh its session and send the request again.
        if (!account.checkPassword(oldPassword)) {
            throw HttpError(400, "wrong_password", "The current password is not right.")
        }
        val problems = JSONArray()
        if (newPassword.length < MIN_LENGTH) problems.put("Use at least $MIN_LENGTH characters.")
        if (newPassword.equals(account.username, ignoreCase = true)) problems.put("Do not use your username as your password.")
        if (problems.length() > 0) {
            throw HttpError(400, "invalid", "Choose another password.", JSONObject().put("new_password", problems))
        }
        account.setPassword(newPassword)
        account.mustChangePassword = false
        server.log("password changed for ${account.username}")
        return Response(200, account.toMeJson())
    }

    private companion object {
        const val MIN_LENGTH = 8
    }
}
