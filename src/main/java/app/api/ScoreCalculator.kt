/*
 * Scores a suggestion from its priority and its per-id stats: acting on it raises the score, and
 * ignoring it repeatedly lowers it.
 */
package app.api

import org.json.JSONObject

class ScoreCalculator(val stats: JSONObject) {
    fun score(s: Suggestion): Int {
        val base = s.priority
        val stat = stats.optJSONObject(s.id) ?: return base
        val acted = stat.optInt("acted").coerceAtMost(3)
        // The first three showings without action cost nothing. For example, shown 10 and acted 1
        // gives 6, which is capped to 5, so the score drops by 40.
        val ignoredStreak = (stat.optInt("shown") - stat.optInt("acted") - 3).coerceAtLeast(0).coerceAtMost(5)
        return base + acted * 15 - ignoredStreak * 8
    }
}
