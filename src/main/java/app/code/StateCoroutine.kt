/*
 * A suspending three-argument lambda that ignores its scope and anchor-set arguments. It reads the
 * holder's current value as an AnchorDragTarget, passes it to store and finishes with Unit. invoke
 * starts a fresh instance with the caller's continuation on every call.
 */
package app.code

import app.holder.ValueHolder
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class StateCoroutine(
    val state: ValueHolder,
    val store: androidx.lifecycle.l0_2,
    continuation: Continuation<Any?>?,
) : SuspendLambda(3, continuation),
    kotlin.jvm.functions.Function3<AnchorDragScope, AnchorSet, Continuation<Any?>?, Any?> {

    var resumeIndex: Int = 0

    override fun invoke(p1: AnchorDragScope, p2: AnchorSet, p3: Continuation<Any?>?): Any? =
        StateCoroutine(state, store, p3).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (resumeIndex) {
            0 -> {
                ResultKt.throwOnFailure(result)
                val g = state.value as AnchorDragTarget
                // Set before the call so that, if store suspends, resumption enters branch 1,
                // which only rethrows a failed result.
                resumeIndex = 1
                if (store.invoke(
                        g,
                        this
                    ) === suspended
                ) {
                    return suspended
                }
            }
            1 -> ResultKt.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return kotlin.Unit
    }
}
