package app.ui

import app.api.ScoreCalculator
import app.api.Suggestion
import app.ui4.AuthViewModel
import org.json.JSONObject

/**
 * A coach suggestion's action button: the suggestion counts one more time acted on (kept under
 * "coach"), then its target opens: "add" is the caller's add-a-reading, "care_team" the care team's
 * messages, any other target the route of that name. It was kind 3 of the R8-merged TaskLambda, which
 * hands on to it; the fields keep that class's layout (navigate in state).
 */
@Suppress("UNCHECKED_CAST")
class SuggestionActedAction(
    val state: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) : Function0<Any?> {

    constructor(coach: ScoreCalculator, tip: Suggestion, viewModel: AuthViewModel, onAdd: Function0<Any?>, navigate: Function1<Any?, Any?>) : this(
        navigate, coach, tip, viewModel, onAdd
    )

    override fun invoke(): Any {
                val coach = first as ScoreCalculator
                val tip = second as Suggestion
                val viewModel = third as AuthViewModel
                val onAdd = fourth as Function0<Any?>
                val navigate = state as Function1<Any?, Any?>
                val itemID = tip.id
                val json = coach.stats
                var entry = json.optJSONObject(itemID)
                if (entry == null) {
                    entry = JSONObject()
                    json.put(itemID, entry)
                }
                entry.put("acted", entry.optInt("acted") + 1)
                viewModel.appPrefs.putSecureString("coach", json.toString())
                val action = tip.target
                if (action == "add") {
                    onAdd.invoke()
                } else if (action == "care_team") {
                    navigate.invoke("chat?tab=1")
                } else {
                    navigate.invoke(action)
                }
                return Unit
    }
}
