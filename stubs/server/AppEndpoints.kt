// MED21 server stand-in for local runs and tests. This is NOT the real MED21 server.
package server

import java.time.Instant
import org.json.JSONObject

/**
 * The app itself: the crash reports it sends and the latest published build it checks for. Neither path
 * is in the app's code or suggested by the API notes; they are the contract's. A crash may come
 * before sign-in, so a report needs no account. The latest build is the seed's `app_version`.
 */
class AppEndpoints(private val server: Med21Server, seed: JSONObject) {

    private val version: JSONObject = seed.optJSONObject("app_version") ?: JSONObject()
    private val crashReports = mutableListOf<JSONObject>()

    fun register() {
        server.route("POST", "/api/v1/crash-reports/", ::report)
        server.route("GET", "/api/v1/app/version/") {
            if (version.length() == 0) throw HttpError(404, "not_found", "Not found.")
            Response(200, version)
        }
    }

    /** {report, note?} -> 201 {id}; signed in or not. */
    private fun report(request: Request): Response {
        val account = request.header("Authorization")?.let { server.requireAccount(request) }
        val text = request.requireString("report")
        val report = JSONObject()
            .put("id", "cr-${crashReports.size + 1}")
            .put("account", account?.id ?: JSONObject.NULL)
            .put("report", text)
            .put("note", if (request.json.isNull("note")) "" else request.json.optString("note").trim())
            .put("received_at", Instant.ofEpochSecond(server.clock()).toString())
        crashReports.add(report)
        server.log("crash report ${report.getString("id")} from ${account?.username ?: "a signed-out app"}: ${text.lineSequence().first()}")
        return Response(201, JSONObject().put("id", report.getString("id")))
    }
}
