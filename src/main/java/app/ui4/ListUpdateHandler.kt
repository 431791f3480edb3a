/*
 * A one-argument callback whose argument and two states mean different things for each kind. Kind
 * 0 takes a LazyListScope and emits a form item, then a loading item or the thread's messages.
 * Kind 1 stores a string in first and sets second to false. Any other kind merges a Record into
 * the map held in first and clears second.
 */
package app.ui4

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.api.Message
import app.api.Record
import app.api.ScreenLambda
import app.api.Thread
import app.health.ui.ItemKeys
import app.list.ListItemContent
import app.ui.ItemBuilder

class ListUpdateHandler(
    private val first: MutableState<Any?>,
    private val second: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val scope = arg as LazyListScope
                // The form item always comes first, whatever the thread state.
                scope.item(content = composableLambdaInstance(993226634, true, FormContent(first, 2)))
                val thread = second.value as Thread?
                // 两个状态都为空时显示占位项
                if (thread == null && (first.value as String?) == null) {
                    scope.item(content = ComposeSingletons.loadingItem)
                }
                // Each message becomes one lazy row, and the size passed matches the list handed
                // to the builder and key helpers.
                if (thread != null) {
                    val messages = thread.messages
                    val key = ScreenLambda(5)
                    scope.items(
                        messages.size,
                        ItemBuilder(6, key, messages),
                        ItemKeys(3, messages),
                        composableLambdaInstance(802480018, true, ListItemContent(1, messages)),
                    )
                    // An empty list gives null here, so no trailing item is added.
                    val last = messages.lastOrNull() as Message?
                    if (last != null && last.mine) {
                        // The trailing item appears only when the newest message has mine set.
                        scope.item(content = ComposeSingletons.trailingItem)
                    }
                }
            }
            1 -> {
                // The cast throws if the argument is not a String.
                first.value = arg as String
                second.value = false
            }
            else -> {
                val updated = arg as Record
                // 按 id 替换或加入更新后的条目
                first.value = (first.value as Map<String, Any?>) + (updated.id to updated)
                second.value = null
            }
        }
    }
}
