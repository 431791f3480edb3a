/*
 * Pairs a status string with an optional timestamp string.
 */
package app.api

data class StatusStep(val status: String, val at: String?)
