/*
 * Acts as one untyped single-argument function whose behaviour is chosen by kind. Each branch
 * casts its argument to the type it expects, so a mismatched kind and argument throws
 * ClassCastException. Kind 1 passes a kind 2 instance as its nested builder block, so those two
 * work as a pair.
 */
package app.ui4

import androidx.compose.ui.unit.Density
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.foundation.ScrollState
import androidx.compose.animation.core.AnimationVector2D
import android.content.Context
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

class LambdaDispatcher(
    private var kind: Int
) : ((Any?) -> Any?) {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Integer division truncates, e.g. 20 gives 3.
            0 -> (p1 as Int) / 6
            // The kind 2 block sets inclusive, so the assistant entry is popped along with
            // everything above it.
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
                (p1 as ContentDrawScope).drawContent()
            }

            8 -> {
            }
            9->{}
            10 ->{
                val locals = p1 as CompositionLocalMap
                val context = locals[LocalContext] as Context
                val display = locals[LocalDensity] as Density
                // A null value for this local makes the branch return null instead of building the
                // object.
                val windowInfoTracker = locals[x.p0_2.a] as x.n0_2?
                if (windowInfoTracker == null) null else x.h_2(
                    context,
                    display,
                    windowInfoTracker.a,
                    windowInfoTracker.b
                )

            }

            11 ->{
                (p1 as SemanticsPropertyReceiver).progressBarRangeInfo = ProgressBarRangeInfo.Indeterminate
            }

            12 ->{
            ScrollState(p1 as Int)
            }

            13 ->{
                val offset = p1 as Offset
                // The mask clears the sign bit of each 32-bit half, so negative zero matches like
                // positive zero. A packed value equal to the fixed constant returns the shared
                // x0.d0_2.a instead of a new vector.
                val inpu= 0x7fffffff7fffffffL and offset.packedValue


                if(inpu !=9205357640488583168L)
                    // The high 32 bits hold x and the low 32 bits hold y. Packed
                    // 0x3F800000_40000000 gives (1.0, 2.0).
                    AnimationVector2D(Float.fromBits((offset.packedValue shr 32).toInt()), Float.fromBits((offset.packedValue and 0xffffffffL).toInt()))

                else x0.d0_2.a
            }

            14 ->{
                val offset = p1 as AnimationVector2D
                // The low half is masked to 32 bits so that sign extension of a negative v2 cannot
                // overwrite the v1 bits in the high half.
                Offset(offset.v1.toRawBits().toLong() shl 32 or (offset.v2.toRawBits().toLong() and 4294967295L))
            }

            15 ->{
                val h = (p1 as CompositionLocalMap)[LocalContext] as Context
                // Returns z.b_2.c unless the device reports the leanback feature, in which case it
                // returns z.d_2.b.
                if (!h.packageManager.hasSystemFeature("android.software.leanback")) z.b_2.c else z.d_2.b
            }
            16->{}
            17->{
                true
            }
            // This is true for any pointer type other than a mouse, such as touch or stylus.
            18->{
                (p1 as PointerInputChange).type!=PointerType.Mouse
            }

            else -> {}

        }
    }
}
