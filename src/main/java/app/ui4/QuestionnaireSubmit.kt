package app.ui4

import androidx.compose.runtime.MutableState
import app.api.ApiClient
import app.api.QuestionnaireInfo
import org.json.JSONArray
import org.json.JSONObject

/**
 * Sends the patient's answers to the health questionnaire. It was kind 4 of the R8-merged
 * app/ui/SuspendTask.kt, which hands on to it; it stands apart so that it builds without that
 * class's other kinds (README).
 */
suspend fun submitQuestionnaireAnswers(questionnaireId: String, questionnaire: QuestionnaireInfo, answers: MutableState<Map<String, Any?>>) {
                val body = JSONObject()
                // Lists become JSON arrays; a null value makes JSONObject.put drop that key, so
                // unanswered questions are omitted.
                answers.value.forEach { (k, v) ->
                    body.put(k, if (v is List<*>) JSONArray(v) else v)
                }
                ApiClient.post("/api/v1/questionnaire-responses/",
                    JSONObject().put("patient", questionnaireId).put("questionnaire", questionnaire.questionnaireId)
                        .put("answers", body).put("context", "app"))
}
