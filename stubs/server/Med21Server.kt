// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server: it keeps its data in memory,
// seeded from stubs/server/seed.json, and serves the endpoints the app calls in the shapes of the API notes.
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Collections
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * In-process HTTP server on 127.0.0.1 at a free port.
 *
 * Endpoints are registered as (method, path pattern) -> handler; a pattern may hold `{name}` segments,
 * read back with [Request.param]. A handler returns a [Response] or throws [HttpError], which is sent in
 * the error format `{"error":{"code","message","details"}}`.
 */
class Med21Server(
    seedJson: String = File(DEFAULT_SEED_PATH).readText(),
    /** Lifetime of access tokens in seconds; zero or negative issues tokens that are already expired. */
    @Volatile var accessTtlSeconds: Long = 300,
    /** Lifetime of refresh tokens in seconds. */
    @Volatile var refreshTtlSeconds: Long = 7 * 24 * 3600,
) {
    constructor(seedFile: File) : this(seedFile.readText())

    /** Current time in epoch seconds; a test may replace it to move time forward. */
    @Volatile var clock: () -> Long = { System.currentTimeMillis() / 1000 }

    /** The seed data, read once. */
    private val seed = JSONObject(seedJson)

    val accounts = Accounts(seed)
    val tokens = Tokens { clock() }

    /** Messages the real server would send by SMS or e-mail, in the order sent. */
    val outbox: MutableList<SentMessage> = Collections.synchronizedList(mutableListOf())

    private val routes = mutableListOf<Route>()
    private var http: HttpServer? = null

    val port: Int get() = http?.address?.port ?: throw IllegalStateException("Server not started")
    val baseUrl: String get() = "http://127.0.0.1:$port"

    init {
        route("GET", "/health/") { Response(200, JSONObject().put("status", "ok")) }
        AuthEndpoints(this).register()
        PasswordEndpoints(this).register()
        ConsentEndpoints(this, seed).register()
        val patients = PatientEndpoints(this, seed).apply { register() }
        val support = SupportEndpoints(this, seed).apply { register() }
        val carePlan = CarePlanEndpoints(this, seed).apply { register() }
        val measurements = MeasurementEndpoints(this, seed).apply { register() }
        RegistrationEndpoints(this, seed).register()
        val catalogue = CatalogueEndpoints(this, seed, patients).apply { register() }
        ProfileEndpoints(this, seed).register()
        CheckInEndpoints(this, seed, catalogue).register()
        CheckupEndpoints(this, seed, catalogue).register()
        ConsultationEndpoints(this, seed).register()
        QuestionnaireEndpoints(this, seed).register()
        MedicineEndpoints(this, seed, carePlan).register()
        AppEndpoints(this, seed).register()
        AssistantEndpoints(this, seed).register()
        DeviceEndpoints(this, seed, measurements).register()
        VitalsEndpoints(this, seed).register()
        val documents = DocumentEndpoints(this, seed).apply { register() }
        PassportEndpoints(this, patients, measurements, documents).register()
        SecurityEndpoints(this).register()
        AccountEndpoints(this, carePlan, support).register()
    }

    /** Registers a handler for a method and a path pattern such as "/api/v1/patients/{id}/". */
    fun route(method: String, pattern: String, handler: (Request) -> Response) {
        val names = mutableListOf<String>()
        val regex = pattern.split("/").joinToString("/") { segment ->
            val name = Regex("\\{(\\w+)\\}").matchEntire(segment)?.groupValues?.get(1)
            if (name != null) {
                names.add(name)
                "([^/]+)"
            } else {
                Regex.escape(segment)
            }
        }
        routes.add(Route(method, Regex(regex), names, handler))
    }

    /** Binds 127.0.0.1 at [port] (a free one when 0) and starts serving; returns the port. */
    fun start(port: Int = 0): Int {
        check(http == null) { "Server already started" }
        val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0)
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
        http = server
        log("listening on $baseUrl")
        return server.address.port
    }

    fun stop() {
        http?.stop(0)
        http = null
        log("stopped")
    }

    /** Records a message the real server would send and prints it to the log. */
    fun send(channel: String, to: String, text: String) {
        outbox.add(SentMessage(channel, to, text))
        log("$channel to $to: $text")
    }

    fun log(line: String) {
        println("[MED21 stand-in server] $line")
    }

    /** The patient id a request may use: its own patient's, named in [patientId] (400 when missing, 403 for another). */
    fun ownPatient(account: Account, patientId: String?): String {
        if (patientId.isNullOrBlank()) invalid("patient", "This field is required.")
        if (account.patientId != patientId) {
            throw HttpError(403, "permission_denied", "You do not have permission to perform this action.")
        }
        return patientId
    }

    fun ownPatient(request: Request, patientId: String?): String = ownPatient(requireAccount(request), patientId)

    /** The patient id of the signed-in account; an account that is not a patient's is refused (403). */
    fun requirePatient(request: Request): String =
        requireAccount(request).patientId
            ?: throw HttpError(403, "permission_denied", "You do not have permission to perform this action.")

    /** The signed-in account of a request, from its `Authorization: Bearer <access>` header. */
    fun requireAccount(request: Request): Account {
        val header = request.header("Authorization")
            ?: throw HttpError(401, "not_authenticated", "Sign in first.")
        if (!header.startsWith("Bearer ")) throw HttpError(401, "not_authenticated", "Sign in first.")
        val claims = tokens.verify(header.removePrefix("Bearer ").trim(), "access")
        return accounts.byId(claims.getString("sub"))
            ?: throw HttpError(401, "token_not_valid", "Your session is no longer valid. Sign in again.")
    }

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestMethod.uppercase()
        val path = exchange.requestURI.rawPath
        val response = try {
            dispatch(exchange, method, path)
        } catch (e: HttpError) {
            e.toResponse()
        } catch (e: Exception) {
            log("error in $method $path: $e")
            HttpError(500, "server_error", "Something went wrong on the server.").toResponse()
        }
        try {
            val body = response.body
            val bytes = if (body is ByteArray) body else body?.toString()?.toByteArray(Charsets.UTF_8)
            for ((name, value) in response.headers) exchange.responseHeaders.add(name, value)
            if (bytes == null) {
                exchange.sendResponseHeaders(response.status, -1)
            } else {
                if (body !is ByteArray) exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                exchange.sendResponseHeaders(response.status, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
        } finally {
            exchange.close()
        }
        log("$method $path -> ${response.status}")
    }

    private fun dispatch(exchange: HttpExchange, method: String, path: String): Response {
        val matching = routes.mapNotNull { route -> route.regex.matchEntire(path)?.let { route to it } }
        if (matching.isEmpty()) throw HttpError(404, "not_found", "Not found.")
        val (route, match) = matching.firstOrNull { it.first.method == method }
            ?: throw HttpError(405, "method_not_allowed", "Method \"$method\" not allowed.")
        val params = route.names.zip(match.groupValues.drop(1)).toMap()
        val request = Request(
            method = method,
            path = path,
            query = parseQuery(exchange.requestURI.rawQuery),
            headers = exchange.requestHeaders.mapValues { it.value.firstOrNull() ?: "" }
                .mapKeys { it.key.lowercase() },
            contentType = exchange.requestHeaders.getFirst("Content-Type") ?: "",
            rawBody = exchange.requestBody.use { it.readBytes() },
            params = params,
        )
        // One request at a time, so handlers need no locking of their own.
        return synchronized(this) { route.handler(request) }
    }

    private fun parseQuery(raw: String?): Map<String, String> {
        if (raw.isNullOrEmpty()) return emptyMap()
        return raw.split("&").filter { it.isNotEmpty() }.associate { pair ->
            val key = pair.substringBefore("=")
            val value = pair.substringAfter("=", "")
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
    }

    companion object {
        /** Seed file, relative to the project directory (the working directory of Maven and its tests). */
        const val DEFAULT_SEED_PATH = "stubs/server/seed.json"

        /** Runs the stand-in until the process is stopped: `server.Med21Server [seed.json]`. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = Med21Server(File(args.firstOrNull() ?: DEFAULT_SEED_PATH))
            server.start()
            Thread.currentThread().join()
        }
    }
}

private class Route(
    val method: String,
    val regex: Regex,
    val names: List<String>,
    val handler: (Request) -> Response,
)

/** One incoming request. Header names are lower-case. */
class Request(
    val method: String,
    val path: String,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val contentType: String,
    val rawBody: ByteArray,
    val params: Map<String, String>,
) {
    fun header(name: String): String? = headers[name.lowercase()]

    fun param(name: String): String = params.getValue(name)

    /** The body as a JSON object; an empty body is an empty object. */
    val json: JSONObject by lazy {
        val text = String(rawBody, Charsets.UTF_8).trim()
        if (text.isEmpty()) {
            JSONObject()
        } else {
            try {
                JSONObject(text)
            } catch (e: JSONException) {
                throw HttpError(400, "parse_error", "The request body is not valid JSON.")
            }
        }
    }

    /** Throws 400 with a "This field is required." detail for each field that is missing or blank. */
    fun requireFields(vararg fields: String) {
        val details = JSONObject()
        for (field in fields) {
            if (json.isNull(field) || json.optString(field).isBlank()) {
                details.put(field, JSONArray().put("This field is required."))
            }
        }
        if (details.length() > 0) throw HttpError(400, "invalid", "Check the highlighted fields.", details)
    }

    /** The parts of a multipart/form-data body by field name; a file part keeps its file name and type. */
    val parts: Map<String, Part> by lazy {
        val boundary = contentType.substringAfter("boundary=", "").trim('"')
        if (!contentType.startsWith("multipart/form-data") || boundary.isEmpty()) {
            throw HttpError(415, "unsupported_media_type", "Send the form as multipart/form-data.")
        }
        // ISO-8859-1 maps each byte to one char, so a file's bytes survive the split unchanged.
        val text = String(rawBody, Charsets.ISO_8859_1)
        text.split("--$boundary").drop(1).filter { !it.startsWith("--") }.associate { chunk ->
            val head = chunk.substringBefore("\r\n\r\n")
            val data = chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val disposition = head.lines().firstOrNull { it.startsWith("Content-Disposition", ignoreCase = true) } ?: ""
            val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1) ?: ""
            val fileName = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
            val type = head.lines().firstOrNull { it.startsWith("Content-Type", ignoreCase = true) }
                ?.substringAfter(":")?.trim()
            name to Part(data.toByteArray(Charsets.ISO_8859_1), fileName, type)
        }
    }

    /** A required, non-blank string field of the JSON body, trimmed. */
    fun requireString(field: String): String {
        requireFields(field)
        return json.optString(field).trim()
    }
}

/**
 * A response: a status, an optional body and extra headers. A JSONObject or JSONArray body is sent as JSON; a
 * ByteArray body is sent as it is, with the Content-Type its headers give.
 */
class Response(
    val status: Int,
    val body: Any? = null,
    val headers: Map<String, String> = emptyMap(),
)

/** The first page of a list in the paginated shape {count, next, previous, results}; only one page is served. */
fun page(items: List<JSONObject>, pageSize: Int): JSONObject = JSONObject()
    .put("count", items.size)
    .put("next", JSONObject.NULL)
    .put("previous", JSONObject.NULL)
    .put("results", JSONArray(items.take(pageSize)))

/** The objects of a JSON array; none when it is missing. */
fun JSONArray?.objects(): List<JSONObject> = if (this == null) emptyList() else (0 until length()).map { getJSONObject(it) }

/** One part of a multipart body: its bytes and, for a file, its name and content type. */
class Part(val bytes: ByteArray, val fileName: String?, val contentType: String?) {
    val text: String get() = String(bytes, Charsets.UTF_8)
}

/** A 400 for one field, in the error format `{"error":{"code","message","details":{field:[message]}}}`. */
fun invalid(field: String, message: String): Nothing =
    throw HttpError(400, "invalid", message, JSONObject().put(field, JSONArray().put(message)))

/** An error response in the format `{"error":{"code","message","details"}}`. */
class HttpError(
    val status: Int,
    val code: String,
    override val message: String,
    val details: JSONObject? = null,
    val headers: Map<String, String> = emptyMap(),
) : RuntimeException(message) {
    fun toResponse(): Response {
        val error = JSONObject().put("code", code).put("message", message)
        if (details != null) error.put("details", details)
        return Response(status, JSONObject().put("error", error), headers)
    }
}

/** A message the real server would have sent; channel is "SMS" or "E-mail". */
data class SentMessage(val channel: String, val to: String, val text: String)
