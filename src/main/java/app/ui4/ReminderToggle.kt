/*
 * Handles the reminder switch: it saves the on/off choice, then schedules or cancels the check-in
 * reminder, asking for notification permission first where needed.
 */
package app.ui4

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.api.ReminderScheduler
import securestore.SecureStorage

class ReminderToggle(
  val context: Context,
  val permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
  val store: SecureStorage,
  val enabledState: MutableState<Boolean>,
  val timeState: MutableIntState
) : (Boolean) -> Unit {
  override fun invoke(on: Boolean) {
    // Turning the switch on from Android 13 onward without notification permission only launches
    // the permission request and returns, which leaves the state, the stored flag and the schedule
    // unchanged; turning it off never asks.
    if (on && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
        return
      }
    }
    // The state and the reminder_on preference are updated before scheduling, and apply writes the
    // preference in the background.
    enabledState.value = on
    (store.source as SharedPreferences).edit().putBoolean("reminder_on", on).apply()
    if (on) {
      // The reminder is scheduled at whatever time timeState holds when this call runs.
      ReminderScheduler.scheduleCheckIn(context, store, timeState.intValue)
    } else {
      ReminderScheduler.cancelCheckIn(context, store, 2101)
    }
  }
}
