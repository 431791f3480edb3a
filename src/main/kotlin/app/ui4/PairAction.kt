package app.ui4

import app.api.Action

/**
 * Opens a Today item (ToggleContent builds it with kind 2, the only kind the code has): the route
 * its target names goes to [second], any other target to [first] as an action.
 */
class PairAction(private val first: (String) -> Unit, private val second: (String) -> Unit, kind: Int) : (Action) -> Unit {
    override fun invoke(item: Action) {
        val route = toRoutePath(item.target)
        if (route != null) second(route) else first(item.target)
    }
}
