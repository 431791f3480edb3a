/*
 * Runs one of several fetch calls keyed by appointmentId and returns its result untyped, with kind
 * choosing the call. Kinds 0 and 1 hand off to ConsultationRequest with the same kind. Kinds 2 to
 * 10 each map to one fetch, and any other value reads records.
 */
package app.ui4

import app.api.ApiClient
import app.api.ApiRepository
import app.api.AuthApiClient
import app.api.DocumentRepository
import org.json.JSONObject

class AppointmentCancelRequest(
    private val appointmentId: String?,
    private val kind: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return when (kind) {
            // Cancelling a consultation and reading its messages stand apart (README).
            0, 1 -> ConsultationRequest(appointmentId, kind).invoke()
            2 -> ApiRepository.prescriptions.fetchPrescriptions(appointmentId)
            3 -> {
                // A null id yields an empty map without a request, and a null reply is also turned
                // into an empty map.
                if (appointmentId == null) return emptyMap<Any?, Any?>()
                AuthApiClient.fetchReminders(appointmentId) as Map<*, *>? ?: emptyMap<Any?, Any?>()
            }
            4 -> {
                // Unlike kind 5, a null id here returns null before calling the same fetch.
                if (appointmentId == null) return null
                AuthApiClient.fetchClinicianConsentStatuses(appointmentId)
            }
            5 -> AuthApiClient.fetchClinicianConsentStatuses(appointmentId)
            6 -> AuthApiClient.fetchExamOrders(appointmentId)
            7 -> AuthApiClient.fetchExamResults(appointmentId)
            8 -> AuthApiClient.fetchFollowups(appointmentId)
            // This is the same call as kind 3, but with no null guard, cast or empty-map fallback.
            9 -> AuthApiClient.fetchReminders(appointmentId)
            10 -> DocumentRepository.fetchDocuments(appointmentId)
            else -> ApiRepository.records.fetchRecords(appointmentId)
        }
    }
}
