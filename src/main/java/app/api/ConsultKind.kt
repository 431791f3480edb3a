/*
 * Pairs a consult code and display label with an integer fee.
 */
package app.api

data class ConsultKind(val code: String, val label: String, val feeKes: Int)
