/*
 * Holds one dated timeline event, flagged when it is still upcoming.
 */
package app.ui4

import java.time.LocalDateTime

data class TimelineEntry(
  val at: LocalDateTime,
  val kind: TimelineKind,
  val title: String,
  val caption: String,
  val upcoming: Boolean
)
