package app.ui4

import app.api.ApiClient
import app.api.AuthApiClient

/** Fetches the notifications once and returns what the fetch returned. */
internal suspend fun fetchNotificationsOnce() = AuthApiClient.fetchNotifications()

internal suspend fun markAllNotificationsRead() {
    // Sends no body; the path alone names the action.
    ApiClient.post("/api/v1/notifications/mark-all-read/", null)
}
