/*
 * Holds one medicine's name, dose, integer times list and enabled flag.
 */
package app.api

data class Medicine(
    val id: String,
    val name: String,
    val dose: String,
    val times: List<Int>,
    val enabled: Boolean
)
