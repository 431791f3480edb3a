/*
 * Fetches a patient's active prescriptions from the API and turns each result object into a
 * PrescribedMedicine, reports a medicine stock-out to the server, and holds the code and label
 * pairs for adherence answers and missed-dose reasons. Each call goes straight through ApiClient,
 * and nothing is kept between calls.
 */
package app.api

import org.json.JSONObject

object PrescriptionRepository {
    suspend fun fetchPrescriptions(patient: String): List<PrescribedMedicine> {
        // Only prescriptions with status "active" are asked for, and the patient id goes as a
        // query parameter.
        val data = ApiClient.getWithQuery("/api/v1/prescriptions/", mapOf("patient" to patient, "status" to "active"))
        // Missing optional fields fall back: supply_days becomes 30, and a JSON null days_left
        // stays null instead of 0. A result with no "id" makes getString throw, which fails the
        // whole fetch.
        return data.extractResults().map { p ->
            PrescribedMedicine(
                id = p.getString("id"),
                name = p.optString("medicine_name"),
                strength = p.optString("strength"),
                instructions = p.optString("instructions"),
                supplyDays = p.optInt("supply_days", 30),
                nextRefillDue = p.optNonBlankString("next_refill_due"),
                daysLeft = if (p.isNull("days_left")) null else p.optInt("days_left"),
                prescribedBy = p.optString("prescribed_by_name"),
            )
        }
    }

    /**
     * Tells the care team [medicine] was out of stock at [place] (the names cut to the server's
     * limits), as the code's stock-out action does.
     */
    suspend fun reportStockOut(medicine: PrescribedMedicine, place: String) {
        ApiClient.post(
            "/api/v1/stock-outs/",
            JSONObject()
                .put("medicine_name", medicine.name.take(150))
                .put("place", place.take(200)),
        )
    }

    /**
     * Each pair holds a stored code first and its readable label second, in list order.
     */
    val adherenceOptions = listOf(
        Pair("took_all", "Took every dose"),
        Pair("missed_some", "Missed a few"),
        Pair("missed_most", "Missed most"),
        Pair("stopped", "Stopped taking it"),
    )

    /**
     * Same code and label shape as the adherence options, with "other" as the last choice.
     */
    val missedDoseReasons = listOf(
        Pair("forgot", "Forgot"),
        Pair("cost", "Couldn't afford it"),
        Pair("out_of_stock", "Out of stock"),
        Pair("side_effects", "Side effects"),
        Pair("felt_better", "Felt better"),
        Pair("distance", "Too far to collect"),
        Pair("other", "Other"),
    )
}
