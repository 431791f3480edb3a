/*
 * Turns an optional location, search text and service value into query parameters and fetches
 * centres through ApiClient.getWithQuery. It unwraps the result objects with
 * AppUtils.extractResults and maps each one into a Centre, using defaults for missing fields.
 * serviceTypes supplies the values meant for the service parameter, paired with labels for
 * display.
 */
package app.api

/**
 * Looks up screening centres from the backend.
 */
object ScreeningCentreApi {

    /** The kinds of screening a reader can ask for, as (value, label) pairs. */
    val serviceTypes = listOf(
        Pair("blood_pressure", "Blood pressure"),
        Pair("blood_sugar", "Blood sugar"),
        Pair("kidney_check", "Kidney"),
        Pair("cholesterol", "Cholesterol"),
        Pair("cervical_screening", "Cervical screening"),
        Pair("breast_screening", "Breast screening"),
        Pair("prostate_screening", "Prostate screening"),
        Pair("eye_check", "Eyes"),
        Pair("mental_wellbeing", "Mental wellbeing"),
        Pair("lab_tests", "Lab tests"),
    )

    /**
     * Asks the backend for centres, optionally near [lat]/[lng], matching a
     * non-blank [query] and offering [service].
     */
    suspend fun fetchCentres(
        lat: Double?,
        lng: Double?,
        query: String,
        service: String?,
    ): List<Centre> {
        // Missing coordinates and a blank query become null entries, so they are never sent as
        // empty values.
        val params = mapOf(
            "lat" to lat?.toString(),
            "lng" to lng?.toString(),
            "q" to query.takeIf { it.isNotBlank() },
            "service" to service, // the screening the user asked for, e.g. "cervical_screening"
        )
        // A centre without "id" makes getString throw, which fails the whole fetch. Other text
        // fields default to empty strings. Coordinates are read as strings and fall back to 0.0
        // when they do not parse. walk_in defaults to true. distance_km becomes null when it is
        // absent or JSON null.
        return ApiClient.getWithQuery("/api/v1/screening-centres/", params)
            .extractResults().map { centre ->
            Centre(
                id = centre.getString("id"),
                name = centre.optString("name"),
                county = centre.optString("county"),
                town = centre.optString("town"),
                address = centre.optString("address"),
                latitude = centre.optString("latitude").toDoubleOrNull() ?: 0.0,
                longitude = centre.optString("longitude").toDoubleOrNull() ?: 0.0,
                phone = centre.optString("phone"),
                openingHours = centre.optString("opening_hours"),
                services = centre.optJSONArray("service_names")?.let { services ->
                    (0 until services.length()).map { services.getString(it) }
                } ?: emptyList(),
                walkIn = centre.optBoolean("walk_in", true),
                demo = centre.optBoolean("is_demo", false),
                distanceKm = if (centre.isNull("distance_km")) null else centre.optDouble("distance_km"),
            )
        }
    }
}
