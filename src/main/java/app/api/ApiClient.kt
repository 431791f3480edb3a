package app.api

import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * HTTP client for the server API.
 *
 * The JWT access/refresh pair is held in memory; [onTokensChanged] lets the
 * caller persist the refresh token.
 */
object ApiClient {

    val JSON = "application/json; charset=utf-8".toMediaType()

    @JvmField val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()

    /** Server base URL; requests fail until it is set. */
    @Volatile var baseUrl: String = ""

    @JvmField @Volatile var accessToken: String? = null
    @JvmField @Volatile var refreshToken: String? = null

    /** Fired when the session can no longer be refreshed. */
    @JvmField var onSessionExpired: () -> Unit = {}

    /** Fired with the new access and refresh tokens whenever they change, so the
     *  caller can persist them. */
    var onTokensChanged: (String?, String?) -> Unit = { _, _ -> }

    fun setTokens(access: String?, refresh: String?) {
        accessToken = access
        refreshToken = refresh
        onTokensChanged(access, refresh)
    }

    @JvmStatic fun clearTokens() {
        accessToken = null
        refreshToken = null
        onTokensChanged(null, null)
    }

    // --- Generic request ---

    suspend fun request(
        method: String,
        path: String,
        bodyJSON: JSONObject? = null
    ): Any? = withContext(Dispatchers.IO, authorized(true, method, path, bodyJSON))

    /** Whether the server answers its health check ([ServerCheck] kind 0). */
    suspend fun checkBackendAvailability(): Boolean =
        withContext(Dispatchers.IO, serverCheck(baseUrl, 0)) as Boolean

    /** Exchanges a stored refresh token for a new session ([ServerCheck] kind 1); on failure the
     *  tokens are cleared. */
    suspend fun refresh(token: String): Boolean =
        withContext(Dispatchers.IO, serverCheck(token, 1)) as Boolean

    @Suppress("UNCHECKED_CAST")
    private fun serverCheck(value: String, mode: Int) =
        ServerCheck(value, null, mode) as suspend CoroutineScope.() -> Any?

    /** POST without an access token and without a token refresh on 401. */
    suspend fun postOnce(path: String, bodyJSON: JSONObject? = null): Any? =
        withContext(Dispatchers.IO, authorized(false, "POST", path, bodyJSON ?: JSONObject()))

    /** The request body that [AuthorizedRequest] runs: refresh near expiry, one retry on 401,
     *  and only a 2xx body parsed; any other status throws [buildError]. */
    @Suppress("UNCHECKED_CAST")
    private fun authorized(retryOn401: Boolean, method: String, path: String, bodyJSON: JSONObject?) =
        AuthorizedRequest(retryOn401, method, path, bodyJSON, null) as suspend CoroutineScope.() -> Any?

    suspend fun post(path: String, bodyJSON: JSONObject? = null): Any? =
        request("POST", path, bodyJSON ?: JSONObject())

    /** Multipart upload of form fields plus one file; a null field is left out. Returns the
     *  parsed JSON response of a 2xx answer; any other status throws [buildError]. */
    suspend fun uploadMultipart(
        path: String,
        fields: Map<String, String?>,
        fileField: String,
        fileName: String,
        mimeType: String,
        fileBytes: ByteArray
    ): Any? {
        // Each upload gets a random multipart boundary.
        val builder = MultipartBody.Builder(UUID.randomUUID().toString())
            .setType(MultipartBody.FORM)
        for ((k, v) in fields) if (v != null) builder.addFormDataPart(k, v)
        builder.addFormDataPart(
            fileField, fileName, fileBytes.toRequestBody(mimeType.toMediaType())
        )
        // The same body is reused for the retry; a byte-array request body can be written more
        // than once.
        val body = builder.build()
        val bytes = withContext(Dispatchers.IO) {
            var result = multipartSend(path, body, accessToken)
            // Unlike request, there is no refresh attempt without a refresh token.
            if (result.first == 401 && refreshToken != null) {
                if (refreshAccessToken()) {
                    result = multipartSend(path, body, accessToken)
                } else {
                    clearTokens()
                    onSessionExpired()
                    throw ApiException(401, "Your session expired. Please sign in again.")
                }
            }
            if (result.first !in 200..299) throw buildError(String(result.second, Charsets.UTF_8), result.first)
            result.second
        }
        return parseBody(String(bytes, Charsets.UTF_8))
    }

    private fun multipartSend(
        path: String,
        body: RequestBody,
        token: String?
    ): Pair<Int, ByteArray> {
        if (baseUrl.isBlank())
            throw ApiException(0, "Set the server address first.")
        val req = Request.Builder().apply {
            url(baseUrl.trimEnd('/') + path)
            header("Accept", "application/json")
            if (token != null) header("Authorization", "Bearer $token")
            post(body)
        }.build()
        return try {
            client.newCall(req).execute().use { r ->
                Pair(r.code, r.body?.bytes() ?: ByteArray(0))
            }
        } catch (e: IOException) {
            throw ApiException(0, "Cannot reach the MED21 server. Check the Wi-Fi and the server address.")
        }
    }

    /** Seconds until a JWT's `exp`, or -1 if missing or unparseable. */
    @JvmStatic fun tokenSecondsLeft(token: String?): Long {
        // The JWT payload is the second dot-separated segment, base64url without padding. An exp
        // 300 seconds ahead gives 300, and an expired token gives a negative count.
        val now = System.currentTimeMillis() / 1000
        if (token == null) return -1
        return try {
            val payload = String(
                android.util.Base64.decode(
                    token.split(".")[1],
                    android.util.Base64.NO_PADDING or android.util.Base64.NO_WRAP or android.util.Base64.URL_SAFE
                ),
                Charsets.UTF_8
            )
            JSONObject(payload).getLong("exp") - now
        } catch (_: Exception) { -1 }
    }

    /** Refresh the access token using the refresh token. Returns true on success. */
    @JvmStatic fun refreshAccessToken(): Boolean {
        // Without a refresh token, returns false with no network call.
        val rt = refreshToken ?: return false
        return try {
            val res = send("POST", "/api/v1/auth/token/refresh/",
                JSONObject().put("refresh", rt), null)
            if (res.first == 200) {
                val obj = JSONObject(res.second)
                accessToken = obj.getString("access")
                // Keep the old refresh token if the response has no new one.
                refreshToken = obj.optString("refresh", rt)
                onTokensChanged(accessToken, refreshToken)
                true
            } else false
        } catch (e: ApiException) {
            false
        }
    }

    @JvmStatic fun send(method: String, path: String, bodyJSON: JSONObject?, token: String?): Pair<Int, String> {
        if (baseUrl.isBlank()) throw ApiException(0, "Set the server address first.")
        val builder = Request.Builder().apply {
            url(baseUrl.trimEnd('/') + path)
            header("Accept", "application/json")
            if (token != null) header("Authorization", "Bearer $token")
            // Only POST and PATCH carry a JSON body; any other method string is sent as GET.
            when (method) {
                "POST" -> post((bodyJSON ?: JSONObject()).toString().toRequestBody(JSON))
                "PATCH" -> patch((bodyJSON ?: JSONObject()).toString().toRequestBody(JSON))
                else -> get()
            }
        }
        return try {
            client.newCall(builder.build()).execute().use { r ->
                Pair(r.code, r.body?.string() ?: "")
            }
        } catch (e: IOException) {
            throw ApiException(0, "Cannot reach the MED21 server. Check the Wi-Fi and the server address.")
        }
    }

    @JvmStatic fun parseBody(raw: String): Any? {
        val trimmed = raw.trim()
        if (trimmed.isEmpty()) return null
        // A leading '[' gives a JSONArray, anything else a JSONObject. Non-JSON text throws
        // JSONException.
        return when {
            trimmed.startsWith("[") -> JSONArray(trimmed)
            else -> JSONObject(trimmed)
        }
    }

    /** GET with the non-blank query values URL-encoded onto the path. */
    suspend fun getWithQuery(path: String, query: Map<String, String?>): Any? {
        // Null and blank values are dropped. URLEncoder uses form encoding, so {"q":"a
        // b","page":null} gives "?q=a+b".
        val pairs = query.filterValues { !it.isNullOrBlank() }
            .map { (k, v) ->
                "${java.net.URLEncoder.encode(k, "UTF-8")}=" +
                    java.net.URLEncoder.encode(v!!, "UTF-8")
            }
        val full = if (pairs.isNotEmpty()) "$path?${pairs.joinToString("&")}" else path
        return request("GET", full)
    }

    /** Builds a readable [ApiException] from an error response body. */
    @JvmStatic fun buildError(text: String, status: Int): ApiException {
        // A 429 returns code "throttled" without reading the body.
        if (status == 429) return ApiException(429, "Too many attempts. Wait a minute and try again.", "throttled")
        val error = try {
            JSONObject(text).optJSONObject("error")
        } catch (_: Exception) {
            null
        } ?: return ApiException(status, "Something went wrong (HTTP ${status}). Please try again.")
        val details = error.optJSONObject("details")
        // Field messages are joined with " · ". When details are absent or yield nothing, the
        // error's message is used instead.
        var message = (details?.let { flattenErrors(it, "").joinToString(" · ") } ?: "").ifBlank {
            error.optString("message", "Something went wrong. Please try again.")
        }
        val code = error.optString("code").ifBlank { null }
        return ApiException(status, message, code)
    }

    /** Flattens nested field errors into "field: message" lines. */
    fun flattenErrors(obj: JSONObject, prefix: String): List<String> {
        val out = mutableListOf<String>()
        val keys = obj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // "candidates" entries are never shown as messages.
            if (key == "candidates") continue
            // "detail" and "non_field_errors" carry no label, and underscores become spaces.
            // {"address":{"zip_code":["Required."]}} gives "address › zip code: Required."
            val label = if (key == "detail" || key == "non_field_errors") "" else prefix + key.replace('_', ' ')
            val path = if (label.isEmpty()) "" else "$label › "
            val value = obj.get(key)
            when (value) {
                is String -> out.add(if (label.isEmpty()) value else "$label: $value")
                is JSONArray -> {
                    // Non-string array items are dropped, and an array with no strings adds
                    // nothing.
                    val items = (0 until value.length()).mapNotNull { value.opt(it) as? String }
                    if (items.isNotEmpty()) {
                        val joined = items.joinToString(" ")
                        out.add(if (label.isEmpty()) joined else "$label: $joined")
                    }
                }
                is JSONObject -> out.addAll(flattenErrors(value, path))
            }
        }
        return out
    }
}
