package app.ui

import app.api.ScoreCalculator
import app.api.Suggestion
import app.ui4.AuthViewModel
import java.time.LocalDate
import org.json.JSONObject

/**
 * Counts each suggestion the coach showed, once a day at most, for its ranking, and keeps the counts
 * under "coach". It was the last case of the R8-merged PassportTask (Home's effect on the shown
 * suggestions, AuthViewModel.recordShownNudges), which hands on to it; the fields keep that class's
 * layout: the suggestions in receiver, the view model in first, the scorer in second.
 */
@Suppress("UNCHECKED_CAST")
class ShownNudgesRecord(
    val receiver: Any?,
    val first: Any?,
    val second: Any?,
) {
    operator fun invoke() {
                val eventsList = receiver as List<Suggestion>
                    val viewModel = first as AuthViewModel
                    val calculator = second as ScoreCalculator
                    // Counts each suggestion at most once per day.
                    for (suggestion in eventsList) {
                        val id = suggestion.id
                        val today = LocalDate.now()
                        val counters = calculator.stats
                        var entry = counters.optJSONObject(id)
                        if (entry == null) {
                            entry = JSONObject()
                            counters.put(id, entry)
                        }
                        if (entry.optString("last_shown") != today.toString()) {
                            entry.put("shown", entry.optInt("shown") + 1).put("last_shown", today.toString())
                        }
                    }
                viewModel.appPrefs.putSecureString( "coach",
                    calculator.stats.toString() )
    }
}
