package app.ui4

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.api.DocumentRepository.categories

/** One chip per entry of [categories]; the chip whose key is in [selected] is shown as picked. */
@OptIn(ExperimentalLayoutApi::class)
internal fun ServiceFormContent(
    selected: MutableState<String>,
    selectedLabel: MutableState<String>,
): @Composable FlowRowScope.() -> Unit = {
    categories.forEach { (key, label) ->
        labelledButton(label, selected.value == key) {
            // Key and label are written together so selectedLabel always names the chip whose key
            // is in selected.
            selected.value = key
            selectedLabel.value = label
        }
    }
}

/** Chips for how recent the entry is; the chip whose key is in [level] is shown as picked. */
@OptIn(ExperimentalLayoutApi::class)
internal fun TimerChipsContent(
    level: MutableState<String>,
    touched: MutableState<Boolean>,
): @Composable FlowRowScope.() -> Unit = {
    listOf("now" to "Just now", "today" to "Earlier today", "yesterday" to "Yesterday").forEach { (key, label) ->
        labelledButton(label, level.value == key) {
            level.value = key
            // touched is set on every tap, including a tap on the chip that is already picked, so
            // it records a tap rather than a change.
            touched.value = true
        }
    }
}

/** Shows the typing indicator while [loading] is set, followed by the text in [error]. */
internal fun MonitorVitalsContent(
    loading: State<Boolean>,
    error: State<String>,
): @Composable LazyItemScope.() -> Unit = {
    if (loading.value) {
        // The error text below is drawn whether or not loading is set.
        typingIndicator()
    }
    error.value.errorMessage()
}
