package app.ui4

import androidx.compose.runtime.snapshots.SnapshotStateList

// Mode 0: clears the messages when the given id is the cached one.
// Mode 1: appends a message.
class PageCacheCallback(
    private val messages: SnapshotStateList<AiMessage>,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override operator fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Mode 0 needs a String here and mode 1 an AiMessage; any other type throws
                // ClassCastException.
                val id = p1 as String
                // Clearing the marker makes this a one-shot: a repeat call with the same id leaves
                // the messages alone.
                if (AiCacheMarker.aiPageCache == id) {
                    messages.clear()
                    AiCacheMarker.aiPageCache = null
                }
            }
            else -> {
                messages.add(p1 as AiMessage)
            }
        }
    }
}
