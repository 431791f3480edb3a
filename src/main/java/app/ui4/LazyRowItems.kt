package app.ui4

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.foundation.lazy.LazyListScope

// Adds one lazy row entry per item; kind selects the item layout.
class LazyRowItems(
    private val items: List<Any?>,
    private val itemContent: () -> Unit,
    private val kind: Int,
) : Function1<LazyListScope, Unit> {
    override fun invoke(LazyRow: LazyListScope) {
        // Both branches add items.size entries; they differ only in the CentreListItem kind and
        // the key passed to composableLambdaInstance.
        when (kind) {
            0 -> {
                val size = items.size
                val content = CentreListItem(items, itemContent, 0)
                LazyRow.items(size, itemContent = composableLambdaInstance(2139089145, true, content))
            }
            else -> {
                val size = items.size
                val content = CentreListItem(items, itemContent, 1)
                LazyRow.items(size, itemContent = composableLambdaInstance(-286978303, true, content))
            }
        }
    }
}
