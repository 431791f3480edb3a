// Library code that R8 merged into SecureStorage: a Compose popup position provider (type 9), a
// per-index animation spec provider (type 1) and a measure-state flush. They need Compose
// internals (the Animations interface, IntSize/IntOffset packed values, the align helper) that
// have no public way, so this part stays out of the build; the README lists it.
package securestore

import anim.FloatSpec
import anim.FloatVector
import anim.ItemPlacementLambda
import anim.SpecProvider
import measure.MeasureState
import popup.PositionProvider
import positions.alignAxis
import unit.Direction
import unit.IntBounds
import unit.PackedOffset

class SecureStorage(@JvmField val type: Int, @JvmField var source: Any?) : SpecProvider, PositionProvider {

    constructor(firstValue: Float, secondValue: Float, vector: FloatVector) : this(
        1, Array(vector.length()) { i -> ItemPlacementLambda(firstValue, secondValue, vector.valueAt(i)) })


    override fun placeOffset(
        rect: IntBounds,
        boundsSize: Long,
        intSize: Direction,
        contentSize: Long,
    ): Long {
        // The source must be a function that returns a PackedOffset.
        @Suppress("UNCHECKED_CAST")
        val offset = ((source as () -> Any?)() as PackedOffset).packed
        // The arithmetic shift keeps the sign: a packed x=3, y=-2 (0x00000003FFFFFFFE) gives 3
        // here and -2 from the low 32 bits below.
        val offsetX = offset shr 32
        // The y result is masked before being or-ed in, so a negative y cannot fill the x bits
        // with ones. The vertical axis always passes true, whatever the direction.
        val position: Long

        // Both axes are packed into one Long: x in the high 32 bits, y in the low 32 bits
        position = (((alignAxis(
            rect.left + offsetX.toInt(),
            (contentSize shr 32).toInt(),
            (boundsSize shr 32).toInt(),
            intSize == Direction.Ltr
        ).toLong()) shl 32) or (alignAxis(
            rect.top + (offset and 0xFFFFFFFF).toInt(),
            (contentSize and 0xFFFFFFFF).toInt(),
            (boundsSize and 0xFFFFFFFF).toInt(),
            true
        ).toLong() and 0xFFFFFFFF))
        return position
    }

    override fun get(index: Int): FloatSpec {
        return when (type) {
            // Only type 1 varies by index; every other type returns the same spec for any index.
            @Suppress("UNCHECKED_CAST")
            1 -> (source as Array<ItemPlacementLambda>)[index]
            else -> source as FloatSpec
        }
    }


    fun flush() {
        (source as MeasureState).delegate.refresh()
    }



}
