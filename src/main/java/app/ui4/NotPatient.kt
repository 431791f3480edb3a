/*
 * A LoginState variant that carries the CurrentUser as me.
 */
package app.ui4

import app.api.CurrentUser

data class NotPatient(val me: CurrentUser) : LoginState
