package app.ui4

import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** Dates as the record screens show them. */
object DisplayFormats {
    private val day = DateTimeFormatter.ofPattern("d MMM yyyy")

    /** An ISO date or date-time as its day ("4 Mar 1961"); what does not parse is shown as it came. */
    fun formatDate(iso: String): String = runCatching { LocalDate.parse(iso.take(10)).format(day) }.getOrDefault(iso)
}

/** The day of an ISO date or date-time (the correction list's "Sent <date>"). */
fun String.formatDate(): String = DisplayFormats.formatDate(this)
