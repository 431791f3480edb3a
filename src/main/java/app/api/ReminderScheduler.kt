/*
 * Schedules daily repeating alarms for the check-in and for each enabled medicine time, plus
 * one-shot alarms the day before appointments. All of them are broadcasts to ReminderReceiver.
 * Each alarm is keyed by an integer request code, and the ranges separate the kinds: 2101 for the
 * check-in, 3000..3999 for appointments and 4000..5999 for medicines. Every scheduled code is also
 * recorded as a string in store.alarms. The appointment and medicine schedulers first cancel every
 * recorded code in their own range and then schedule again, so calling them repeatedly replaces
 * alarms instead of adding more.
 */
package app.api

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import com.med21.lifecare.data.ReminderReceiver
import java.time.LocalDate
import java.time.ZoneId
import securestore.SecureStorage

/**
 * Sets the reminder alarms the user switched on.
 */
object ReminderScheduler {

    /** Schedule (or reschedule) the daily check-in reminder at [minuteOfDay]. */
    fun scheduleCheckIn(context: Context, store: SecureStorage, minuteOfDay: Int) {
        // The code is fixed, so rescheduling replaces the same PendingIntent through
        // FLAG_UPDATE_CURRENT.
        scheduleDaily(context, store, 2101, ReminderKind.CHECKIN, minuteOfDay, null)
    }

    /**
     * Cancels any reminder code, not only the check-in, because the kind and extras passed here do
     * not take part in PendingIntent matching; the appointment and medicine schedulers rely on
     * this.
     */
    fun cancelCheckIn(context: Context, store: SecureStorage, code: Int) {
        getAlarmManager(context).cancel(
            buildReminderIntent(context, code, ReminderKind.CHECKIN, null, -1))
        store.setAlarms(store.getAlarms() - code.toString())
    }

    /**
     * One reminder the day before each upcoming appointment, at 09:00 (capped at 20).
     */
    fun scheduleAppointments(context: Context, store: SecureStorage, dates: List<LocalDate>) {
        // Cancel appointment alarms (codes 3000..3999)
        store.getAlarms().filter { it.toInt() in 3000..3999 }
            .forEach { code -> cancelCheckIn(context, store, code.toInt()) }
        // The toggle counts as on when the key is absent. This return comes after the cancel loop,
        // so switching it off still clears existing appointment alarms.
        if (!(store.source as SharedPreferences).getBoolean("appointment_reminders", true)) return
        // Dates are deduplicated, sorted ascending, past fire times dropped and cut to 20, so codes
        // stay within 3000..3019.
        // An appointment today or earlier has a past fire time (today's appointment would fire
        // yesterday at 09:00), so it is dropped and uses no index.
        val now = java.time.LocalDateTime.now()
        dates.toSet().sorted().map { it.minusDays(1).atTime(9, 0) }.filter { it.isAfter(now) }
            .take(20).forEachIndexed { index, fire ->
            val code = 3000 + index
            ensureNotificationChannel(context)
            // set fires once; appointment alarms do not repeat.
            getAlarmManager(context).set(
                AlarmManager.RTC_WAKEUP,
                fire.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                buildReminderIntent(context, code, ReminderKind.APPOINTMENT, null, -1))
            store.setAlarms(store.getAlarms() + code.toString())
        }
    }

    /**
     * One reminder timer per medicine the user is taking, at the times they
     * set (at most 8) -- only the medicines they switched on.
     */
    fun scheduleMedicines(context: Context, store: SecureStorage) {
        store.getAlarms().filter { it.toInt() in 4000..5999 }
            .forEach { code -> cancelCheckIn(context, store, code.toInt()) }
        // A missing "medicines" entry parses as "[]", so no medicine alarms are scheduled after
        // the cancel.
        val meds = (store.getSecureString("medicines") ?: "[]").parseMedications()
        meds.filter { it.enabled }.forEachIndexed { medIndex, medication ->
            medication.times.take(8).forEachIndexed { timeIndex, minute ->
                val code = 4000 + medIndex * 10 + timeIndex
                scheduleDaily(context, store, code, ReminderKind.MEDICINE, minute, medication.id)
            }
        }
    }

    /** Repeat daily at the next occurrence of [minuteOfDay] from now. */
    private fun scheduleDaily(context: Context, store: SecureStorage, code: Int,
                              kind: ReminderKind, minuteOfDay: Int, medicineId: String?) {
        ensureNotificationChannel(context)
        val am = getAlarmManager(context)
        val now = java.time.LocalDateTime.now()
        // minuteOfDay must be 0..1439, because LocalTime.of throws for an hour of 24 or more. For
        // example, 450 becomes 07:30.
        var next = now.toLocalDate()
            .atTime(java.time.LocalTime.of(minuteOfDay / 60, minuteOfDay % 60))
        // A time at or before now moves to tomorrow, so at 08:00 a 07:30 reminder first fires the
        // next day.
        if (!next.isAfter(now)) next = next.plusDays(1)
        // Inexact repeating lets the system shift delivery. minuteOfDay travels in the extras for
        // the receiver.
        am.setInexactRepeating(
            AlarmManager.RTC_WAKEUP,
            next.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
            AlarmManager.INTERVAL_DAY,
            buildReminderIntent(context, code, kind, medicineId, minuteOfDay))
        store.setAlarms(store.getAlarms() + code.toString())
    }

    fun ensureNotificationChannel(context: Context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val manager = context.getSystemService(android.app.NotificationManager::class.java)!!
            // The channel is created only once, on API 26 and later; an existing channel is left
            // unchanged.
            if (manager.getNotificationChannel("med21_reminders") == null) {
                manager.createNotificationChannel(
                    android.app.NotificationChannel("med21_reminders", "Reminders",
                        android.app.NotificationManager.IMPORTANCE_DEFAULT).apply {
                        description = "Check-in, appointment and medicine reminders you turned on"
                    })
            }
        }
    }

    /**
     * Broadcast for a notification action on reminder [code]; the medicine-taken
     * action and any other action get different request codes.
     */
    fun buildActionIntent(context: Context, action: String, code: Int,
                          medicineId: String?, minuteOfDay: Int): PendingIntent =
        PendingIntent.getBroadcast(context,
            code * 10 + if (action == "com.med21.lifecare.MEDICINE_TAKEN") 1 else 2,
            Intent(context, ReminderReceiver::class.java)
                .setAction(action)
                .putExtra("code", code)
                .putExtra("medicine_id", medicineId)
                .putExtra("minute", minuteOfDay),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    /**
     * The request code equals the alarm code and the intent has no action. Action broadcasts use
     * code*10+1 or code*10+2 instead, for example 40211 for the medicine-taken action on 4021.
     */
    fun buildReminderIntent(context: Context, code: Int, kind: ReminderKind,
                                    medicineId: String?, minuteOfDay: Int): PendingIntent =
        PendingIntent.getBroadcast(context, code,
            Intent(context, ReminderReceiver::class.java)
                .putExtra("kind", kind.name)
                .putExtra("code", code)
                .putExtra("medicine_id", medicineId)
                .putExtra("minute", minuteOfDay),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    fun getAlarmManager(context: Context) =
        context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
}
