/*
 * Turns reminder broadcasts into notifications and handles the two buttons on a medicine reminder.
 * A broadcast with no action reaches post, which builds the notification under the request's code.
 * The buttons come back with MEDICINE_TAKEN or MEDICINE_SNOOZE and the same code, medicine id and
 * minute extras, so each branch can cancel the notification by that id. A snooze arms a one-off
 * alarm that has no action, so when it fires it goes down the posting path again.
 */
package com.med21.lifecare.data

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.api.ReminderKind
import app.api.ReminderScheduler
import app.api.Translations2
import app.api.WellnessStore
import securestore.SecureStorage

/**
 * Receives the alarms that ReminderScheduler sets and posts the reminder. The text never names a
 * medicine or a reading. A medicine reminder offers "I took it" (ticks today's dose) and
 * "Remind me in 30 min" (the same reminder once more, half an hour later).
 */
class ReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val code = intent.getIntExtra("code", 0)
        val medicineId = intent.getStringExtra("medicine_id")
        val minute = intent.getIntExtra("minute", -1)
        val manager = context.getSystemService(NotificationManager::class.java)!!
        when (intent.action) {
            MEDICINE_TAKEN -> {
                // The dose index is the last digit of the medicine code (4000 + medicine * 10 + time).
                val store = WellnessStore(SecureStorage(context))
                // Worked example: code 4031 gives dose index 1 and the key "<medicineId>@1", the
                // form getTodayMeds is checked against.
                val dose = "$medicineId@${code % 10}"
                // Because the toggle runs only when the key is absent, a second tap or a dose
                // already ticked leaves today's record unchanged. A null medicine id skips the
                // store but still clears the notification.
                if (medicineId != null && dose !in WellnessStore.getTodayMeds(store)) {
                    WellnessStore.toggleMed(store, medicineId, code % 10)
                }
                manager.cancel(code)
            }
            MEDICINE_SNOOZE -> {
                manager.cancel(code)
                val again = Intent(context, ReminderReceiver::class.java)
                    .putExtra("kind", ReminderKind.MEDICINE.name)
                    .putExtra("code", code)
                    .putExtra("medicine_id", medicineId)
                    .putExtra("minute", minute)
                // The request code for code 4031 is 40313. Repeated snoozes of one reminder
                // therefore share one PendingIntent, which FLAG_UPDATE_CURRENT refreshes, and
                // AlarmManager.set replaces its earlier alarm instead of adding a second. The
                // delay is 1,800,000 ms.
                val pending = PendingIntent.getBroadcast(context, code * 10 + 3, again,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
                    .set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 30 * 60_000L, pending)
            }
            else -> post(context, manager, intent.getStringExtra("kind"), code, medicineId, minute)
        }
    }

    private fun post(context: Context, manager: NotificationManager, kind: String?, code: Int,
                     medicineId: String?, minute: Int) {
        // On Android 8 and later the channel must exist before notify, or the notification is not
        // shown.
        ReminderScheduler.ensureNotificationChannel(context)
        val text = when (kind) {
            ReminderKind.APPOINTMENT.name -> "You have a MED21 appointment tomorrow."
            ReminderKind.MEDICINE.name -> "Medicine reminder from MED21."
            else -> "Time for your MED21 check-in."
        }
        // With no launch intent for the package, open is null and the notification has no tap
        // target.
        val open = context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            PendingIntent.getActivity(context, code, it, PendingIntent.FLAG_IMMUTABLE)
        }
        val builder = Notification.Builder(context, "med21_reminders")
            .setSmallIcon(android.R.drawable.ic_popup_reminder)
            .setContentTitle("MED21")
            .setContentText(Translations2.translate(text))
            .setContentIntent(open)
            .setAutoCancel(true)
        if (kind == ReminderKind.MEDICINE.name) {
            builder.addAction(Notification.Action.Builder(null, Translations2.translate("I took it"),
                ReminderScheduler.buildActionIntent(context, MEDICINE_TAKEN, code, medicineId, minute)).build())
            builder.addAction(Notification.Action.Builder(null, Translations2.translate("Remind me in 30 min"),
                ReminderScheduler.buildActionIntent(context, MEDICINE_SNOOZE, code, medicineId, minute)).build())
        }
        // Posting under code replaces any notification already shown with that code; the taken and
        // snooze branches cancel by this same id.
        manager.notify(code, builder.build())
    }

    companion object {
        const val MEDICINE_TAKEN = "com.med21.lifecare.MEDICINE_TAKEN"
        const val MEDICINE_SNOOZE = "com.med21.lifecare.MEDICINE_SNOOZE"
    }
}
