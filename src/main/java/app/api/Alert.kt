package app.api

/** One alert, with whether it has been read. */
data class Alert(
    val id: String,
    val category: String,
    val title: String,
    val body: String?,
    val resourceType: String?,
    val read: Boolean,
    val createdAt: String,
) {
    /**
     * Where opening the alert leads, from what it is about (as the inbox opens an item): a reading
     * to the Readings tab, a conversation to the care-team chat; referrals, follow-ups and anything
     * else to Care, which the alerts screen opens for no target.
     */
    val target: String?
        get() = when (resourceType) {
            "measurement" -> "readings"
            "conversation" -> "chat?tab=1"
            else -> null
        }
}
