/*
 * Sends a PATCH to the current user's endpoint to switch email notifications.
 */
package app.ui4

import app.api.ApiClient
import org.json.JSONObject

suspend fun setEmailNotifications(enabled: Boolean) {
    ApiClient.request("PATCH", "/api/v1/auth/me/", JSONObject().put("email_notifications", enabled))
}
