/*
 * Builds a ranked list of health-coach suggestions from one CoachInput snapshot. buildNudges runs
 * four independent checks in turn: blood pressure readings, medicine doses, wellness habits and
 * documents. Each check appends Suggestion objects with fixed ids and priorities, using fill for
 * translated templated text and countDays for 14-day window counts. Suggestions whose id has a
 * current rest_until date in memory.stats are then dropped, and the rest are sorted by priority
 * and cut to the requested count.
 */
package app.api

import app.api.Translations2.translate as t
import java.time.LocalDate
import java.time.temporal.ChronoUnit

object NudgeBuilder {
    // --- Health coach ---

    val habitMessages = mapOf(
        "water" to "Water: you ticked it on {n} of the last 14 days. Keeping a bottle of water nearby makes it easier.",
        "move" to "Moving: you ticked it on {n} of the last 14 days. A short walk after a meal counts.",
        "fruit_veg" to "Fruit and vegetables: you ticked them on {n} of the last 14 days. Adding one to a meal you already eat is an easy start.",
        "less_salt" to "Less salt: you ticked it on {n} of the last 14 days. Tasting food before adding salt, and using herbs or lemon instead, helps.",
        "sleep" to "Sleep: you ticked it on {n} of the last 14 days. Going to bed at about the same time each night can help.",
        "relax" to "Rest: you ticked it on {n} of the last 14 days. A few slow breaths or a short quiet break count."
    )

    /** Fills {placeholder} tokens after the translation lookup, so every language of a
     *  template must keep the same tokens. */
    fun fill(template: String, vararg values: Pair<String, Any>): String {
        // The translation lookup uses the raw template with its tokens intact. Each pair then
        // replaces every {key} with value.toString(); a token with no matching pair stays in the
        // text.
        var s = t(template)
        for (value in values) s = s.replace("{${value.first}}", value.second.toString())
        return s
    }

    /** Counts the days among the last 14 (today included) whose set matches. */
    fun countDays(
        taken: Map<LocalDate, Set<String>>, today: LocalDate,
        matches: (Set<String>) -> Boolean
    ): Int = (0L..13L).count { matches(taken[today.minusDays(it)].orEmpty()) }

    /** Builds the coach's suggestions, skipping those that are resting in [memory],
     *  and returns at most [maxSuggestions] of them. */
    fun buildNudges(input: CoachInput, memory: ScoreCalculator, maxSuggestions: Int): List<Suggestion> {
        val today = input.today
        val out = mutableListOf<Suggestion>()

        // 1. Blood pressure cadence.
        if (input.tracksBloodPressure) {
            // Future-dated readings are removed first. last is the final element of this list,
            // which is the latest reading only if readingDates is ordered oldest first.
            val readingDateList = input.readingDates.filter { !it.isAfter(today) }
            val last = readingDateList.lastOrNull()
            // Readings dated after today are not counted as the last reading.
            if (last == null) {
                out.add(Suggestion(
                    "reading_first",
                    t("Add your first blood pressure reading so your health worker can follow your pattern."),
                    t("Add reading"), "add", priority = 90
                ))
            } else {
                // Counts whole days from the last reading to today; a last reading on the 1st with
                // today the 8th gives 7, which triggers reading_gap.
                val days = ChronoUnit.DAYS.between(last, today)
                if (days >= 7) {
                    out.add(Suggestion(
                        "reading_gap",
                        fill("It's been {n} days since your last reading. Add one today so your health worker can see how things are going.", Pair("n", days)),
                        t("Add reading"), "add", priority = 90
                    ))
                }
                // Uses the unfiltered list, but the 0 until 7 range drops future dates (negative
                // age) and anything 7 or more days old, so today and the six days before count;
                // every entry in range counts.
                val thisWeek = input.readingDates.count {
                    val age = ChronoUnit.DAYS.between(it, today)
                    age in 0L until 7L
                }
                if (thisWeek >= 3) {
                    out.add(Suggestion(
                        "reading_praise",
                        fill("You added readings on {n} days this week. Regular readings give your health worker a clear picture. Well done!", Pair("n", thisWeek)),
                        "", "", priority = 15
                    ))
                }
            }
            // Keeps own reading times from today back 30 days; times dated after today give a
            // negative difference and are dropped.
            val recent = input.ownReadingTimes.filter { rt ->
                ChronoUnit.DAYS.between(rt.toLocalDate(), today) in 0 until 31
            }
            if (recent.size >= 3) {
                val byHour = recent.groupingBy { it.hour }.eachCount()
                val top = byHour.maxByOrNull { it.value }
                // The most common hour must hold at least half of the recent readings: with 5
                // readings, an hour seen 3 times passes (6 >= 5) and one seen 2 times fails (4 <
                // 5).
                if (top != null && top.value * 2 >= recent.size) {
                    val hour = top.key
                    // reminderMinute is minutes after midnight, so 450 gives hour 7; the gap is
                    // plain subtraction, so hours 23 and 0 count as 23 apart.
                    val reminderHour = input.reminderMinute / 60
                    // Only suggest when the daily reminder is far from their habit time.
                    if (!input.reminderOn || kotlin.math.abs(reminderHour - hour) >= 2) {
                        // Pads the hour to two digits, so 7 shows as 07:00.
                        val displayHour = "%02d".format(hour)
                        out.add(Suggestion(
                            "reading_reminder",
                            fill("You usually measure around {h}:00. Set your daily reminder for that time?", Pair("h", displayHour)),
                            t("Set reminder"), "reminders", priority = 60
                        ))
                    }
                }
            }
        }

        // 2. Medicine adherence.
        val active = input.medicines.filter { it.enabled }
        // One nudge covers all enabled medicines without times, however many there are.
        if (active.any { it.times.isEmpty() }) {
            out.add(Suggestion(
                "medicine_times",
                t("Add reminder times to your medicines so MED21 can remind you when to take them."),
                t("My medicines"), "medicines", priority = 55
            ))
        }
        val scheduled = active.filter { it.times.isNotEmpty() }
        if (scheduled.isNotEmpty()) {
            val scheduledDoses = scheduled.flatMap { med ->
                val medId = med.id
                // Each dose slot is keyed as medicine id, @, then time, the form matched against
                // the taken sets; the set merges repeated times.
                med.times.map { "$medId@$it" }
            }.toSet()
            // Two medicines with one and two times give 3 slots a day, so 21 a week.
            val slotsPerWeek = scheduledDoses.size * 7
            // Sums matching keys over today and the six days before; taken keys for disabled or
            // unscheduled medicines are ignored.
            val takenThisWeek = (0L..6L).sumOf { back ->
                val takenSet = input.taken[today.minusDays(back)].orEmpty()
                takenSet.count { it in scheduledDoses }
            }
            when {
                // Exactly one dose suggestion is added; with 21 slots, 0 taken gives doses_track,
                // 15 gives doses_week and 21 gives doses_praise.
                takenThisWeek == 0 -> out.add(Suggestion(
                    "doses_track",
                    t("Tap each dose in Today's medicines when you take it, so you can see your week at a glance."),
                    "", "", priority = 45
                ))
                takenThisWeek < slotsPerWeek -> out.add(Suggestion(
                    "doses_week",
                    fill("You marked {t} of {s} doses as taken this week. If doses are hard to keep up with, your care team can help.", Pair("t", takenThisWeek), Pair("s", slotsPerWeek)),
                    t("Message my care team"), "care_team", priority = 70
                ))
                else -> out.add(Suggestion(
                    "doses_praise",
                    t("You marked every dose as taken this week. Well done!"),
                    "", "", priority = 20
                ))
            }
        }

        // 3. Healthy habits (wellness keys) over the last 14 days.
        val keysUsed = countDays(input.habits, today) { set -> set.any { k -> k.startsWith("wellness_") } }
        // keysUsed counts days with any wellness_ tick, not the number of keys.
        if (keysUsed == 0) {
            out.add(Suggestion(
                "habits_start",
                t("Tick one small healthy habit today, such as drinking water or a short walk. Small steps count."),
                "", "", priority = 35
            ))
        } else {
            val days = WellnessStore.habitDefinitions
            // Counts each defined habit's days on its own and keeps the lowest; on a tie, the
            // habit defined first wins.
            val weakest = WellnessStore.habitDefinitions
                .associate { it.code to countDays(input.habits, today) { set -> "wellness_${it.code}" in set } }
                .minBy { it.value }
            // Only a habit ticked on fewer than 7 of the 14 days gets a message, and only if
            // habitMessages has a template for its code.
            if (weakest.value < 7) {
                val (code, count) = weakest
                habitMessages[code]?.let { template ->
                    out.add(Suggestion("habit_$code", fill(template, Pair("n", count)), t("Learn"), "learn", priority = 40))
                }
            }
            val streak = streakLength(input.habits, today)
            // The streak praise needs at least 3 days from streakLength.
            if (streak >= 3) {
                out.add(Suggestion(
                    "habit_streak",
                    fill("You've ticked a healthy habit {n} days in a row. Keep it going!", Pair("n", streak)),
                    "", "", priority = 30
                ))
            }
        }

        // 4. Medical passport.
        if (input.documents == 0) {
            out.add(Suggestion(
                "first_document",
                t("Add a lab result or prescription to your medical passport, so it's with you when you need it."),
                t("Add a document"), "upload", priority = 25
            ))
        }

        // Drop suggestions that are still resting; order by priority; cap.
        val visible = out.filter { msg ->
            memory.stats.optJSONObject(msg.id)?.optString("rest_until")?.let { restUntil ->
                val rest = restUntil.takeUnless { it.isBlank() }?.let { LocalDate.parse(it) }
                // A suggestion stays hidden while its stats entry has a non-blank rest_until on or
                // after today; a missing or blank value, or a past date, lets it through.
                if (rest != null && !rest.isBefore(today)) return@filter false
            }
            true
        }
        // The sort is stable, so equal priorities keep the order in which the checks added them.
        return visible.sortedByDescending { it.priority }.take(maxSuggestions)
    }
}
