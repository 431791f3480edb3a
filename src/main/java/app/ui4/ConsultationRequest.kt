package app.ui4

import app.api.ApiClient
import app.api.ApiService
import org.json.JSONObject

/**
 * One consultation's request, chosen by [kind]: 0 cancels it, 1 reads its messages. These were
 * kinds 0 and 1 of the R8-merged AppointmentCancelRequest; they stand apart so that they build
 * without that class's other kinds (README).
 */
class ConsultationRequest(
    private val appointmentId: String?,
    private val kind: Int,
) : suspend () -> Any? {
    /**
     * The result type differs by kind; the cancel call discards the reply and returns Unit.
     */
    override suspend fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // POST /api/v1/consultations/appointments/<id>/cancel/ — 取消预约
                ApiClient.request("POST", "/api/v1/consultations/appointments/$appointmentId/cancel/", JSONObject())
                Unit
            }
            // AuthApiClient.fetchMessages in the first commit: the consultation's messages.
            else -> ApiService.instance.listAppointmentMessages(appointmentId!!)
        }
    }
}
