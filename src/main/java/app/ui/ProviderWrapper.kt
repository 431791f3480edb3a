package app.ui

import app.ui.la
import kotlin.jvm.internal.FunctionAdapter

class ProviderWrapper(val provider: la) : y1.t_2, FunctionAdapter {
    override fun a(): Long {
        // Throws ClassCastException if the provider yields anything other than y1.s_2.
        return (provider.get() as y1.s_2).a
    }

    override fun getFunctionDelegate(): () -> Any? {
        return provider
    }

    /**
     * Two wrappers are equal when their delegates are equal, which keeps hashCode consistent since
     * the delegate is the provider.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is y1.t_2 || other !is FunctionAdapter) return false
        val b = this.getFunctionDelegate()
        val b1 = (other as FunctionAdapter).getFunctionDelegate()
        return b == b1
    }

    override fun hashCode(): Int {
        return provider.hashCode()
    }
}
