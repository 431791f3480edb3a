package app.ui

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.api.ReminderScheduler
import securestore.SecureStorage

/**
 * The answer to the notification permission the daily check-in reminder asks for: allowed, the
 * reminder is switched on, kept and set at its time; refused, the notice that notifications are off
 * shows. It was kind 6 of the R8-merged UiActionHandler, which hands on to it; the slots keep that
 * class's order: store, dialogVisible, context, reminderOn, timeState.
 */
@Suppress("UNCHECKED_CAST")
class ReminderPermissionResult(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
) : (Any?) -> Any {

    constructor(
        store: SecureStorage,
        context: Context,
        dialogVisible: MutableState<*>,
        reminderOn: MutableState<*>,
        timeState: MutableIntState,
    ) : this(store, dialogVisible, context, reminderOn, timeState)

    override fun invoke(arg: Any?): Any {
                val store = first as SecureStorage
                val context = third as Context
                val dialogVisible = second as MutableState<Boolean>
                val reminderOn = fourth as MutableState<Boolean?>
                val timeState = fifth as MutableIntState
                val enabled = arg as Boolean
                // The dialog hides when reminders are turned on and shows otherwise; turning off
                // changes neither the stored flag nor the schedule.
                dialogVisible.value = !enabled
                if (enabled) {
                    reminderOn.value = true
                    (store.source as SharedPreferences).edit().putBoolean("reminder_on", true).apply()
                    ReminderScheduler.scheduleCheckIn(context, store, timeState.intValue)
                }
                return Unit
    }
}
