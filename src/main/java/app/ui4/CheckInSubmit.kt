package app.ui4

import app.api.ApiClient
import app.api.CheckInForm
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends a programme check-in's answers to the care team. It was kind 7 of the R8-merged
 * app/ui/SuspendTask.kt, which hands on to it; it stands apart so that it builds without that
 * class's other kinds (README).
 */
suspend fun submitCheckIn(area: String, form: CheckInForm, answersMap: Map<String, Any?>) {
                // Iterates a plain copy rather than the live state map.
                val answers = answersMap.toMap()
                val body = JSONObject()
                answers.forEach { (k, v) ->
                    body.put(k, if (v is List<*>) JSONArray(v) else v)
                }
                ApiClient.post("/api/v1/programme-checkins/",
                    JSONObject().put("area", area).put("form", form.code).put("answers", body))
}
