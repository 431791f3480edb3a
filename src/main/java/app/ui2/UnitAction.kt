package app.ui2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.jvm.internal.Lambda

class UnitAction(
    arity: Int,
    val kind: Int
) : Lambda<Unit>(arity), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> Unit
            else -> (p1 as DrawScope).drawRect(Color.Transparent)
        }
    }

    /**
     * NOOP ignores its argument; SET_DEFAULT casts it to DrawScope, so it must receive one.
     */
    companion object {
        @JvmField
        val NOOP: UnitAction = UnitAction(1, 0)

        @JvmField
        val SET_DEFAULT: UnitAction = UnitAction(1, 1)
    }
}
