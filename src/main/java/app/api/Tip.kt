/*
 * Holds a programme tip with its title, body and a minutes count.
 */
package app.api

data class Tip(
    val id: String,
    val programme: String,
    val title: String,
    val body: String,
    val minutes: Int
)
