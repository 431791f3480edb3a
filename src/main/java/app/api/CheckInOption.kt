/*
 * Holds a check-in option's value string and its display label.
 */
package app.api

data class CheckInOption(val value: String, val label: String)
