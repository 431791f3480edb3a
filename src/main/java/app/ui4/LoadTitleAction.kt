/*
 * Packs four unrelated suspend tasks into one function object, and the constructor used picks the
 * mode. The untyped slots mean something different in each mode. Modes 0 to 2 run a task through
 * withBackground, write its String? result into a MutableState and then adjust further states.
 * Mode 3 runs a block under a MutatorMutex at a given priority and returns the block's result,
 * while the other modes return Unit.
 */
package app.ui4

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.MutableState
import api.ReferralInfo
import api.ReferralRequest
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import state.ScreenState

/**
 * Slots are cast back in invoke, so a slot's type must match what its mode expects.
 */
@Suppress("UNCHECKED_CAST")
class LoadTitleAction private constructor(
    @JvmField val mode: Int,
    @JvmField val owner: Any?,
    @JvmField val input: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val sixth: Any?
) : suspend (CoroutineScope) -> Any? {

    /**
     * Mode 0: the target state is stored in the owner slot.
     */
    constructor(
        input: String,
        first: MutableState<*>,
        second: MutableState<*>,
        third: MutableState<*>,
        fourth: MutableState<*>,
        fifth: MutableState<*>,
        sixth: MutableState<*>,
        target: MutableState<*>
    ) : this(0, target, input, first, second, third, fourth, fifth, sixth)

    /**
     * Mode 1: owner must be a ScreenState whose onComplete is a Function0.
     */
    constructor(
        owner: ScreenState,
        input: String,
        first: MutableState<*>,
        second: MutableState<*>,
        third: MutableState<*>,
        fourth: MutableState<*>,
        fifth: MutableState<*>,
        sixth: MutableState<*>
    ) : this(1, owner, input, first, second, third, fourth, fifth, sixth)

    /**
     * Mode 2: the callback sits in owner, the request in input, and the sixth slot stays null.
     */
    constructor(
        callback: Function1<ReferralInfo, Any?>,
        request: ReferralRequest,
        first: MutableState<*>,
        second: MutableState<*>,
        third: MutableState<*>,
        fourth: MutableState<*>,
        fifth: MutableState<*>
    ) : this(2, callback, request, first, second, third, fourth, fifth, null)

    /**
     * Mode 3: the block goes in owner, its receiver in input, the priority in fifth and the mutex
     * in sixth.
     */
    constructor(
        priority: MutatePriority,
        mutex: MutatorMutex,
        block: suspend (Any?) -> Any?,
        receiver: Any?
    ) : this(3, block, receiver, null, null, null, null, priority, mutex)

    override suspend fun invoke(p1: CoroutineScope): Any? {
        when (mode) {
            0 -> {
                val target = owner as MutableState<Any?>
                val page = withBackground(
                    LoadTask(
                        input as String,
                        first as MutableState<Any?>,
                        second as MutableState<Any?>,
                        third as MutableState<Any?>,
                        fourth as MutableState<Any?>,
                        fifth as MutableState<Any?>,
                        sixth as MutableState<Any?>,
                        null
                    )
                )
                // The target is written only after the background task returns.
                target.value = page as String?
                return Unit
            }

            1 -> {
                val second = this.second as MutableState<Any?>
                val third = this.third as MutableState<Any?>
                val page = withBackground(
                    VerifyTask(input as String, first as MutableState<Any?>, second, null, 2)
                )
                third.value = page as String?
                (fourth as MutableState<Any?>).value = false

                // A null result blanks second, sets fifth false and sixth true, then calls
                // onComplete. A non-null result leaves them unchanged.
                if (third.value as String? == null) {
                    (fifth as MutableState<Any?>).value = false
                    second.value = ""
                    (sixth as MutableState<Any?>).value = true
                    ((owner as ScreenState).onComplete as Function0<*>).invoke()
                }
                return Unit
            }

            2 -> {
                // Filled by the task when it produces a result.
                val holder = Ref.ObjectRef<Any?>()
                val target = fourth as MutableState<Any?>
                val page = withBackground(
                    ProfileTask(
                        holder,
                        input as ReferralRequest,
                        first as MutableState<Any?>,
                        second as MutableState<Any?>,
                        third as MutableState<Any?>,
                        null
                    )
                )
                // The message state and the fifth flag are updated before the callback runs.
                target.value = page as String?
                (fifth as MutableState<Any?>).value = false
                // The callback runs only if the task stored a ReferralInfo in the holder.
                val info = holder.element as ReferralInfo?
                if (info != null) {
                    (owner as Function1<ReferralInfo, Any?>).invoke(info)
                }
                return Unit
            }

            else -> {
                val mutatorMutex = sixth as MutatorMutex
                // The coroutine must have a Job, or the !! throws before any locking.
                val job = p1.coroutineContext[Job]!!
                val mutator = MutatorMutex.Mutator(fifth as MutatePriority, job)
                // Installs this mutator as current under MutatorMutex's priority rules, which can
                // cancel a running lower-priority mutation or throw if the current one outranks
                // it.
                mutatorMutex.tryMutateOrCancel(mutator)
                val lock = mutatorMutex.mutex
                lock.lock(null)
                // The block runs under the lock; the current mutator is cleared before unlocking.
                try {
                    try {
                        return (owner as suspend (Any?) -> Any?).invoke(input)
                    } finally {
                        val current = mutatorMutex.currentMutator
                        // Retries the clear until it succeeds or a newer mutator has replaced this
                        // one, so a newer mutator is never cleared.
                        while (!current.compareAndSet(mutator, null) && current.get() === mutator) {
                        }
                    }
                } finally {
                    // The outer finally releases the lock even if the block or the clearing
                    // throws.
                    lock.unlock(null)
                }
            }
        }
    }
}
