package app.api

import java.time.ZonedDateTime

/** One message in a consultation thread. [mine] is whether the user sent it. */
data class ConsultMessage(
    val id: Long,
    val body: String,
    val mine: Boolean,
    val at: ZonedDateTime,
)
