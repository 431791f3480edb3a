/*
 * Turns a property reference into a Compose ColorProducer that reads the property again on every
 * call. Equality compares function delegates, and the hash comes from the same reference, so two
 * wrappers over equal property references are equal and hash alike.
 */
package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import kotlin.reflect.KProperty0
import kotlin.jvm.internal.FunctionAdapter

class ProviderWrapper(val provider: KProperty0<*>) : ColorProducer, FunctionAdapter {
    override fun invoke(): Color {
        // Throws ClassCastException if the provider yields anything other than Color.
        return (provider.get() as Color)
    }

    override fun getFunctionDelegate(): () -> Any? {
        return provider
    }

    override fun equals(other: Any?): Boolean {
        // Any object that is both a ColorProducer and a FunctionAdapter can compare equal, as long
        // as its delegate equals this provider.
        if (other !is ColorProducer || other !is FunctionAdapter) return false
        val delegate = this.getFunctionDelegate()
        val otherDelegate = (other as FunctionAdapter).getFunctionDelegate()
        return delegate == otherDelegate
    }

    override fun hashCode(): Int {
        return provider.hashCode()
    }
}
