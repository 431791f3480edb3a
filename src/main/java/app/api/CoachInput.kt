package app.api

import java.time.LocalDate
import java.util.Calendar

/**
 * Everything the coach looks at to build its suggestions.
 */
data class CoachInput(
    val today: LocalDate,
    val habits: Map<String, Map<String, Float?>>,
    val taken: Map<String, List<String>>,
    val medicines: List<Medicine>,
    val ownReadingTimes: ArrayList<Calendar>,
    val readingDates: ArrayList<String>,
    val tracksBloodPressure: Boolean,
    val reminderOn: Boolean,
    val reminderMinute: Int,
    val documents: Int?
)
