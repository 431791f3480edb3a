@file:JvmName("CareScreens")
@file:JvmMultifileClass

package app.ui4

import android.Manifest
import android.content.SharedPreferences
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.ui.semantics.Role
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.api.Translations2.translate
import app.ui.AppointmentRemindersToggle
import app.ui.ReminderPermissionResult

// The reminders' settings (route "reminders"), one part of the CareScreens file facade
// where the code calls it (CareScreens.ReminderSettingsContent). Not in the first commit; written from
// the pieces it keeps: the check-in's ReminderToggle and ReminderPermissionResult (the answer to its
// permission request), the appointment reminders' switch and the "Medicine reminders" entry.

/**
 * The daily check-in reminder (on or off, and its time), the medicine reminders (set per medicine,
 * on My medicines) and the reminders the day before an appointment. The notifications never show
 * health details.
 */
@Composable
fun ReminderSettingsContent(viewModel: AuthViewModel) {
    val context = LocalContext.current
    val store = viewModel.appPrefs
    val reminderOn = remember { mutableStateOf(store.isReminderOn()) }
    val time = remember { mutableIntStateOf(store.prefs.getInt("reminder_time", 480)) }
    val pickingTime = remember { mutableStateOf(false) }
    val denied = remember { mutableStateOf(false) }
    // The check-in is switched on once the person allows notifications; refused, the notice shows.
    val onPermission = remember(store, context) { ReminderPermissionResult(store, context, denied, reminderOn, time) }
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> onPermission(granted) }
    val checkIn = ReminderToggle(context, permission, store, reminderOn, time)
    val appointments = remember { mutableStateOf<Any?>(store.prefs.getBoolean("appointment_reminders", true)) }
    val onAppointments = remember(store) { AppointmentRemindersToggle(store, context, appointments) }

    Column(
        Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        infoMessage(translate("A daily reminder to open MED21. The notification never shows health details."))
        selectableCard(translate("Daily check-in reminder")) {
            SwitchRow(translate("Daily check-in"), reminderOn.value, checkIn)
            if (reminderOn.value) {
                TextButton(onClick = { pickingTime.value = true }) { Text("%02d:%02d".format(time.intValue / 60, time.intValue % 60)) }
            }
        }
        if (denied.value) {
            infoMessage(translate("Notifications are turned off for MED21 in your phone settings, so reminders cannot be shown."))
        }
        selectableCard(translate("Medicine reminders")) {
            // Each medicine's reminders are switched on its card, on My medicines.
            infoMessage(translate("Add a medicine to get a reminder at the times you take it."))
        }
        selectableCard(translate("Appointment reminders")) {
            SwitchRow(translate("The day before a follow-up"), appointments.value as Boolean) { onAppointments(it) }
        }
    }
    if (pickingTime.value) {
        ReminderTimeDialog(time.intValue, { minutes ->
            time.intValue = minutes
            store.setReminder(context, true, minutes)
        }) { pickingTime.value = false }
    }
}

@Composable
private fun SwitchRow(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    // The whole row switches, the label with it.
    Row(Modifier.toggleable(checked, role = Role.Switch, onValueChange = onChange), verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f))
        Switch(checked, null)
    }
}
