/*
 * Runs one of two suspend actions, chosen by the mode that the public constructor fixed. Mode 0
 * refreshes a ReferralState and may run its callbacks. Mode 1 works on a text field's selected
 * text and, if flag is set, collapses the selection.
 */
package app.ui4

import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.ui.text.TextRange
import api.Repository
import kotlinx.coroutines.CoroutineScope

/**
 * label holds the ReferralState in mode 0 or the TextFieldSelectionManager in mode 1. The casts in
 * invoke rely on that pairing.
 */
class LoadSessionAction private constructor(
    @JvmField val mode: Int,
    @JvmField val label: Any,
    @JvmField val flag: Boolean
) : suspend (CoroutineScope) -> Unit {

    constructor(manager: TextFieldSelectionManager, flag: Boolean) : this(1, manager, flag)

    constructor(flag: Boolean, owner: ReferralState) : this(0, owner, flag)

    override suspend fun invoke(p1: CoroutineScope) {
        if (this.mode == 0) {
            val owner = label as ReferralState
            // In mode 0 a false flag makes the whole action do nothing.
            if (!this.flag) {
                return
            }
            owner.refreshAndNotify()
            // With null input text, callbacks run only if a registry exists and its set is
            // non-empty. Otherwise they always run.
            if (owner.input.text == null) {
                val openPage = Repository.callbackRegistry
                if (openPage != null) {
                    val e = openPage.callbacks as LinkedHashSet<*>?
                    if (e != null && !e.isEmpty()) {
                        owner.invokeCallbacks()
                    }
                }
            } else {
                owner.invokeCallbacks()
            }
            return
        }
        val m = label as TextFieldSelectionManager
        // A collapsed selection means nothing is selected, so mode 1 does nothing whatever the
        // flag is.
        if (m.value.selection.collapsed) {
            return
        }
        val param = m.h
        if (param != null) {
            val a2 = c0.d_2.a(m.value.getSelectedText())
            (param as r2.h_2).a(a2)
        }
        // Collapses the selection to its end once the text has been copied.
        if (this.flag) {
            val c = m.onValueChange
            // Max gives the end even for a reversed selection. For example, 8..3 or 3..8 both
            // become TextRange(8, 8).
            val e = m.value.selection.max
            val onHasAnsweredCode = TextRange(e, e)
            val onHasPresentAnswerPrimitive = TextFieldSelectionManager.e(m.value.annotatedString, onHasAnsweredCode)
            c.invoke(onHasPresentAnswerPrimitive)
            m.w = onHasPresentAnswerPrimitive.selection
            m.handleState = HandleState.None
        }
    }
}
