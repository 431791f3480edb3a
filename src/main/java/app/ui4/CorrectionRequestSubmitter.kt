/*
 * A suspend job whose mode picks the work: 0 fills target through loadPatientState and returns 10,
 * 1 stores the corrections listed for id in target, and any other value posts a new correction
 * request.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import app.api.ApiClient
import app.api.ApiService
import org.json.JSONObject

class CorrectionRequestSubmitter(
    val id: String,
    val state: MutableState<Any?>?,
    val target: MutableState<Any?>,
    val mode: Int,
) : suspend () -> Any? {

    // Mode 1 only needs the state that receives the loaded list.
    constructor(id: String, target: MutableState<Any?>) : this(id, null, target, 1)

    override suspend fun invoke(): Any? {
        when (mode) {
            0 -> {
                loadPatientState(id, state!!, target)
                return 10
            }
            1 -> {
                target.value = ApiService.instance.listCorrections(id)
                return Unit
            }
            else -> {
                // Here state must hold the category string and target the message text, which is
                // trimmed before posting.
                val category = state!!.value as String
                val message = (target.value as String).trim().toString()
                ApiClient.post(
                    "/api/v1/correction-requests/",
                    JSONObject().put("patient", id).put("category", category).put("message", message),
                )
                return Unit
            }
        }
    }
}
