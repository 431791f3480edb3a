/*
 * Dismisses the crash notice through ComposeSingletons with the given context and state. Both
 * branches of kind make the identical call, so kind has no effect.
 */
package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState

class CrashNoticeDismiss(
    private val context: Context,
    private val crashNoticeDismissed: MutableState<Boolean>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> ComposeSingletons.dismissCrashNotice(context, crashNoticeDismissed)
            else -> ComposeSingletons.dismissCrashNotice(context, crashNoticeDismissed)
        }
    }
}
