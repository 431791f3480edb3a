/*
 * Keeps per-day habit, medicine-dose and cycle records as one JSON object stored securely under
 * the "wellness" key. Every toggle loads the whole object, reads one date-keyed map of string
 * sets, flips a single entry and saves that map back. Saving drops empty days and days older than
 * a retention window. The class also keeps the refresh token in the same storage and fetches the
 * current user through AuthApiClient.
 */
package app.api

import java.time.LocalDate
import org.json.JSONArray
import org.json.JSONObject
import securestore.SecureStorage

/**
 * Local (on-device) wellness tracker.
 * Data is stored locally with secure-storage.
 */
class WellnessStore(val prefs: SecureStorage) {

    companion object {
        /**
         * Six built-in habits; toggleHabit does not check a habitId against this list.
         */
        val habitDefinitions = listOf(
            Habit("water",    "Water",      "Drank water through the day"),
            Habit("move",     "Move",       "Walked or was active"),
            Habit("fruit_veg","Fruit & veg","Ate fruit or vegetables"),
            Habit("less_salt","Less salt",  "Went easy on salt"),
            Habit("sleep",    "Sleep",      "Slept well"),
            Habit("relax",    "Relax",      "Took time to rest or relax")
        )

        /** Returns the set of medicine doses logged today. */
        fun getTodayMeds(store: WellnessStore): Set<String> {
            // Today is the device's local date, so the set changes at local midnight.
            val today = LocalDate.now()
            return store.readDateMap(store.loadData(), "meds")[today] ?: emptySet()
        }

        /** Toggle a specific habit on/off for today. */
        fun toggleHabit(store: WellnessStore, habitId: String): Set<String> {
            val today = LocalDate.now()
            // The whole object is loaded so that saveDateMap writes the other sections back
            // unchanged.
            val data = store.loadData()
            val habitMap = store.readDateMap(data, "habits").toMutableMap()
            val todayHabits = habitMap[today].orEmpty().toMutableSet()
            // For example, toggling "water" twice in one day leaves today's set as it was.
            if (habitId in todayHabits) todayHabits.remove(habitId)
            else todayHabits.add(habitId)
            habitMap[today] = todayHabits
            // Keeps only days after today minus 90: a day 89 days back stays, a day 90 days back
            // is dropped, and an emptied today disappears.
            store.saveDateMap(data, "habits", habitMap, 90)
            return todayHabits
        }

        /** Toggle a medicine dose for today. Returns today's medicine-dose set. */
        fun toggleMed(store: WellnessStore, medicineId: String, doseIdx: Int): Set<String> {
            val today = LocalDate.now()
            val data = store.loadData()
            val medMap = store.readDateMap(data, "meds").toMutableMap()
            // For example, medicine "m1" with dose 2 gives "m1@2", so each dose of a medicine is
            // tracked separately.
            val doseKey = "$medicineId@$doseIdx"
            val todayMeds = medMap[today].orEmpty().toMutableSet()
            if (doseKey in todayMeds) todayMeds.remove(doseKey)
            else todayMeds.add(doseKey)
            medMap[today] = todayMeds
            store.saveDateMap(data, "meds", medMap, 90)
            return todayMeds
        }
    }

    /**
     * A missing or unparsable stored string gives an empty object, so the next save replaces it.
     */
    fun loadData(): JSONObject = runCatching {
        JSONObject(prefs.getSecureString("wellness") ?: "{}")
    }.getOrElse { JSONObject() }

    fun readDateMap(obj: JSONObject, key: String): Map<LocalDate, Set<String>> {
        val sub = obj.optJSONObject(key) ?: return emptyMap()
        // A key that is not an ISO date, or whose value fails to read as an array, is skipped.
        return sub.keys().asSequence().mapNotNull { dateStr ->
            runCatching {
                LocalDate.parse(dateStr) to sub.getJSONArray(dateStr).let { arr ->
                    (0 until arr.length()).map { arr.getString(it) }.toSet()
                }
            }.getOrNull()
        }.toMap()
    }

    fun saveDateMap(
        obj: JSONObject,
        key: String,
        data: Map<LocalDate, Set<String>>,
        retainDays: Long
    ) {
        // The cutoff day itself is excluded because isAfter is strict.
        val cutoff = LocalDate.now().minusDays(retainDays)
        val sub = JSONObject()
        data.filter { it.key.isAfter(cutoff) && it.value.isNotEmpty() }
            .forEach { (date, items) ->
                sub.put(date.toString(), JSONArray(items.toList()))
            }
        // This replaces the whole section, so dates left out of data are removed from storage.
        obj.put(key, sub)
        prefs.putSecureString("wellness", obj.toString())
    }

    /** Keeps the refresh token (encrypted) so the session survives a restart; the access token
     *  stays in memory only. */
    fun saveTokens(access: String, refresh: String) {
        prefs.putSecureString("refresh", refresh)
    }

    /** Forgets the stored session. */
    fun clearSession() {
        // Removes the "refresh" key that saveTokens writes, through the storage's underlying
        // prefs.
        prefs.prefs.edit().remove("refresh").apply()
    }

    /** The signed-in account, as the server knows it now. */
    suspend fun user(): CurrentUser = AuthApiClient.fetchCurrentUser()

    fun toggleCycleDay(date: LocalDate): List<LocalDate> {
        val data = loadData()
        val cycleMap = readDateMap(data, "cycle").toMutableMap()
        // A marked date is removed whatever its set holds; a new mark stores {"start"}.
        if (date in cycleMap) cycleMap.remove(date)
        else cycleMap[date] = setOf("start")
        // Cycle days are kept for 400 days, longer than the 90 days used for habits and meds.
        saveDateMap(data, "cycle", cycleMap, 400)
        // The returned dates are not sorted here.
        return cycleMap.keys.toList()
    }
}
