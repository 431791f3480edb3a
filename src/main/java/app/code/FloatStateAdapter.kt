/*
 * Each call reads the wrapped reference anew and converts whatever Number it returns to Float, so
 * a stored Int 3 yields 3.0f, and a non-numeric value fails the cast. hashCode uses the same
 * reference that equals compares.
 */
package app.code

import app.ui.FloatValueReference
import kotlin.jvm.internal.FunctionAdapter

/** Exposes a float-valued property reference as a [FloatSource]; equality follows the wrapped reference. */
class FloatStateAdapter(val source: FloatValueReference) : FloatSource, FunctionAdapter {

    override fun getFunctionDelegate(): Function0<*> = source

    override fun equals(other: Any?): Boolean {
        if (other is FloatSource && other is FunctionAdapter) {
            val delegate = other.functionDelegate
            return source == delegate
        }
        return false
    }

    override fun hashCode(): Int = source.hashCode()

    override fun invoke(): Float = (source.get() as Number).toFloat()
}
