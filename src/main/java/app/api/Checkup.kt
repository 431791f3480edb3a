package app.api

import java.time.LocalDate

// A checkup item with when it was last done and when to be reminded.
data class Checkup(
    val item: String,
    val label: String,
    val lastDone: LocalDate?,
    val place: String,
    val remindOn: LocalDate?
) {
    /**
     * An empty companion lets extension functions be called as Checkup.name().
     */
    companion object
}
