package app.api

import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Everything the coach looks at to build its suggestions.
 */
data class CoachInput(
    val today: LocalDate,
    val habits: Map<LocalDate, Set<String>>,
    val taken: Map<LocalDate, Set<String>>,
    val medicines: List<Medicine>,
    val ownReadingTimes: List<LocalDateTime>,
    val readingDates: List<LocalDate>,
    val tracksBloodPressure: Boolean,
    val reminderOn: Boolean,
    val reminderMinute: Int,
    val documents: Int?
)
