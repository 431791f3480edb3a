package app.api

/** Result of sending a message. */
data class Sent(val pending: Boolean, val reply: Reply?)
