package app.ui4

import android.content.Context
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

class LambdaDispatcher(
    private var kind: Int
) : ((Any?) -> Any?) {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Kinds 4, 5, 8, 9, 16 and unknown kinds do nothing and return Unit.
        return when (kind) {
            // Integer division truncates, e.g. 13 gives 2.
            0 -> (p1 as Int) / 6
            // Pops back to "assistant"; kind 2 marks the pop inclusive, so that entry is removed
            // as well.
            1->(p1 as NavOptionsBuilder).popUpTo("assistant",LambdaDispatcher(2) as PopUpToBuilder.() -> Unit)

            2 -> {
                (p1 as PopUpToBuilder).inclusive = true
            }

            3 -> AppScreens.valueAt(p1 as Int)
            4->{}
            5 -> {
            }

            6 -> (p1 as Tip).id
            7->{
                (p1 as q2.i0_2).b()
            }

            8 -> {
            }
            9->{}
            10 ->{
                val locals = p1 as n1.h_2
                val context = f1.b_2.u(locals, LocalContext) as Context
                val display = f1.b_2.u(locals, r2.s1_2.h) as n3.c_2
                val windowInfoTracker = f1.b_2.u(locals, x.p0_2.a) as x.n0_2?
                if (windowInfoTracker == null) null else x.h_2(
                    context,
                    display,
                    windowInfoTracker.a,
                    windowInfoTracker.b
                )

            }

            11 ->{
                y2.u_2.c.a(p1 as y2.k_2, y2.g_2.c)
            }

            12 ->{
            x.z0_2(p1 as Int)
            }

            13 ->{
                val offset = p1 as x1.b_2
                // The sign bit of each packed 32-bit float is cleared, so the comparison ignores
                // sign.
                val inpu= 0x7fffffff7fffffffL and offset.a


                if(inpu !=9205357640488583168L)
                    // The high 32 bits hold the first float, the low 32 bits the second.
                    v.m_2(Float.fromBits((offset.a shr 32).toInt()), Float.fromBits((offset.a and 0xffffffffL).toInt()))

                else x0.d0_2.a
            }

            14 ->{
                val offset = p1 as v.m_2
                // The second float is masked to 32 bits so its sign extension cannot overwrite the
                // first in the high half.
                x1.b_2(offset.a.toRawBits().toLong() shl 32 or (offset.b.toRawBits().toLong() and 4294967295L))
            }

            15 ->{
                val h = f1.b_2.u(p1 as n1.h_2, LocalContext) as Context
                // Devices reporting the leanback feature get the second value.
                if (!h.packageManager.hasSystemFeature("android.software.leanback")) z.b_2.c else z.d_2.b
            }
            16->{}
            17->{
                true
            }
            18->{
                (p1 as k2.v_2).i!=2
            }

            else -> {}

        }
    }
}
