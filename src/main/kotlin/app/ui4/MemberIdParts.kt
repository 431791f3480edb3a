package app.ui4

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.api.Translations2.translate

// What the member ID card (UniqueNumberScreen) calls beside its copy action (app.ui.CopyTextAction)
// and its share action (ClockState).

/** A button's label that follows [state]; kind 6 is "Copy", then "Copied" once it is set. */
fun StateContent(state: MutableState<Boolean>, kind: Int): @Composable RowScope.() -> Unit = {
    Text(translate(if (state.value) "Copied" else "Copy"))
}
