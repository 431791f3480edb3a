package app.ui4

import androidx.compose.runtime.MutableState
import app.navigation.Navigator
import app.navigation.Tab

/** Selects a section after closing whatever is open above it. */
fun sectionSelectHandler(navigator: Navigator, selected: MutableState<Tab>): (Tab) -> Unit = { target ->
    navigator.dismissAll()
    selected.value = target
}

/** Maps a string navigation target to the matching route or section. */
fun navigationHandler(navigator: Navigator, selected: MutableState<Tab>): (String) -> Unit = { target ->
    when (target) {
        "reminders" -> navigator.navigate("reminders")
        "readings" -> {
            // Tab targets open the tab before picking the section, and unknown strings go through
            // toRoutePath and are ignored when it returns null.
            navigator.openTab()
            selected.value = Tab.Readings
        }
        "care" -> {
            navigator.openTab()
            selected.value = Tab.Care
        }
        "add" -> navigator.navigate("add")
        else -> toRoutePath(target)?.let(navigator::navigate)
    }
}
