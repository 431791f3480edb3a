@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState

/**
 * The contact details' language chips, English and Kiswahili, the content of a flow row
 * (ContactFieldsContent); [accessor] holds the language's code. It was index 5 of the R8-merged
 * FormContent, which hands on to this class; it stands apart so that it builds without that class's
 * other fragments (README).
 */
@Suppress("UNCHECKED_CAST")
class LanguageChips(private val accessor: MutableState<Any?>, private val index: Int) : Function3<Any?, Any?, Any?, Unit> {

    override operator fun invoke(a: Any?, b: Any?, c: Any?) {
        composed(b, c) {
                val scope = a as FlowRowScope
                val composer = b as Composer
                val changed = c as Int
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    val choices = arrayOf(Pair("en", "English"), Pair("sw", "Kiswahili"))
                    for (choice in listOf(*choices)) {
                        val code = choice.component1()
                        val label = choice.component2()
                        val selected = (accessor.value as String?) == code
                        val codeChanged = composer.changed(code)
                        var onSelect = composer.rememberedValue()
                        if ((codeChanged || onSelect === Composer.Empty)) {
                            onSelect = SetStateAction(code, accessor, 3)
                            composer.updateRememberedValue(onSelect)
                        }
                        labelledButton(label, selected, onSelect as () -> Unit)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
        }
    }
}
