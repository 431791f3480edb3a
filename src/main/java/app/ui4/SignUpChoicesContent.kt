@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState

/**
 * The sign-up form's choices, by [index]: 19 sex, 18 ID type, 17 language (each a row of chips
 * that sets [accessor] to the chosen code), 16 the text of the "more about you" button ([accessor]
 * holds whether the extra fields show). They were indices 16 to 19 of the R8-merged FormContent; they
 * stand apart so that they build without that class's other screens (README).
 */
class SignUpChoicesContent(private val accessor: MutableState<Any?>, private val index: Int) : Function3<Any?, Any?, Any?, Unit> {
    override operator fun invoke(a: Any?, b: Any?, c: Any?) {
        composed(b, c) {
        when (index) {
            19 -> {
                val scope = a as FlowRowScope
                val composer = b as Composer
                val changed = c as Int
                // Mask 17 keeps bits 0 and 4, and the body is skipped only when they read exactly
                // 16. For example, c = 16 gives 16 and skips to skipToGroupEnd(); c = 17 or c = 0 gives 17 or 0
                // and draws.
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    val choices = arrayOf(Pair("female", "Female"), Pair("male", "Male"), Pair("intersex", "Intersex"))
                    for (option in listOf(*choices)) {
                        val value = option.component1()
                        val label = option.component2()
                        val selected = (accessor.value as String?) == value
                        // The cached click lambda is rebuilt when accessor or the option value
                        // reports a change, or when rememberedValue() returns Composer.Empty; otherwise the stored
                        // instance is reused.
                        val valueChanged = composer.changed(accessor) or composer.changed(value)
                        var onSelect = composer.rememberedValue()
                        if ((valueChanged || onSelect === Composer.Empty)) {
                            // The option's stored key (for example "female") is what goes into the
                            // state; the second pair element is only the button label.
                            onSelect = SetStateAction(value, accessor, 16)
                            composer.updateRememberedValue(onSelect)
                        }
                        LanguageChip(label, selected, onSelect as () -> Unit)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            18 -> {
                val choices = arrayOf(Pair("national_id", "National ID"), Pair("passport", "Passport"), Pair("alien_id", "Alien / refugee ID"))
                val scope = a as FlowRowScope
                val composer = b as Composer
                val changed = c as Int
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    for (choice in listOf(*choices)) {
                        val key = choice.component1()
                        val label = choice.component2()
                        // Selection is plain string equality, so a null value leaves every
                        // document-type button unselected.
                        val selected = (accessor.value as String?) == key
                        val keyChanged = composer.changed(accessor) or composer.changed(key)
                        var onSelect = composer.rememberedValue()
                        if ((keyChanged || onSelect === Composer.Empty)) {
                            onSelect = SetStateAction(key, accessor, 15)
                            composer.updateRememberedValue(onSelect)
                        }
                        LanguageChip(label, selected, onSelect as () -> Unit)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            17 -> {
                // Same codes and labels as index 5, but the third SetStateAction argument differs
                // (14 here, 3 there).
                val choices = arrayOf(Pair("en", "English"), Pair("sw", "Kiswahili"))
                val scope = a as FlowRowScope
                val composer = b as Composer
                val changed = c as Int
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    for (choice in listOf(*choices)) {
                        val key = choice.component1()
                        val label = choice.component2()
                        val selected = (accessor.value as String?) == key
                        val keyChanged = composer.changed(accessor) or composer.changed(key)
                        var onSelect = composer.rememberedValue()
                        if ((keyChanged || onSelect === Composer.Empty)) {
                            onSelect = SetStateAction(key, accessor, 14)
                            composer.updateRememberedValue(onSelect)
                        }
                        LanguageChip(label, selected, onSelect as () -> Unit)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            16 -> {
                val buttonScope = a as RowScope
                val composer = b as Composer
                val changed = c as Int
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    // accessor.value must be a non-null Boolean here; a null value makes the cast
                    // throw.
                    Text((if ((accessor.value as Boolean)) "Hide extra details" else "Add more about you (optional)"))
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        }
    }
}
