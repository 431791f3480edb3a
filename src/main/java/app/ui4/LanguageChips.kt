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
                val flowRowScope = a as FlowRowScope
                val composerImpl = b as Composer
                val bioThousands = c as Int
                if (composerImpl.shouldExecute((bioThousands and 17) != 16, bioThousands and 1)) {
                    val left = arrayOf(Pair("en", "English"), Pair("sw", "Kiswahili"))
                    for (choiceOption in listOf(*left)) {
                        val flowRowScope2 = choiceOption.component1()
                        val borderWidthVal = choiceOption.component2()
                        val it = (accessor.value as String?) == flowRowScope2
                        val f = composerImpl.changed(flowRowScope2)
                        var computedValue = composerImpl.rememberedValue()
                        if ((f || computedValue === Composer.Empty)) {
                            computedValue = SetStateAction(flowRowScope2, accessor, 3)
                            composerImpl.updateRememberedValue(computedValue)
                        }
                        val dateString = computedValue
                        labelledButton(borderWidthVal, it, dateString as () -> Unit)
                    }
                } else {
                    composerImpl.skipToGroupEnd()
                }
        }
    }
}
