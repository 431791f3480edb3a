package app.http

import app.api.ApiClient
import app.api.ApiException
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import okhttp3.Request

/**
 * A signed-in request for a file rather than JSON (the medical passport's PDF, a document's file):
 * [configure] sets the method on the request (ScreenLambda kind 1: GET). Gives the body's bytes; an
 * expired access token is refreshed once, and an error answer becomes the server's message.
 * Runs where it is started, which the callers make Dispatchers.IO.
 */
class AuthenticatedRequest(
    private val path: String,
    private val configure: (Any?) -> Any?,
) : suspend (CoroutineScope) -> ByteArray {

    override suspend fun invoke(scope: CoroutineScope): ByteArray {
        var (status, bytes) = send(ApiClient.accessToken)
        if (status == 401 && ApiClient.refreshAccessToken()) {
            val retry = send(ApiClient.accessToken)
            status = retry.first
            bytes = retry.second
        }
        if (status !in 200..299) throw ApiClient.buildError(String(bytes, Charsets.UTF_8), status)
        return bytes
    }

    private fun send(token: String?): Pair<Int, ByteArray> {
        if (ApiClient.baseUrl.isBlank()) throw ApiException(0, "Set the server address first.")
        val builder = Request.Builder().url(ApiClient.baseUrl.trimEnd('/') + path)
        if (token != null) builder.header("Authorization", "Bearer $token")
        configure(builder)
        return try {
            ApiClient.client.newCall(builder.build()).execute().use { it.code to (it.body?.bytes() ?: ByteArray(0)) }
        } catch (e: IOException) {
            throw ApiException(0, "Cannot reach the MED21 server. Check the Wi-Fi and the server address.")
        }
    }
}
