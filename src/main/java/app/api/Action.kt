/*
 * Pairs a target string with the label that is shown for it.
 */
package app.api

data class Action(val target: String, val label: String)
