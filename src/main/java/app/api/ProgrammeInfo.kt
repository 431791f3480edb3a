/*
 * Describes a programme with its inclusions, group and an optional Engine.
 */
package app.api

data class ProgrammeInfo(
    val code: String,
    val name: String,
    val status: String,
    val summary: String,
    val includes: List<String>,
    val group: String,
    val engine: Engine? = null
) {
    /**
     * Only the exact string "available" counts, and any other status, blank included, is false.
     */
    val isAvailable: Boolean get() = status == "available"
}
