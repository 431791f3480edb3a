@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DontMemoize
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import app.navigation.Tab

/**
 * The bottom bar's tabs, the content of its row: [accessor] holds the selected tab. It was index 10
 * of the R8-merged FormContent; it stands apart so that it builds without that class's other
 * fragments (README).
 */
@Suppress("UNCHECKED_CAST")
class TabBarItems(private val accessor: MutableState<Any?>) : Function3<Any?, Any?, Any?, Unit> {

    override operator fun invoke(a: Any?, b: Any?, c: Any?) = composed(b, c) {
                val buttonScope = a as RowScope
                val composer = b as Composer
                var changed = c as Int
                // When bits 1–2 are both clear, the scope's own flag is filled in: 4 when
                // changed(buttonScope) reports a change, 2 otherwise.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(buttonScope)) 4 else 2)
                }
                // Mask 19 keeps bits 0, 1 and 4, and the body is skipped only at 18. For example,
                // c = 16 becomes 18 after the step above when changed returns false, so it skips to skipToGroupEnd().
                if (composer.shouldExecute((changed and 19) != 18, changed and 1)) {
                    val indicatorColor = MaterialTheme.colorScheme.primaryContainer
                    // The default item colors, but the selected tab's indicator in the primary container colour.
                    val itemColors = NavigationBarItemDefaults.colors(indicatorColor = indicatorColor)
                    for (tab in Tab.entries) {
                        // Enum entries are singletons, so identity comparison is exact; a null
                        // value leaves every tab unselected.
                        val selected = (accessor.value as Tab?) === tab
                        // The lambda is keyed on the tab's ordinal as well as accessor, so each
                        // tab keeps its own cached action.
                        val tabChanged = composer.changed(accessor) or composer.changed(tab.ordinal)
                        var onSelect = composer.rememberedValue()
                        if ((tabChanged || onSelect === Composer.Empty)) {
                            // Selects the tab (DeferredAction kind 7, which is not in the build, does this).
                            onSelect = @DontMemoize { accessor.value = tab }
                            composer.updateRememberedValue(onSelect)
                        }
                        buttonScope.NavigationBarItem(selected = selected, onClick = (onSelect as () -> Unit), icon = rememberComposableLambda((-1072019767), true, CaptionComposable(tab, 0)) as @Composable () -> Unit, label = rememberComposableLambda((-487626612), true, CaptionComposable(tab, 1)) as @Composable () -> Unit, colors = itemColors)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
    }
}
