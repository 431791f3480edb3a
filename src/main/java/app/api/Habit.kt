package app.api

/**
 * A type of daily habit the member can track.
 */
data class Habit(val code: String, val label: String, val hint: String)
