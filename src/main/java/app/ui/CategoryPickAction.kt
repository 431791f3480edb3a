package app.ui

import androidx.compose.runtime.MutableState
import app.api.DocumentRepository

/**
 * A category chip of the document form: [storedValue] becomes the category, and its label
 * [editedText] the title unless the person typed one of their own. It was kind 9 of the R8-merged
 * UiActionTask; it stands apart so that it builds without that class's other kinds (README).
 */
class CategoryPickAction(
    private val editedText: String,
    private val storedValue: String,
    private val text: MutableState<Any?>,
    private val lastStoredText: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        val oldText = text.value as String
        // Replace the text only while it still matches the previously stored value.
        if (oldText.isBlank() || oldText == DocumentRepository.categoryLabel(lastStoredText.value as String)) {
            text.value = editedText
        }
        // Updated even when the text was kept, so the next comparison uses the newest stored
        // value.
        lastStoredText.value = storedValue
    }
}
