package app.api

/** What a reminder alarm is for; its name travels in the alarm's "kind" extra. */
enum class ReminderKind { CHECKIN, APPOINTMENT, MEDICINE }
