/*
 * Holds a facility's id, name and county, and formats a label that leaves out a blank county.
 */
package app.api

/** A facility and the county it is in. */
data class Facility(val id: String, val name: String, val county: String) {
    fun displayLabel(): String = if (county.isBlank()) name else "$name, $county"
}
