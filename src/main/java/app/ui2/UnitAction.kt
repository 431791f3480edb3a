package app.ui2

import kotlin.jvm.internal.Lambda

import y1.s_2

class UnitAction(
    arity: Int,
    val kind: Int
) : Lambda<Unit>(arity), Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> Unit
            else -> a2.e_2.s(p1 as a2.f_2, s_2.f, 0L, 0L, 0.0F, 126)
        }
    }

    /**
     * NOOP ignores its argument; SET_DEFAULT casts it to a2.f_2, so it must receive one.
     */
    companion object {
        @JvmField
        val NOOP: UnitAction = UnitAction(1, 0)

        @JvmField
        val SET_DEFAULT: UnitAction = UnitAction(1, 1)
    }
}
