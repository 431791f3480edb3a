package app.api

/** Registered device as seen from the app, with its factory. */
data class MemberDevice(
    @JvmField val id: String,
    val type: String,
    val typeLabel: String,
    val manufacturer: String,
    val model: String,
    val serial: String,
    @JvmField val simulated: Boolean,
    @JvmField val active: Boolean,
    val readings: Int,
    val lastReadingAt: String?,
) {
    /**
     * Exposed as a static field so Java code can read the factory directly.
     */
    companion object {
        @JvmField
        val factory = ModelFactory(16)
    }
}
