/*
 * Immutable message record with a numeric id, a mine flag, and createdAt kept as unparsed text.
 */
package app.api

data class Message(val id: Long, val mine: Boolean, val sender: String, val body: String, val createdAt: String)
