package app.ui

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import app.api.ReminderScheduler
import securestore.SecureStorage

/**
 * The appointment reminders' switch: keeps the choice and, switched off, clears the reminders set.
 * It was opcode 22 of the R8-merged SuspendLambdaDispatcher, which hands on to it; the slots keep
 * that class's order: the store, the context, the switch's state.
 */
@Suppress("UNCHECKED_CAST")
class AppointmentRemindersToggle(val saf1: Any?, val saf2: Any?, val saf3: Any?) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        val storage = saf1 as SecureStorage
        val activity = saf2 as Context
        val enabledState = saf3 as MutableState<Any?>
        val enabled = arg as Boolean
        enabledState.value = enabled
        (storage.source as SharedPreferences).edit().putBoolean("appointment_reminders", enabled).apply()
        // ReminderScheduler.scheduleAppointments runs only when reminders are switched off; switching on just
        // stores the flag.
        if (!enabled) {
            ReminderScheduler.scheduleAppointments(activity, storage, emptyList())
        }
        return Unit
    }
}
