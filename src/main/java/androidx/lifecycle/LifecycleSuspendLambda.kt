/*
 * Runs many different suspend lambda bodies from one SuspendLambda subclass: each instance's
 * switchId picks the body that invokeSuspend runs, and label records where that body resumes.
 * Constructors store the captured values in firstArg, secondArg and scope. create copies them into
 * a new instance bound to a new completion and, for most bodies, puts the coroutine's receiver
 * argument into scope. invoke casts its argument, calls create and starts the copy by calling
 * invokeSuspend with Unit. Every body follows one pattern: on label 0 it rethrows a failed result,
 * sets the next label and calls a suspending function, returning COROUTINE_SUSPENDED if that call
 * suspended. On a later resume it checks the label, rethrows failures and carries on from the
 * fields, so any value needed after a suspension is written into a field first.
 */
package androidx.lifecycle

import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import androidx.compose.runtime.snapshotFlow
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.navigation.NavBackStackEntry
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelIterator
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.ui.a7_2
import app.ui.e7_2
import app.ui.oe
import app.ui.y9
import f1.g1_2
import f1.r2_2
import f1.s1_2
import f1.z1_2
import java.util.concurrent.CancellationException
import v.u1_2
import v.x1_2
import app.api.f3_2
import app.api.o2_2
import app.ui4.b3_2
import z.k1_2
import z.m1_2

/**
 * Several suspend lambda bodies share this class; [switchId] selects which body runs.
 */
class LifecycleSuspendLambda : SuspendLambda, Function2 {
    /** Resume point of the running body's state machine. */
    @JvmField
    var label: Int = 0

    /**
     * Chooses which branch create copies and invokeSuspend runs. Values 0 through 27 each have
     * their own branch; every other value, including the 28 set by the Job constructor, goes to
     * the else branch.
     */
    @JvmField
    val switchId: Int

    /**
     * First captured value. It is a var because cases 11 and 15 overwrite it with an iterator or a
     * target so the value survives a suspension.
     */
    @JvmField
    var firstArg: Any? = null

    /**
     * Second captured value, set once by a constructor. Every branch only reads it through a cast
     * to the type that branch expects.
     */
    @JvmField
    val secondArg: Any?

    /** Receiver of the lambda, or a value kept across a suspension. */
    @JvmField
    var scope: Any? = null

    /**
     * Builds the switchId 0 body from a lifecycle and a block. scope stays null here and is filled
     * by create with the coroutine scope the body later runs in.
     */
    constructor(lifecycle: Lifecycle, block: a1.j_2, completion: Continuation?) : super(2, completion) {
        switchId = 0
        Lifecycle.State.DESTROYED
        firstArg = lifecycle
        secondArg = block
    }

    /**
     * Single-capture form. Cases 11 and 15 use it, and their bodies read only secondArg at first
     * entry.
     */
    constructor(captured: Any?, completion: Continuation?, switchId: Int) : super(2, completion) {
        this.switchId = switchId
        secondArg = captured
    }

    /**
     * Two-capture form. create uses it for most cases and then stores the receiver argument in
     * scope; case 23 also uses it to build its inner case 22 instance.
     */
    constructor(first: Any?, second: Any?, completion: Continuation?, switchId: Int) : super(2, completion) {
        this.switchId = switchId
        firstArg = first
        secondArg = second
    }

    /**
     * Three-capture form in which scope is captured at construction instead of being the receiver.
     * create uses it for cases 9, 10, 12, 16, 18, 19 and 23, and those copies ignore the value
     * passed to create.
     */
    constructor(captured: Any?, first: Any?, second: Any?, completion: Continuation?, switchId: Int) : super(2, completion) {
        this.switchId = switchId
        scope = captured
        firstArg = first
        secondArg = second
    }

    /**
     * Case 2 body: firstArg is the block to run, scope is the value passed to it, and secondArg is
     * the scope that is cancelled after the block completes.
     */
    constructor(block: Function2, value: Any?, coroutineScope: CoroutineScope, completion: Continuation?) : super(2, completion) {
        switchId = 2
        firstArg = block
        scope = value
        secondArg = coroutineScope
    }

    /**
     * Case 27 body: scope holds the three-argument block, firstArg the target it receives, and
     * secondArg the change whose position supplies the offset.
     */
    constructor(block: Function3, target: z.t0_2, size: PointerInputChange, completion: Continuation?) : super(2, completion) {
        switchId = 27
        scope = block
        firstArg = target
        secondArg = size
    }

    /**
     * Body for the else branch: it waits on the job and then runs the block with the coroutine
     * scope.
     */
    constructor(job: Job, block: Function2, completion: Continuation?) : super(2, completion) {
        switchId = 28
        firstArg = job
        secondArg = block
    }

    /**
     * Returns a new instance with the same switchId and captured values, bound to completion, so
     * each start has its own label and fields. Bodies that take a receiver get value in scope.
     * Cases whose scope was captured at construction copy that field and drop value.
     */
    override fun create(value: Any?, completion: Continuation): Continuation {
        val second = secondArg
        when (switchId) {
            0 -> {
                val lifecycle = firstArg as Lifecycle
                Lifecycle.State.DESTROYED
                val lambda = LifecycleSuspendLambda(lifecycle, second as a1.j_2, completion)
                lambda.scope = value
                return lambda
            }
            1 -> {
                val lambda = LifecycleSuspendLambda(firstArg as InteractionSource, second as e7_2, completion, 1)
                lambda.scope = value
                return lambda
            }
            // Case 2 copies scope from this instance, so the value argument is not used.
            2 -> return LifecycleSuspendLambda(firstArg as Function2, scope, second as CoroutineScope, completion)
            3 -> {
                val lambda = LifecycleSuspendLambda(firstArg as Function0, second as Function2, completion, 3)
                lambda.scope = value
                return lambda
            }
            4 -> {
                val lambda = LifecycleSuspendLambda(firstArg as Function3, second as c1.r_2, completion, 4)
                lambda.scope = value
                return lambda
            }
            5 -> {
                val lambda = LifecycleSuspendLambda(firstArg as Function4, second as c1.r_2, completion, 5)
                lambda.scope = value
                return lambda
            }
            // Case 6 ignores value; while it runs, scope is used only to hold a pending failure
            // across the cleanup suspension.
            6 -> return LifecycleSuspendLambda(firstArg as x7.r_2, second as oe, completion, 6)
            7 -> {
                val lambda = LifecycleSuspendLambda(firstArg as z1_2, second as f1.x0_2, completion, 7)
                lambda.scope = value
                return lambda
            }
            8 -> {
                val lambda = LifecycleSuspendLambda(firstArg as CoroutineContext, second as Flow, completion, 8)
                lambda.scope = value
                return lambda
            }
            9 -> return LifecycleSuspendLambda(scope as v.a1_2, firstArg as MutableState, second as g1_2, completion, 9)
            10 -> return LifecycleSuspendLambda(scope as j0.e_2, firstArg as q2.g1_2, second as k2.d_2, completion, 10)
            // Case 11 needs only the channel. invokeSuspend later stores the channel and its
            // iterator in scope and firstArg.
            11 -> return LifecycleSuspendLambda(second as Channel<*>, completion, 11)
            12 -> return LifecycleSuspendLambda(scope as s0.e_2, firstArg as t0.e_2, second as s0.d_2, completion, 12)
            13 -> return LifecycleSuspendLambda(firstArg as s0.g_2, second as t0.e_2, completion, 13)
            14 -> {
                val lambda = LifecycleSuspendLambda(firstArg as u1_2, second as MutableState, completion, 14)
                lambda.scope = value
                return lambda
            }
            15 -> return LifecycleSuspendLambda(second as h0.b0_2, completion, 15)
            16 -> return LifecycleSuspendLambda(scope as Function0, firstArg as MutableState, second as MutableState, completion, 16)
            17 -> return LifecycleSuspendLambda(firstArg as MutableState, second as MutableIntState, completion, 17)
            18 -> return LifecycleSuspendLambda(scope as MutableInteractionSource, firstArg as PressInteraction.Press, second as x.p_2, completion, 18)
            19 -> return LifecycleSuspendLambda(scope as MutableInteractionSource, firstArg as Interaction, second as u7.f0_2?, completion, 19)
            20 -> {
                val lambda = LifecycleSuspendLambda(firstArg as State, second as Animatable, completion, 20)
                lambda.scope = value
                return lambda
            }
            21 -> {
                val lambda = LifecycleSuspendLambda(firstArg as FlowCollector, second as y7.f_2, completion, 21)
                lambda.scope = value
                return lambda
            }
            22 -> {
                val lambda = LifecycleSuspendLambda(firstArg as z.i_2, second as Function2, completion, 22)
                lambda.scope = value
                return lambda
            }
            23 -> return LifecycleSuspendLambda(scope as z.i_2, firstArg as MutatePriority, second as Function2, completion, 23)
            24 -> {
                val lambda = LifecycleSuspendLambda(firstArg as z.y_2, second as z.d0_2, completion, 24)
                lambda.scope = value
                return lambda
            }
            25 -> {
                val lambda = LifecycleSuspendLambda(firstArg as z.y_2, second as m1_2, completion, 25)
                lambda.scope = value
                return lambda
            }
            26 -> {
                val lambda = LifecycleSuspendLambda(firstArg as m1_2, second as Function2, completion, 26)
                lambda.scope = value
                return lambda
            }
            // Case 27 rebuilds through its own constructor, which sets switchId 27 again.
            27 -> return LifecycleSuspendLambda(scope as Function3, firstArg as z.t0_2, second as PointerInputChange, completion)
            else -> {
                // Covers switchId 28 and any unlisted value. The Job constructor always sets
                // switchId to 28, so a copy of an unlisted switchId becomes 28.
                val lambda = LifecycleSuspendLambda(firstArg as Job, second as Function2, completion)
                lambda.scope = value
                return lambda
            }
        }
    }

    /**
     * Casts arg to the receiver type the chosen body expects, creates a fresh copy bound to
     * completion and starts it by calling invokeSuspend with Unit. The cast is only a type check,
     * so an argument of the wrong type fails here with ClassCastException before the body starts.
     */
    override fun invoke(arg: Any?, completion: Any?): Any? {
        return when (switchId) {
            4 -> {
                val pointerScope = arg as c1.w0_2
                (create(pointerScope, completion as Continuation) as LifecycleSuspendLambda).invokeSuspend(Unit)
            }
            5 -> {
                val pair = arg as Pair
                (create(pair, completion as Continuation) as LifecycleSuspendLambda).invokeSuspend(Unit)
            }
            8, 14 -> {
                val producer = arg as s1_2
                (create(producer, completion as Continuation) as LifecycleSuspendLambda).invokeSuspend(Unit)
            }
            22, 26 -> {
                val receiver = arg as z.u0_2
                (create(receiver, completion as Continuation) as LifecycleSuspendLambda).invokeSuspend(Unit)
            }
            24 -> {
                val event = arg as c1.q_2
                (create(event, completion as Continuation) as LifecycleSuspendLambda).invokeSuspend(Unit)
            }
            25 -> {
                val receiver = arg as k1_2
                (create(receiver, completion as Continuation) as LifecycleSuspendLambda).invokeSuspend(Unit)
            }
            else -> {
                // Every remaining switchId expects a CoroutineScope, including those whose create
                // ignores the argument.
                val coroutineScope = arg as CoroutineScope
                (create(coroutineScope, completion as Continuation) as LifecycleSuspendLambda).invokeSuspend(Unit)
            }
        }
    }

    /**
     * Runs the body chosen by switchId as a state machine. Label 0 is the first entry, and each
     * higher label is a point where the body resumes after a suspension. A label with no matching
     * branch throws IllegalStateException. A branch returns COROUTINE_SUSPENDED to pause and Unit
     * when it is done.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (switchId) {
            // Switches to Dispatchers.Main.immediate and runs an inner block built from the
            // lifecycle, the coroutine scope and the captured block. Label 1 only finishes once
            // that switch returns.
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // On resume, a failure from the withContext call is rethrown here so it
                    // reaches this coroutine's caller.
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val coroutineScope = scope as CoroutineScope
                    Dispatchers.Main
                    val immediate = Dispatchers.Main.immediate
                    val lifecycle = firstArg as Lifecycle
                    Lifecycle.State.DESTROYED
                    val block = secondArg as a1.j_2
                    val inner = k0_2(lifecycle, coroutineScope, block, null)
                    // label is set before the call so that, if it suspends, the later resume goes
                    // to the label 1 branch rather than starting over.
                    label = 1
                    if (withContext(immediate, inner, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Collects the source's interaction flow with a collector that is given a new empty
            // list, the coroutine scope and the handler. Because collect returns only when the
            // flow ends, this body stays suspended for as long as the flow keeps producing.
            1 -> {
                val suspended = COROUTINE_SUSPENDED
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val coroutineScope = scope as CoroutineScope
                    val list = ArrayList<Any?>()
                    val flow = (firstArg as InteractionSource).interactions
                    val handler = secondArg as e7_2
                    val collector = a7_2(list, coroutineScope, handler, 0)
                    label = 1
                    if (flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Invokes the block with the stored value and cancels the captured scope only after
            // the block completes, whether it finished at once or through the label 1 resume. If
            // the block throws, or resumes with a failure, the cancel line is never reached.
            2 -> {
                val suspended = COROUTINE_SUSPENDED
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val block = firstArg as Function2
                    val value = scope
                    label = 1
                    if (block.invoke(value, this) === suspended) {
                        return suspended
                    }
                }
                (secondArg as CoroutineScope).cancel(c1.g_2())
                return Unit
            }
            // Turns the Function0 into a snapshot flow and collects it with a collector given a
            // fresh ObjectRef, the coroutine scope and the block. The ObjectRef starts with a null
            // element.
            3 -> {
                val suspended = COROUTINE_SUSPENDED
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val coroutineScope = scope as CoroutineScope
                    val ref = Ref.ObjectRef<Any?>()
                    val flow = snapshotFlow(firstArg as Function0)
                    val block = secondArg as Function2
                    val collector = a7_2(ref, coroutineScope, block, 1)
                    label = 1
                    if (flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Calls the three-argument handler's b with field n of secondArg and the pointer scope
            // taken from scope; the body ends when that call ends.
            4 -> {
                val suspended = COROUTINE_SUSPENDED
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val pointerScope = scope as c1.w0_2
                    val handler = firstArg as Function3
                    val owner = (secondArg as c1.r_2).n
                    label = 1
                    if (handler.b(owner, pointerScope, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Like case 4, but the receiver is a Pair, and the four-argument handler's h gets n,
            // the pair's first and the pair's second.
            5 -> {
                val suspended = COROUTINE_SUSPENDED
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val pair = scope as Pair
                    // The pair carries the pointer scope in first and an extra value in second for the
                    // three-argument handler.
                    val pointerScope = pair.first as c1.w0_2
                    val second = pair.second
                    val handler = firstArg as Function4
                    val owner = (secondArg as c1.r_2).n
                    label = 1
                    if (handler.h(owner, pointerScope, second, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Works like try/finally. It calls j(null, true) on the flow and then action.c with
            // MutatePriority.PreventUserInput. Whether that succeeds or fails, when action.b() is
            // true it then suspends in x7.x_2.e with a new reset value. A failure is held in scope
            // across that call and thrown afterward.
            6 -> {
                val flow = firstArg as x7.r_2
                val action = secondArg as oe
                val suspended = COROUTINE_SUSPENDED
                val current = label
                var failure: Throwable? = null
                if (current != 0) {
                    if (current != 1) {
                        if (current != 2) {
                            if (current != 3) {
                                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                            }
                            // Label 3: the cleanup after a failure has finished. throwOnFailure
                            // runs first, so a failure in the cleanup replaces the saved one;
                            // otherwise the saved failure is rethrown.
                            val pending = scope as Throwable
                            ResultKt.throwOnFailure(result)
                            throw pending
                        }
                        // Label 2: the cleanup after success has finished, so the body ends.
                        ResultKt.throwOnFailure(result)
                        return Unit
                    }
                    // Label 1: action.c has resumed. Its failure is caught rather than thrown so
                    // that the cleanup below still runs first.
                    try {
                        ResultKt.throwOnFailure(result)
                    } catch (t: Throwable) {
                        failure = t
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    try {
                        (flow as x7.g0_2).j(null, true)
                        label = 1
                        if (action.c(MutatePriority.PreventUserInput, this) === suspended) {
                            return suspended
                        }
                    } catch (t: Throwable) {
                        failure = t
                    }
                }
                // Failure path: the failure is kept in scope because the cleanup call may suspend,
                // and local variables do not survive that suspension. If action.b() is false, the
                // failure is thrown at once.
                if (failure != null) {
                    if (action.b()) {
                        val reset = c1.x_2(action, null)
                        scope = failure
                        label = 3
                        if (x7.x_2.e(flow, reset, this) === suspended) {
                            return suspended
                        }
                    }
                    throw failure
                }
                // Success path: the same cleanup runs only when action.b() is true, and its resume
                // goes to label 2.
                if (action.b()) {
                    val reset = c1.x_2(action, null)
                    label = 2
                    if (x7.x_2.e(flow, reset, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Passes the coroutine scope, the owner and this continuation to b on firstArg and
            // always returns COROUTINE_SUSPENDED afterward. The body therefore finishes only when
            // that call resumes it at label 1.
            7 -> {
                val suspended = COROUTINE_SUSPENDED
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                    return Unit
                }
                ResultKt.throwOnFailure(result)
                val coroutineScope = scope as CoroutineScope
                val recomposer = firstArg as z1_2
                val owner = secondArg as f1.x0_2
                label = 1
                recomposer.b(coroutineScope, owner, this)
                return suspended
            }
            8 -> {
                val flow = secondArg as Flow
                val context = firstArg as CoroutineContext
                val suspended = COROUTINE_SUSPENDED
                val current = label
                if (current != 0) {
                    // Labels 1 and 2 end the same way, because on both paths the suspending call
                    // was the last step.
                    if (current != 1 && current != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val producer = scope as s1_2
                    // When the context equals EmptyCoroutineContext, the flow is collected right here under
                    // label 1. Any other context is entered through withContext under label 2, and
                    // both resume the same way.
                    if (context == EmptyCoroutineContext) {
                        val collector = r2_2(producer, 0)
                        label = 1
                        if (flow.collect(collector, this) === suspended) {
                            return suspended
                        }
                    } else {
                        val block = a1.j_2(flow, producer, null, 9)
                        label = 2
                        if (withContext(context, block, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return Unit
            }
            // Acts on the back stack held in the MutableState. With zero or one entry it returns
            // at once; otherwise it calls p on the transition with g() of secondArg and an entry
            // from the stack.
            9 -> {
                val backStack: State = firstArg as MutableState
                val suspended = COROUTINE_SUSPENDED
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    // The chosen entry is the one just below the top. With 3 entries, size - 2 =
                    // 1, so the entry at index 1 is passed; a size check of more than 1 keeps the
                    // index at 0 or above.
                    if ((backStack.value as List<*>).size > 1) {
                        val entry = (backStack.value as List<*>)[(backStack.value as List<*>).size - 2] as NavBackStackEntry
                        val transition = scope as v.a1_2
                        val fraction = (secondArg as g1_2).g()
                        label = 1
                        if (transition.p(fraction, entry, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return Unit
            }
            // Builds a provider from the request, coordinates and bounds and reads a rect from it.
            // If the rect is null, or node.C0 accepts it for node.B, the body finishes with Unit
            // at once. Otherwise it creates a continuation from the intercepted one, queues an
            // entry for it in node.x and suspends until that continuation completes.
            10 -> {
                val unit = Unit
                val request = scope as j0.e_2
                val suspended = COROUTINE_SUSPENDED
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                    return unit
                }
                ResultKt.throwOnFailure(result)
                val node = request.t
                val coordinates = firstArg as q2.g1_2
                val bounds = secondArg as k2.d_2
                val provider = j0.d_2(request, coordinates, bounds)
                label = 1
                val rect = provider.invoke() as x1.c_2?
                var outcome: Any?
                if (rect != null && !node.C0(rect, node.B)) {
                    val continuation = u7.g_2(1, this.intercepted())
                    continuation.s()
                    val pending = z.e_2(provider, continuation)
                    val queue = node.x
                    val requests = queue.a_3
                    val currentBounds = provider.invoke() as x1.c_2?
                    if (currentBounds == null) {
                        continuation.f(unit)
                    } else {
                        // Registers a callback on the continuation that is built from the queue
                        // and the pending entry.
                        continuation.u(v.m1_2(12, queue, pending))
                        val range = a.a_2.Q(0, requests.h)
                        val first = range.f
                        var index = range.g
                        // Walk existing requests from newest to oldest to find where this one fits.
                        var inserted = false
                        if (first <= index) {
                            while (true) {
                                // Asks each queued entry's provider for its current bounds. An
                                // entry whose provider now returns null is skipped and the walk
                                // moves on.
                                val otherBounds = (requests.f[index] as z.e_2).a.invoke() as x1.c_2?
                                if (otherBounds != null) {
                                    val intersection = currentBounds.e(otherBounds)
                                    // When e of the new bounds and the other bounds equals the new
                                    // bounds, the new entry is inserted just after that index and
                                    // the walk stops. For example, a match at index 2 inserts at
                                    // index 3.
                                    if (intersection == currentBounds) {
                                        requests.a(index + 1, pending)
                                        inserted = true
                                        break
                                    }
                                    // When the result equals neither set of bounds, a
                                    // CancellationException with the message below is passed to
                                    // the entry's b.o before the walk continues.
                                    if (intersection != otherBounds) {
                                        val cause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                                        var last = requests.h - 1
                                        if (last <= index) {
                                            while (true) {
                                                (requests.f[index] as z.e_2).b.o(cause)
                                                if (last == index) {
                                                    break
                                                }
                                                last++
                                            }
                                        }
                                    }
                                }
                                // The walk ends after the entry at the range's first index has
                                // been checked.
                                if (index == first) {
                                    break
                                }
                                index--
                            }
                        }
                        // If no queued entry matched, the new entry goes to the front at index 0.
                        if (!inserted) {
                            requests.a(0, pending)
                        }
                        // D0 on the node is called only while its flag C is false.
                        if (!node.C) {
                            node.D0()
                        }
                    }
                    // r() returns COROUTINE_SUSPENDED while the entry is waiting; any other result
                    // is replaced with Unit, so the body returns only Unit or the suspension
                    // marker.
                    outcome = continuation.r()
                    if (outcome !== COROUTINE_SUSPENDED) {
                        outcome = unit
                    }
                } else {
                    outcome = unit
                }
                if (outcome === suspended) {
                    return suspended
                }
                return unit
            }
            // Reads the channel to its end. For every element it sets r2.z1_2.b to false, then
            // checks under the p1.n_2.c lock whether p1.n_2.j.h exists and h() is true, and calls
            // p1.n_2.a() if so. The channel and its iterator are kept in scope and firstArg so
            // that a resume from hasNext continues the same loop.
            11 -> {
                val suspended = COROUTINE_SUSPENDED
                val current = label
                val channel: ReceiveChannel<Any?>
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // On resume the channel is read back from scope, where it was stored before
                    // the suspension.
                    channel = scope as ReceiveChannel<Any?>
                } else {
                    ResultKt.throwOnFailure(result)
                    channel = secondArg as Channel<Any?>
                }
                try {
                    val iterator: ChannelIterator
                    var hasNext: Any?
                    if (current != 0) {
                        iterator = firstArg as ChannelIterator
                        ResultKt.throwOnFailure(result)
                        // On resume, result is the Boolean that the suspended hasNext call
                        // delivered.
                        hasNext = result
                    } else {
                        iterator = (channel as Channel<Any?>).iterator()
                        scope = channel
                        firstArg = iterator
                        label = 1
                        hasNext = iterator.hasNext(this)
                        if (hasNext === suspended) {
                            return suspended
                        }
                    }
                    while (hasNext as Boolean) {
                        iterator.next() as Unit
                        r2.z1_2.b.set(false)
                        val pending: Boolean
                        // Only the check is done while holding the lock; the call to a() runs
                        // after the lock is released.
                        synchronized(p1.n_2.c) {
                            val changes = p1.n_2.j.h
                            pending = changes != null && changes.h()
                        }
                        if (pending) {
                            p1.n_2.a()
                        }
                        // Fields are stored again before each hasNext, because any call may
                        // suspend and the resume reads them back.
                        scope = channel
                        firstArg = iterator
                        label = 1
                        hasNext = iterator.hasNext(this)
                        if (hasNext === suspended) {
                            return suspended
                        }
                    }
                } catch (failure: Throwable) {
                    // A failure that is not a CancellationException is wrapped in one, with the
                    // failure as its cause, before c is called on the channel. The original
                    // failure is then rethrown unchanged.
                    var cancellation = failure as? CancellationException
                    if (cancellation == null) {
                        cancellation = CancellationException("Channel was consumed, consumer had failed")
                        cancellation.initCause(failure)
                    }
                    channel.c(cancellation)
                    throw failure
                }
                // When the channel ends without failure, c is called with null.
                channel.c(null)
                return Unit
            }
            // Runs the optional v from scope, then target.a with the event. If v is null, it goes
            // straight to target.a. Label 1 means v resumed and falls through to target.a; label 2
            // means target.a resumed and the body ends.
            12 -> {
                val suspended = COROUTINE_SUSPENDED
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        if (current != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        ResultKt.throwOnFailure(result)
                        return Unit
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val onStart = (scope as s0.e_2).v
                    if (onStart != null) {
                        label = 1
                        if (onStart.invoke(this) === suspended) {
                            return suspended
                        }
                    }
                }
                val target = firstArg as t0.e_2
                val event = secondArg as s0.d_2
                label = 2
                if (target.a(event, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            // Works like try/finally around the session. It runs session.w if present, then
            // target.a with the session. Afterward session.x runs if present, whether those steps
            // succeeded or not. A failure skips the remaining steps, is held in scope while x runs
            // at label 4, and is rethrown afterward. Label 3 is the resume of x after success.
            13 -> {
                val unit = Unit
                val session = firstArg as s0.g_2
                val suspended = COROUTINE_SUSPENDED
                val current = label
                var failure: Throwable? = null
                var done = false
                if (current != 0) {
                    if (current != 1) {
                        if (current != 2) {
                            if (current != 3) {
                                if (current != 4) {
                                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                                }
                                // Label 4: x has finished after a failure. throwOnFailure lets a
                                // failure from x take precedence; otherwise the saved failure is
                                // rethrown.
                                val pending = scope as Throwable
                                ResultKt.throwOnFailure(result)
                                throw pending
                            }
                            ResultKt.throwOnFailure(result)
                            return unit
                        }
                        // Label 2: target.a has resumed. done stops target.a from being called a
                        // second time below.
                        try {
                            ResultKt.throwOnFailure(result)
                            done = true
                        } catch (t: Throwable) {
                            failure = t
                        }
                    } else {
                        // Label 1: w has resumed. A failure is caught so that x still runs;
                        // otherwise the body falls through to target.a.
                        try {
                            ResultKt.throwOnFailure(result)
                        } catch (t: Throwable) {
                            failure = t
                        }
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    try {
                        val onStart = session.w
                        if (onStart != null) {
                            label = 1
                            if (onStart.invoke(this) === suspended) {
                                return suspended
                            }
                        }
                    } catch (t: Throwable) {
                        failure = t
                    }
                }
                // target.a runs only if w succeeded and target.a has not already finished.
                if (failure == null && !done) {
                    try {
                        val target = secondArg as t0.e_2
                        label = 2
                        if (target.a(session, this) === suspended) {
                            return suspended
                        }
                    } catch (t: Throwable) {
                        failure = t
                    }
                }
                // Failure path: scope keeps the failure across the possible suspension in x. When
                // x is null, the failure is thrown at once.
                if (failure != null) {
                    val onEnd = session.x
                    if (onEnd != null) {
                        scope = failure
                        label = 4
                        if (onEnd.invoke(this) === suspended) {
                            return suspended
                        }
                    }
                    throw failure
                }
                // Success path: with no x, the body ends here; otherwise x runs under label 3.
                val onEnd = session.x ?: return unit
                label = 3
                if (onEnd.invoke(this) === suspended) {
                    return suspended
                }
                return unit
            }
            // Builds a snapshot flow from d8.k_2 with 17 and the source, then collects it with a
            // collector given the producer, the source and the MutableState.
            14 -> {
                val source = firstArg as u1_2
                val suspended = COROUTINE_SUSPENDED
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val producer = scope as s1_2
                    val flow = snapshotFlow(d8.k_2(17, source))
                    val holder = secondArg as MutableState
                    val collector = a7_2(producer, source, holder, 2)
                    label = 1
                    if (flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Calls c on the value of the Lazy x1_2.b with the target, x1_2.a and the target's g.
            // It then locks the target's mutex j. While holding the lock it copies b.value into d,
            // passes b.value to the waiting callback in i if one is set, and clears i.
            15 -> {
                var target = secondArg as h0.b0_2
                val suspended = COROUTINE_SUSPENDED
                val current = label
                val mutex: Mutex
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // On resume, the target and mutex are read back from firstArg and scope, where
                    // they were stored before lock suspended.
                    target = firstArg as h0.b0_2
                    mutex = scope as Mutex
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val animatable = target as v.a1_2
                    ((x1_2.b as Lazy).value as p1.w_2).c(animatable, x1_2.a, animatable.g)
                    mutex = animatable.j
                    scope = mutex
                    firstArg = target
                    label = 1
                    if (mutex.lock(null, this) === suspended) {
                        return suspended
                    }
                }
                // unlock sits in finally, so the mutex is released even if the copy or the
                // callback throws.
                try {
                    (target as v.a1_2).d = (target as v.a1_2).b.value
                    val waiting = (target as v.a1_2).i
                    if (waiting != null) {
                        waiting.f((target as v.a1_2).b.value)
                    }
                    (target as v.a1_2).i = null
                } finally {
                    mutex.unlock(null)
                }
                return Unit
            }
            // Calls b3_2.c0 with the two states and calls the Function0 in scope once c0
            // completes. If c0 fails, either at once or on resume, the Function0 is not called.
            16 -> {
                val suspended = COROUTINE_SUSPENDED
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val first = firstArg as MutableState
                    val second = secondArg as MutableState
                    label = 1
                    if (b3_2.c0(first, second, this) === suspended) {
                        return suspended
                    }
                }
                (scope as Function0).invoke()
                return Unit
            }
            // Gets a value from e on o2_2.a, stores it in the MutableState as f3_2 and then calls
            // h(1) on the MutableIntState. The holder is kept in scope across the suspension.
            17 -> {
                val suspended = COROUTINE_SUSPENDED
                val current = label
                val holder: MutableState
                var outcome = result
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    holder = scope as MutableState
                    ResultKt.throwOnFailure(outcome)
                } else {
                    ResultKt.throwOnFailure(outcome)
                    holder = firstArg as MutableState
                    val source = o2_2.a
                    scope = holder
                    label = 1
                    val value = source.e(this)
                    if (value === suspended) {
                        return suspended
                    }
                    // Without a suspension, the direct return value is used; after a resume,
                    // outcome is the delivered result.
                    outcome = value
                }
                holder.value = outcome as f3_2
                (secondArg as MutableIntState).h(1)
                return Unit
            }
            // Waits for x.q_2.a with delay, emits the press to the source, then stores it in F of
            // secondArg. Label 1 resumes after the delay and falls through to the emit; label 2
            // resumes after the emit. If the delay is cancelled, neither the emit nor the F update
            // happens.
            18 -> {
                val interaction = firstArg as PressInteraction.Press
                val suspended = COROUTINE_SUSPENDED
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        if (current != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        ResultKt.throwOnFailure(result)
                        (secondArg as x.p_2).F = interaction
                        return Unit
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val delay = x.q_2.a
                    label = 1
                    if (kotlinx.coroutines.delay(delay, this) === suspended) {
                        return suspended
                    }
                }
                val source = scope as MutableInteractionSource
                label = 2
                if (source.emit(interaction, this) === suspended) {
                    return suspended
                }
                (secondArg as x.p_2).F = interaction
                return Unit
            }
            // Emits the interaction to the source, then calls a() on the optional secondArg once
            // the emit completes; a null secondArg is skipped.
            19 -> {
                val suspended = COROUTINE_SUSPENDED
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val source = scope as MutableInteractionSource
                    val interaction = firstArg as Interaction
                    label = 1
                    if (source.emit(interaction, this) === suspended) {
                        return suspended
                    }
                }
                val job = secondArg as u7.f0_2?
                if (job != null) {
                    job.a()
                }
                return Unit
            }
            // Builds a snapshot flow from y9 with the source and 6, then collects it with a
            // collector built from 5, the Animatable and the coroutine scope.
            20 -> {
                val suspended = COROUTINE_SUSPENDED
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val coroutineScope = scope as CoroutineScope
                    val source = firstArg as State
                    val flow = snapshotFlow(y9(source, 6))
                    val animation = secondArg as Animatable
                    val collector = a1.i_2(5, animation, coroutineScope)
                    label = 1
                    if (flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Gets a channel by calling g on secondArg with the coroutine scope, then passes the
            // collector, that channel and true to x7.x_2.g. The body ends when that call ends.
            21 -> {
                val unit = Unit
                val suspended = COROUTINE_SUSPENDED
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val coroutineScope = scope as CoroutineScope
                    val collector = firstArg as FlowCollector
                    val channel = (secondArg as y7.f_2).g(coroutineScope)
                    label = 1
                    val emitted = x7.x_2.g(collector, channel, true, this)
                    if (emitted === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Sets the draggable's d state to true while the block runs with the receiver, and
            // back to false afterward. That covers success, a throw during the first call and a
            // failure delivered on resume, so d never stays true after this body ends.
            22 -> {
                val pressed = (firstArg as z.i_2).d
                val suspended = COROUTINE_SUSPENDED
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        ResultKt.throwOnFailure(result)
                    } catch (t: Throwable) {
                        pressed.value = false
                        throw t
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    val receiver = scope as z.u0_2
                    pressed.value = true
                    try {
                        val block = secondArg as Function2
                        label = 1
                        if (block.invoke(receiver, this) === suspended) {
                            return suspended
                        }
                    } catch (t: Throwable) {
                        pressed.value = false
                        throw t
                    }
                }
                pressed.value = false
                return Unit
            }
            // Reads c and b from the draggable in scope and runs w6.v_2 with the priority, c, an
            // inner case 22 body and b inside coroutineScope. This body therefore waits for
            // everything started in that scope.
            23 -> {
                val suspended = COROUTINE_SUSPENDED
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val draggable = scope as z.i_2
                    val overscroll = draggable.c
                    val dispatcher = draggable.b
                    val priority = firstArg as MutatePriority
                    val block = secondArg as Function2
                    // The inner body has no completion of its own; invoke or create makes a copy
                    // of it bound to a real completion.
                    val inner = LifecycleSuspendLambda(draggable, block, null, 22)
                    label = 1
                    if (coroutineScope(w6.v_2(priority, overscroll, inner, dispatcher, null), this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Builds a callback from 13, the event and the node, and passes it to the handler's
            // invoke.
            24 -> {
                val suspended = COROUTINE_SUSPENDED
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val event = scope as c1.q_2
                    val handler = firstArg as z.y_2
                    val node = secondArg as z.d0_2
                    val callback = v.m1_2(13, event, node)
                    label = 1
                    if (handler.invoke(callback, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Same as case 24, but the callback is built from 14, the receiver and the node.
            25 -> {
                val suspended = COROUTINE_SUSPENDED
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val receiver = scope as k1_2
                    val handler = firstArg as z.y_2
                    val node = secondArg as m1_2
                    val callback = v.m1_2(14, receiver, node)
                    label = 1
                    if (handler.invoke(callback, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Stores the receiver in the node's k before running the block with the node's l. That
            // order means the block sees the new k.
            26 -> {
                val suspended = COROUTINE_SUSPENDED
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val receiver = scope as z.u0_2
                    val node = firstArg as m1_2
                    node.k = receiver
                    val block = secondArg as Function2
                    val nodeScope = node.l
                    label = 1
                    if (block.invoke(nodeScope, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Calls the block with the target and an Offset made from the change's packed position
            // value.
            27 -> {
                val suspended = COROUTINE_SUSPENDED
                val current = label
                if (current != 0) {
                    if (current != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val block = scope as Function3
                    val target = firstArg as z.t0_2
                    val packedSize = (secondArg as PointerInputChange).position.packedValue
                    // secondArg.position holds a packed size that Offset turns into the offset passed
                    // to the block.
                    val offset = Offset(packedSize)
                    label = 1
                    if (block.invoke(target, offset, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            else -> {
                // Waits on p of the job, then runs the block with the coroutine scope. Label 1
                // resumes after the job wait and label 2 after the block.
                val suspended = COROUTINE_SUSPENDED
                val current = label
                val coroutineScope: CoroutineScope
                if (current != 0) {
                    if (current != 1) {
                        if (current != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        ResultKt.throwOnFailure(result)
                        return Unit
                    }
                    // The coroutine scope was put in scope before the job wait suspended, and it
                    // is read back here.
                    coroutineScope = scope as CoroutineScope
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    coroutineScope = scope as CoroutineScope
                    val job = firstArg as Job
                    scope = coroutineScope
                    label = 1
                    if (job.p(this) === suspended) {
                        return suspended
                    }
                }
                val block = secondArg as Function2
                // scope is cleared before the block runs, because nothing after the block reads
                // it.
                scope = null
                label = 2
                if (block.invoke(coroutineScope, this) === suspended) {
                    return suspended
                }
                return Unit
            }
        }
    }
}
