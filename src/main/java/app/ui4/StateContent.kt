@file:OptIn(InternalComposeApi::class)

package app.ui4

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState

/**
 * The member ID card's copy button label (UniqueNumberScreen): "Copy", then "Copied" once [accessor]
 * is set. It was index 6 of the R8-merged FormContent, which hands on to this class; it stands apart
 * so that it builds without that class's other fragments (README).
 */
@Suppress("UNCHECKED_CAST")
class StateContent(private val accessor: MutableState<Any?>, private val index: Int) : Function3<Any?, Any?, Any?, Unit> {

    override operator fun invoke(a: Any?, b: Any?, c: Any?) {
        composed(b, c) {
                val buttonScope = a as RowScope
                val composer = b as Composer
                val changed = c as Int
                if (composer.shouldExecute((changed and 17) != 16, changed and 1)) {
                    Text((if ((accessor.value as Boolean)) "Copied" else "Copy"))
                } else {
                    composer.skipToGroupEnd()
                }
        }
    }
}
