@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import app.api.SupportRepository

/**
 * A new conversation's topic chips (SupportRepository.TOPICS), the content of a flow row
 * (CareTeamMessages' NewConversation); [accessor] holds the chosen topic. It was index 1 of the
 * R8-merged FormContent, which hands on to this class; it stands apart so that it builds without
 * that class's other fragments (README).
 */
@Suppress("UNCHECKED_CAST")
class TopicChips(private val accessor: MutableState<Any?>, private val index: Int) : Function3<Any?, Any?, Any?, Unit> {

    override operator fun invoke(a: Any?, b: Any?, c: Any?) {
        composed(b, c) {
                val scope = a as FlowRowScope
                val composer = b as Composer
                val changed = c as Int
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    for (choice in SupportRepository.TOPICS) {
                        val topic = choice.component1()
                        val label = choice.component2()
                        val selected = (accessor.value as String?) == topic
                        val topicChanged = composer.changed(accessor) or composer.changed(topic)
                        var onSelect = composer.rememberedValue()
                        if ((topicChanged || onSelect === Composer.Empty)) {
                            onSelect = SetStateAction(topic, accessor, 1)
                            composer.updateRememberedValue(onSelect)
                        }
                        labelledButton(label, selected, (onSelect as () -> Unit))
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
    }
}
