package app.api

/**
 * A screening centre. [distanceKm] is null when the backend sends no distance.
 */
data class Centre(
    val id: String,
    val name: String,
    val county: String,
    val town: String,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val phone: String,
    val openingHours: String,
    val services: List<String>,
    val walkIn: Boolean,
    val demo: Boolean,
    val distanceKm: Double?,
)
