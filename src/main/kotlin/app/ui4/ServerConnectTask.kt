package app.ui4

import androidx.compose.runtime.MutableState
import app.api.ApiClient

/**
 * The connection coroutine of the server screen ([ServerConnectAction]): the typed address becomes
 * [ApiClient.baseUrl]; when the server answers its health check the address is kept and
 * [onConnected] runs, otherwise [message] says so.
 */
class ServerConnectTask(
    private val viewModel: AuthViewModel,
    private val onConnected: () -> Unit,
    private val address: MutableState<String?>,
    private val running: MutableState<Boolean>,
    private val message: MutableState<String?>,
) {
    suspend fun run() {
        val url = address.value.orEmpty().trim().trimEnd('/')
        try {
            ApiClient.baseUrl = url
            if (ApiClient.checkBackendAvailability()) {
                viewModel.appPrefs.prefs.edit().putString("server_url", url).apply()
                onConnected()
            } else {
                message.value = "Cannot reach the MED21 server. Check the Wi-Fi and the server address."
            }
        } finally {
            running.value = false
        }
    }
}
