package app.ui

import androidx.compose.runtime.MutableState
import app.api.ApiClient
import org.json.JSONObject

/**
 * Sends a message in a consultation: first is the consultation's id, second the text and third the
 * draft, emptied once it is sent. It was variant 2 of the R8-merged SuspendTask; it stands apart so
 * that it builds without that class's other variants (README).
 */
@Suppress("UNCHECKED_CAST")
class ConsultMessageTask(val first: Any?, val second: Any?, val third: Any?) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
                val appointmentId = first as String
                val text = second as String
                val name = third as MutableState<String>
                ApiClient.post("/api/v1/consultations/appointments/$appointmentId/messages/",
                    JSONObject().put("body", text))
                // Cleared only once the post returns, so the text is kept if the request throws.
                name.value = ""
                return Unit
    }
}
