package app.ui

import androidx.compose.runtime.MutableState

/**
 * After the password changed: the "changed" line shows and the three password fields empty. It was
 * kind 11 of the R8-merged UiActionTask (`c9` in TaskLambda's kind 5), which hands on to it; the
 * arguments keep that class's order: the changed flag, the current, new and repeated password.
 */
@Suppress("UNCHECKED_CAST")
class PasswordChangedReset(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
) : () -> Any? {

    override fun invoke(): Any? {
            val state = firstArg as MutableState<Any?>
            val setShowDialog = secondArg as MutableState<Any?>
            val setSelectedName = thirdArg as MutableState<Any?>
            val setSelectedLang = fourthArg as MutableState<Any?>
            state.value = true
            setShowDialog.value = ""
            setSelectedName.value = ""
            setSelectedLang.value = ""
            return Unit
    }
}
