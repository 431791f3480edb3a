/*
 * Takes a pair of floats, passes x to holder.a.j.h and y to holder.a.k.h, and records x in the
 * shared FloatRef so the caller can read the latest x afterwards; both variant values run the same
 * steps.
 */
package app.ui

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

class FloatPairUpdater : Function2<Float, Float, Unit> {
	constructor(holder: c1.o_2, result: Ref.FloatRef, variant: Int) {
		this.variant = variant
		this.holder = holder
		this.result = result
	}

	override fun invoke(x: Float, y: Float) {
		if (variant == 0) {
			val values = holder.a
			values.j.h(x)
			values.k.h(y)
			result.element = x
			return
		}

		val values2 = holder.a
		values2.j.h(x)
		values2.k.h(y)
		result.element = x
	}

	@JvmField
	val variant: Int

	@JvmField
	val holder: c1.o_2

	@JvmField
	val result: Ref.FloatRef
}
