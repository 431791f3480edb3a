/*
 * Immutable record of one clinician: identity, role label, facility, and a nullable next-slot
 * time.
 */
package app.api

import java.time.ZonedDateTime

data class Clinician(val id: String, val name: String, val roleLabel: String, val facility: String, val nextSlot: ZonedDateTime?)
