package app.api

import org.json.JSONObject

/**
 * Data-protection requests: a member's rights over their own personal
 * information.
 */
object DataRequestRepository {

    /**
     * The menu shown to the member: request type code and its label.
     */
    val REQUEST_TYPES = listOf(
        Pair("access", "See a copy of my information"),
        Pair("correction", "Correct my information"),
        Pair("restriction", "Limit how my information is used"),
        Pair("objection", "Object to a use of my information"),
        Pair("portability", "Get my information to take elsewhere"),
        Pair("deletion", "Delete my information"),
    )

    /** Sends one request. */
    suspend fun submitRequest(type: String, details: String) {
        val json = JSONObject()
            .put("request_type", type)
            // The free text is cut to at most 1000 characters.
            .put("details", details.take(1000))
        // The response body is not read; this returns once the post completes.
        ApiClient.post("/api/v1/governance/my-requests/", json)
    }

    /** The member's own requests. */
    suspend fun fetchRequests(): List<DataRequest> {
        val page = ApiClient.getWithQuery("/api/v1/governance/my-requests/", emptyMap())
        // Dates keep their first ten characters, which for a YYYY-MM-DDThh:mm timestamp is just
        // the date. A blank due date or outcome note becomes null.
        return page.extractResults().map { row ->
            DataRequest(
                reference = row.optString("reference"),
                typeLabel = row.optString("request_type_label"),
                status = row.optString("status"),
                receivedAt = row.optString("received_at").take(10),
                dueAt = row.optNonBlankString("due_at")?.take(10),
                reply = row.optNonBlankString("outcome_note"),
            )
        }
    }
}
