/*
 * Runs twenty-one unrelated suspend bodies (ids 0 to 20) inside one resumable lambda class, chosen
 * by taskId and fed by up to four untyped slots: input, holder, dependency and payload. invoke
 * calls create, which builds a fresh instance with the same taskId and slots, so every run starts
 * at state 0, and then calls invokeSuspend, which dispatches on taskId. Each body is a state
 * machine. Before a suspending call it records the resume point in state and saves the values it
 * needs later in input or holder, then returns COROUTINE_SUSPENDED; on resume it re-enters with
 * that state and the call's result. Tasks 16 to 19 live in private helpers, and tasks 10 and 18
 * build further instances (tasks 8 and 17) that run as nested blocks.
 */
package androidx.lifecycle

import android.os.CancellationSignal
import androidx.compose.animation.core.tween
import androidx.compose.runtime.withFrameNanos
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import androidx.compose.runtime.snapshotFlow
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntRect
import androidx.navigation.NavBackStackEntry
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.sync.Mutex
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.view.ScrollCaptureSession
import app.ui.i5_2
import app.ui.ne
import f1.y1_2
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref
import app.patient.e1_2
import repository.Account
import repository.AccountRepository
import app.api.ApiException
import repository.CareTeamRepository
import repository.InboxItem
import repository.LocationPermissions
import repository.PasswordCheckNeedsAction
import repository.PasswordCheckPassed
import ui.BackgroundWork
import ui.CodeEntryScreen
import app.navigation.Tab
import ui.InboxScreenModel
import ui.PasswordGateViewModel
import ui.PendingAction
import ui.StatusPolling
import v.u1_2
import z.s1_2
import z.v1_2

/**
 * Being a Function2 lets an instance be passed straight to a suspending API that calls it with a
 * value and a continuation, as task 10 does with withTimeoutOrNull.
 */
class i0_2 : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Resume point of the running body. 0 means first entry, and every body throws
     * IllegalStateException for a value it never sets.
     */
    var state = 0
    /**
     * Chooses the body in both create and invokeSuspend. It is fixed at construction, so a copy
     * made by create runs the same task.
     */
    val taskId: Int
    /**
     * payload and dependency are read-only captures that create passes on unchanged to the copy.
     */
    val payload: Any?
    val dependency: Any?
    var holder: Any? = null
    /**
     * Holds the lambda argument for tasks whose create stores value here, and also carries values
     * a body needs after resuming, such as the locked Mutex in task 0 or the Ref.FloatRef in task
     * 6.
     */
    var input: Any? = null

    /**
     * Task 0 constructor. The mutex goes into payload and the block into dependency, the slots
     * that the task 0 body and its create branch read.
     */
    constructor(mutex: Mutex, block: a1.j_2, completion: Continuation<Any?>?) : super(2, completion) {
        taskId = 0
        payload = mutex
        dependency = block
    }

    /**
     * Task 16. The rect is copied into IntRect in left, top, right, bottom order. The consumer
     * receives the converted result only after x2.c_2.a finishes.
     */
    private fun captureScroll(result: Any?): Any? {
        // Receives the IntRect from x2.c_2.a, either returned at once or delivered as result when
        // state 1 resumes.
        val outcome: Any?
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // A failed capture call rethrows here, so the consumer is not called in that case.
            ResultKt.throwOnFailure(result)
            outcome = result
        } else {
            ResultKt.throwOnFailure(result)
            val capture = input as x2.c_2
            val session = holder as ScrollCaptureSession
            val rect = dependency as Rect
            val bounds = IntRect(rect.left, rect.top, rect.right, rect.bottom)
            // Set before the call so that a suspension resumes in the state 1 branch above and
            // goes straight to the consumer.
            state = 1
            outcome = x2.c_2.a(capture, session, bounds, this)
            if (outcome === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        (payload as Consumer<Any?>).accept(y1.i0_2.s(outcome as IntRect))
        return Unit
    }

    /**
     * Runs task 18, which starts copying upstream into the shared target in one of three ways
     * chosen by the strategy in input. Strategy x7.a0_2.a collects at once (state 1). Strategy
     * x7.a0_2.b first suspends in x7.x_2.h over shared.h() (state 2) and then collects (state 3).
     * Any other strategy turns its commands into a flow and hands each command to a task 17
     * instance (state 4).
     */
    private fun launchSharing(result: Any?): Any? {
        // Both values are read on every entry because collection after the state 2 resume still
        // needs them.
        val upstream = holder as Flow<Any?>
        val shared = dependency as x7.g0_2<Any?>
        if (state != 0) {
            if (state == 1) {
                ResultKt.throwOnFailure(result)
                return Unit
            }
            // State 2 is the only resume that falls through: the wait is over and upstream
            // collection starts at the bottom of the method.
            if (state != 2) {
                // States 3 and 4 mark the end of a collection, so a normal resume just completes
                // the body.
                if (state != 3 && state != 4) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                ResultKt.throwOnFailure(result)
                return Unit
            }
            ResultKt.throwOnFailure(result)
        } else {
            ResultKt.throwOnFailure(result)
            val started = input as x7.d0_2
            if (started === x7.a0_2.a) {
                state = 1
                if (upstream.collect(shared, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            if (started !== x7.a0_2.b) {
                val subscriptions = shared.h()
                val commandSource = x7.c0_2(started, null)
                val commands = y7.k_2(commandSource, subscriptions, EmptyCoroutineContext, -2, BufferOverflow.SUSPEND)
                val replay = y1_2(2, null, 2)
                val distinctCommands = x7.x_2.f(x7.x_2.f(c1.y0(commands, replay, 1)))
                // The task 17 instance gets upstream as holder, the shared target as dependency
                // and this task's payload as the reset value. create stores each incoming command
                // in its input.
                val collector = i0_2(upstream, shared, payload, null, 17)
                // A resume at state 4 only finishes the body, since command handling has ended by
                // then.
                state = 4
                if (x7.x_2.e(distinctCommands, collector, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            val subscriptions = shared.h()
            val firstSubscriber = x7.p_2(2, null)
            state = 2
            if (x7.x_2.h(subscriptions, firstSubscriber, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        // Reached both directly after the wait on first entry and on the state 2 resume.
        state = 3
        if (upstream.collect(shared, this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        return Unit
    }

    /**
     * Runs task 17 once for each SharingCommand that task 18 produces. SharingCommand ordinals
     * follow START, STOP, STOP_AND_RESET_REPLAY_CACHE. Ordinal 0 therefore collects upstream into
     * the shared target, ordinal 2 resets it to the value in payload, and ordinal 1 does nothing
     * in this body.
     */
    private fun collectSharingCommand(result: Any?): Any? {
        val shared = dependency as x7.g0_2<Any?>
        if (state != 0) {
            if (state != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultKt.throwOnFailure(result)
        } else {
            ResultKt.throwOnFailure(result)
            val ordinal = (input as SharingCommand).ordinal
            if (ordinal != 0) {
                if (ordinal == 2) {
                    val initial = payload
                    // When payload holds x7.x_2.a, the reset is refused with
                    // UnsupportedOperationException instead of calling shared.j.
                    if (initial === x7.x_2.a) {
                        throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                    }
                    shared.j(null, initial)
                }
            } else {
                val upstream = holder as Flow<Any?>
                state = 1
                if (upstream.collect(shared, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
        }
        return Unit
    }

    /**
     * Runs task 19. It sets owner.C to true and runs a k0_2 block through owner.u.f at
     * MutatePriority.Default. When the body completes or throws, it then clears owner.C and
     * owner.z_3 and calls guard.a.
     */
    private fun runGesture(result: Any?): Any? {
        val owner = holder as z.f_2
        val guard = owner.x
        var job: Job? = null
        if (state == 0) {
            ResultKt.throwOnFailure(result)
            // The caller's Job comes from the scope argument on first entry. A resume at state 1
            // leaves job null because the gesture block was already built with it.
            job = (input as CoroutineScope).coroutineContext.job
        } else if (state != 1) {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Keeps a CancellationException so that guard.a receives it. Any other failure passes null
        // to guard.a.
        var cancellation: CancellationException? = null
        try {
            try {
                if (state == 1) {
                    ResultKt.throwOnFailure(result)
                } else {
                    owner.C = true
                    val mutator = owner.u
                    val gesture = k0_2(dependency, owner, payload, job, null, 16)
                    state = 1
                    if (mutator.f(MutatePriority.Default, gesture, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // guard.b runs only after the gesture returns normally, and before guard.a(null)
                // below.
                guard.b()
            } catch (e: CancellationException) {
                cancellation = e
                throw e
            }
        } catch (e: Throwable) {
            // The failure path repeats the cleanup done on success and then rethrows, so the
            // caller sees the original error.
            owner.C = false
            guard.a(cancellation)
            owner.z_3 = false
            throw e
        }
        owner.C = false
        guard.a(null)
        owner.z_3 = false
        return Unit
    }

    /**
     * Builds the fresh instance that invoke runs, placing the slots in the positions the task's
     * constructor expects. Tasks 3, 4, 7, 8, 17, 19 and 20 store value in input, and task 6 stores
     * it in holder, so it is read as the scope, command or pointer scope at state 0. Tasks 0, 1,
     * 2, 5, 9 to 16 and 18 ignore value.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (taskId) {
            0 -> i0_2(payload as Mutex, dependency as a1.j_2, continuation)
            // The six-argument constructor puts input, holder, dependency and payload back into
            // the same slots, so the copy matches the original.
            1 -> i0_2(input, holder, dependency, payload, continuation, 1)
            // The five-argument constructor fills holder, dependency and payload and leaves input
            // null until a body or create sets it.
            2 -> i0_2(holder, dependency, payload, continuation, 2)
            3 -> i0_2(holder, dependency, payload, continuation, 3).also { it.input = value }
            4 -> i0_2(
                holder as Function1<Any?, Any?>,
                dependency as AtomicReference<Any?>,
                payload as Function2<Any?, Any?, Any?>,
                continuation,
            ).also { it.input = value }
            5 -> i0_2(input, holder, dependency, payload, continuation, 5)
            // Task 6 reads its scope from holder, so value goes there instead of input.
            6 -> i0_2(dependency as MutableState<Any?>, payload as v.h0_2, continuation).also { it.holder = value }
            7 -> i0_2(holder, dependency, payload, continuation, 7).also { it.input = value }
            8 -> i0_2(holder, dependency, payload, continuation, 8).also { it.input = value }
            9 -> i0_2(
                holder as Function1<Any?, Any?>,
                dependency as MutableState<Any?>,
                payload as MutableState<Any?>,
                continuation,
            )
            10 -> i0_2(input, holder, dependency, payload, continuation, 10)
            11 -> i0_2(input, holder, dependency, payload, continuation, 11)
            12 -> i0_2(input, holder, dependency, payload, continuation, 12)
            13 -> i0_2(input, holder, dependency, payload, continuation, 13)
            14 -> i0_2(holder, dependency, payload, continuation, 14)
            15 -> i0_2(input, holder, dependency, payload, continuation, 15)
            16 -> i0_2(input, holder, dependency, payload, continuation, 16)
            17 -> i0_2(holder, dependency, payload, continuation, 17).also { it.input = value }
            18 -> i0_2(input, holder, dependency, payload, continuation, 18)
            19 -> i0_2(holder, dependency, payload, continuation, 19).also { it.input = value }
            else -> i0_2(holder, dependency, payload, continuation, 20).also { it.input = value }
        }
    }

    /**
     * Each call runs a new instance from create, so separate invocations never share the state
     * counter.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (taskId) {
            // These bodies never complete normally, so the caller always sees a suspension.
            6, 7, 11 -> {
                (create(p1, p2 as Continuation<*>) as i0_2).invokeSuspend(Unit)
                COROUTINE_SUSPENDED
            }
            else -> (create(p1, p2 as Continuation<*>) as i0_2).invokeSuspend(Unit)
        }
    }

    /**
     * Dispatches on taskId. On first entry, result is the Unit passed by invoke. On later entries
     * it is the value or failure of the suspending call that state records.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (taskId) {
            // Task 0 locks payload's Mutex, runs dependency's block inside coroutineScope through
            // a1.j_2, and unlocks the mutex whether the block returns or throws.
            0 -> {
                val lock: Mutex
                // State 2 resumes after the block. A failed result unlocks before rethrowing, so
                // the mutex is not left held.
                if (state == 2) {
                    lock = input as Mutex
                    try {
                        ResultKt.throwOnFailure(result)
                    } catch (e: Throwable) {
                        (lock as Mutex).unlock(null)
                        throw e
                    }
                } else {
                    val block: a1.j_2
                    if (state == 1) {
                        block = holder as a1.j_2
                        lock = input as Mutex
                        ResultKt.throwOnFailure(result)
                    } else if (state == 0) {
                        ResultKt.throwOnFailure(result)
                        val mutex = payload as Mutex
                        block = dependency as a1.j_2
                        // The mutex and block are saved before lock is called, so the state 1
                        // resume can read them back.
                        input = mutex
                        holder = block
                        state = 1
                        if (mutex.lock(null, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        lock = mutex
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // If coroutineScope throws without suspending, the mutex is unlocked here,
                    // matching the state 2 failure path.
                    val outcome = try {
                        val action = a1.j_2(block, null, 2)
                        input = lock
                        // holder is cleared because the block is not needed once it has been
                        // wrapped.
                        holder = null
                        state = 2
                        coroutineScope(action, this)
                    } catch (e: Throwable) {
                        (lock as Mutex).unlock(null)
                        throw e
                    }
                    if (outcome === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                (lock as Mutex).unlock(null)
                return Unit
            }
            // Task 1 collects a snapshotFlow, built with a1.a_2 from the LazyListState, into an
            // i5_2 collector. The body ends only when that collection ends.
            1 -> {
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val source = input as LazyListState
                    val onChange = holder as Function1<Any?, Any?>
                    val bounds = dependency as c1.d0_2
                    val range = payload as p7.d_2
                    state = 1
                    // The collector receives the same state together with the callback and the
                    // dependency and payload values. A resume at state 1 only rethrows a failure
                    // and finishes.
                    val outcome = snapshotFlow(a1.a_2(3, source)).collect(i5_2(source, onChange, bounds, range, 0), this)
                    if (outcome === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Task 2 returns at once when (holder as d.k_2).a is false. Otherwise it turns
            // payload's channel into a progress flow, passes it to the handler, and afterwards
            // checks a flag.
            2 -> {
                val collected: Ref.BooleanRef
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    collected = input as Ref.BooleanRef
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    if (!(holder as d.k_2).a) {
                        return Unit
                    }
                    // A fresh BooleanRef is handed to the d.i_2 completion action and kept in
                    // input so it survives the handler's suspension.
                    collected = Ref.BooleanRef()
                    val handler = dependency as Function2<Any?, Any?, Any?>
                    val channel = (payload as d.j_2).c as Channel<Any?>
                    // consumeAsFlow allows one collection only, and the channel is consumed when
                    // that collection ends.
                    val events = channel.consumeAsFlow()
                    val onCompletion = d.i_2(collected, null)
                    val progress = events.onCompletion(onCompletion)
                    input = collected
                    state = 1
                    if (handler.invoke(progress, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // The flag is checked once the handler has returned, whether at once or after a
                // resume. If it is still false, IllegalStateException is thrown.
                if (!collected.element) {
                    throw IllegalStateException("You must collect the progress flow")
                }
                return Unit
            }
            // Task 3 compares the target entry with animation.c. If they differ, it defers to
            // v.p0_2.a when animation.e is set. If the target is already current, it animates
            // progress from its present value down to 0f.
            3 -> {
                val target = dependency as NavBackStackEntry
                val animation = holder as v.a1_2
                if (state != 0) {
                    if (state != 1 && state != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val scope = input as CoroutineScope
                    val current = animation.c
                    val progress = animation.h
                    // Different target: when animation.e is null the body finishes without
                    // suspending, even though state was already set to 1.
                    if (current.value != target) {
                        state = 1
                        val running = animation.e
                        if (running != null &&
                            v.p0_2.a(animation.k, v.u0_2(running, animation, target, null), this) === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                        return Unit
                    } else {
                        // Nanoseconds to milliseconds.
                        val durationMillis = ((payload as u1_2).l.value as Number).toLong() / 1000000
                        val start = progress.g()
                        // The tween length scales with the remaining progress. For example,
                        // 300,000,000 ns gives 300 ms, and at progress 0.5 the tween lasts 150 ms;
                        // progress 0 gives a 0 ms tween.
                        val spec = tween<Float>((progress.g() * durationMillis).toInt())
                        val update = b1.x_2(scope, animation, target, 5)
                        state = 2
                        // Only a suspension of this call reaches the COROUTINE_SUSPENDED return
                        // below. A direct result ends the body with Unit.
                        if (v.d_2.e(start, 0.0f, spec, update, this, 4) !== COROUTINE_SUSPENDED) {
                            return Unit
                        }
                    }
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            // Task 4 builds an r1.t_2 from the scope's Job and the factory's result and swaps it
            // into the AtomicReference. It cancels and joins any previous entry, runs the block
            // with the entry's b value, and finally removes its own entry from the reference.
            4 -> {
                val reference = dependency as AtomicReference<Any?>
                val current: r1.t_2
                val outcome: Any?
                if (state == 2) {
                    current = input as r1.t_2
                    try {
                        ResultKt.throwOnFailure(result)
                    } catch (e: Throwable) {
                        // Clears the reference only while it still holds this run. The loop stops
                        // once compareAndSet succeeds or get() returns something else. For
                        // example, if a later call swapped in its own entry during the block, that
                        // entry stays in place.
                        while (!reference.compareAndSet(current, null) && reference.get() === current) {
                        }
                        throw e
                    }
                    outcome = result
                } else {
                    if (state == 1) {
                        current = input as r1.t_2
                        ResultKt.throwOnFailure(result)
                    } else if (state == 0) {
                        ResultKt.throwOnFailure(result)
                        val scope = input as CoroutineScope
                        current = r1.t_2(scope.coroutineContext.job, (holder as Function1<Any?, Any?>).invoke(scope))
                        // getAndSet installs this run and returns the one it replaces. Only that
                        // previous entry's Job is cancelled and joined.
                        val previous = reference.getAndSet(current) as r1.t_2?
                        if (previous != null) {
                            input = current
                            state = 1
                            // The block starts only after the previous run's Job has completed;
                            // the state 1 resume continues straight into the block.
                            if (cancelAndJoin(previous.a, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    outcome = try {
                        val block = payload as Function2<Any?, Any?, Any?>
                        val value = current.b
                        input = current
                        state = 2
                        block.invoke(value, this)
                    } catch (e: Throwable) {
                        while (!reference.compareAndSet(current, null) && reference.get() === current) {
                        }
                        throw e
                    }
                    if (outcome === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Cleanup after a normal finish uses the same conditional clear as the two failure
                // paths.
                while (!reference.compareAndSet(current, null) && reference.get() === current) {
                }
                // Returns the block's own result, unlike most tasks here, which return Unit.
                return outcome
            }
            // Task 5 animates the Animatable toward input using the spec held in dependency's
            // state. It then passes animatable.d() to the optional callback in payload's state.
            5 -> {
                val animatable = holder as Animatable
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    // When input already equals animatable.e.value, everything is skipped, the
                    // callback included.
                    if (input == animatable.e.value) {
                        return Unit
                    }
                    val spec = (dependency as MutableState<Any?>).value as v.j_2
                    state = 1
                    if (Animatable.c(holder as Animatable, input, spec, null, this, 12) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // The callback is read after the animation, so the latest value in payload's state
                // is used, and a null callback is skipped.
                val onFinished = (payload as MutableState<Any?>).value as Function1<Any?, Any?>?
                onFinished?.invoke(animatable.d())
                return Unit
            }
            // Task 6 loops forever. Each pass runs a g0.w_2 frame callback through withFrameNanos
            // with a shared FloatRef that starts at 1.0f. Whenever the ref reads exactly 0f after
            // a frame, the body suspends in x7.x_2.h over a snapshotFlow from a1.a_2 before the
            // next frame.
            6 -> {
                val factor: Ref.FloatRef
                val scope: CoroutineScope
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        // State 2 resumes after that wait and goes straight on to the next frame.
                        factor = input as Ref.FloatRef
                        scope = holder as CoroutineScope
                        ResultKt.throwOnFailure(result)
                    } else {
                        factor = input as Ref.FloatRef
                        scope = holder as CoroutineScope
                        ResultKt.throwOnFailure(result)
                        // State 1 resumes after a frame, so it repeats the zero check from the end
                        // of the loop before re-entering it.
                        if (factor.element == 0.0f) {
                            val scale = snapshotFlow(a1.a_2(27, scope))
                            val predicate = v.g0_2(2, null)
                            holder = scope
                            input = factor
                            state = 2
                            if (x7.x_2.h(scale, predicate, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                    scope = holder as CoroutineScope
                    factor = Ref.FloatRef()
                    factor.element = 1.0f
                }
                while (true) {
                    val frame = g0.w_2(dependency as MutableState<Any?>, payload as v.h0_2, factor, scope, 5)
                    // holder and input are written again before every suspension, since both
                    // resume branches read the scope and factor back from them.
                    holder = scope
                    input = factor
                    state = 1
                    if (d().u(e1_2.i) != null) {
                        throw ClassCastException()
                    }
                    if (withFrameNanos(frame, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    // Only an exact 0f triggers the wait. Any other value goes straight to the
                    // next frame.
                    if (factor.element == 0.0f) {
                        val scale = snapshotFlow(a1.a_2(27, scope))
                        val predicate = v.g0_2(2, null)
                        holder = scope
                        input = factor
                        state = 2
                        if (x7.x_2.h(scale, predicate, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
            }
            // Task 7 runs a k0_2 block in coroutineScope with the pointer scope from input and the
            // three other slots.
            7 -> {
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val pointerScope = input as r2.q0_2
                    val detector = k0_2(pointerScope, holder, dependency, payload, null, 6)
                    state = 1
                    if (coroutineScope(detector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // The block's type has no normal return, so reaching this point throws
                // KotlinNothingValueException.
                throw KotlinNothingValueException()
            }
            // Task 8 asks the LocationManager for one current fix from the given provider,
            // delivered on the context's main executor, and returns it as its result. Task 10 runs
            // it under a 15000 ms timeout.
            8 -> {
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                    // State 1 resumes with the delivered location, which is returned unchanged.
                    return result
                }
                ResultKt.throwOnFailure(result)
                val manager = holder as LocationManager
                val provider = dependency as String
                val context = payload as Context
                state = 1
                val continuation = u7.g_2(1, this.intercepted())
                continuation.s()
                val cancellation = CancellationSignal()
                // The same CancellationSignal instance goes both to u, through m0.v_2, and to the location
                // request.
                continuation.u(m0.v_2(2, cancellation))
                val failure = runCatching {
                    // getCurrentLocation with a CancellationSignal, Executor and Consumer needs
                    // API 30 or later. runCatching keeps any throw from it out of the caller.
                    manager.getCurrentLocation(provider, cancellation, context.mainExecutor, c4.h_2(2, continuation))
                }.exceptionOrNull()
                // When the request throws, null is passed to continuation.f, but only when
                // continuation.x() returns true.
                if (failure != null && continuation.x()) {
                    continuation.f(null)
                }
                return continuation.r()
            }
            // Task 9 runs the holder block through BackgroundWork.runInBackground, stores the
            // String it returns in the target state, then sets the loading state in payload to
            // false.
            9 -> {
                val target: MutableState<Any?>
                val text: Any?
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    target = input as MutableState<Any?>
                    ResultKt.throwOnFailure(result)
                    text = result
                } else {
                    ResultKt.throwOnFailure(result)
                    target = dependency as MutableState<Any?>
                    val block = holder
                    // The target state is saved in input so that the state 1 resume reads it from
                    // there.
                    input = target
                    state = 1
                    text = BackgroundWork.runInBackground(block as Function1<Any?, Any?>, this)
                    if (text === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // The cast requires a String. A null or any other type throws here, before loading
                // is cleared.
                target.value = text as String
                (payload as MutableState<Any?>).value = false
                return Unit
            }
            // Task 10 finds the phone's location. It writes either a latitude and longitude Pair
            // to payload's state or an error message to dependency's state, and in both cases it
            // sets holder's state to false.
            10 -> {
                val context = input as Context
                val found: Any?
                if (state == 0) {
                    ResultKt.throwOnFailure(result)
                    state = 1
                    var located: Any? = null
                    // Checks the two entries of LocationPermissions.PERMISSIONS in order. The
                    // first granted one runs the lookup and ends the loop; if neither is granted,
                    // located stays null.
                    for (index in 0 until 2) {
                        // 0 is PackageManager.PERMISSION_GRANTED, so any other value moves on to
                        // the next permission.
                        if (context.checkSelfPermission(LocationPermissions.PERMISSIONS[index]) != 0) {
                            continue
                        }
                        // "location" is the Context.LOCATION_SERVICE name. A null or
                        // non-LocationManager service leaves located null.
                        val manager = context.getSystemService("location") as? LocationManager
                        if (manager != null) {
                            // A provider whose isProviderEnabled call throws is treated as
                            // disabled. A failing getLastKnownLocation is dropped the same way
                            // below.
                            val providers = listOf("network", "gps", "passive").filter { provider ->
                                runCatching { manager.isProviderEnabled(provider) }.getOrDefault(false)
                            }
                            // Newest last known fix from the last 30 minutes.
                            val newest = providers
                                .mapNotNull { provider ->
                                    runCatching { manager.getLastKnownLocation(provider) }.getOrNull()
                                }
                                .filter { location -> System.currentTimeMillis() - location.time < 1800000L }
                                .maxByOrNull { location -> location.time }
                            // For example, with fixes 10 and 40 minutes old, only the 10-minute
                            // one passes and is used. With none younger than 30 minutes, a live
                            // request follows.
                            if (newest != null) {
                                located = newest
                            } else {
                                // "passive" is never asked for a live fix. If only passive is
                                // enabled, located stays null.
                                val provider = providers.firstOrNull { it != "passive" }
                                if (provider != null) {
                                    // Runs task 8 through withTimeoutOrNull with 15000 ms.
                                    located = withTimeoutOrNull(15000L, i0_2(manager, provider, context, null, 8), this)
                                }
                            }
                        }
                        break
                    }
                    // withTimeoutOrNull can suspend. state was set to 1 before the loop, so the
                    // resume reads its value as the location, which is null on timeout.
                    if (located === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    found = located
                } else {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                    found = result
                }
                val location = found as Location?
                (holder as MutableState<Any?>).value = false
                // A null location picks one of two messages, depending on whether location looks
                // switched off.
                if (location == null) {
                    val message = dependency as MutableState<Any?>
                    val manager = context.getSystemService("location") as? LocationManager
                    // A missing LocationManager counts as location off. API 28 and later ask
                    // isLocationEnabled. Older versions count location as on if the network or GPS provider
                    // is enabled.
                    val locationOff = if (manager == null) {
                        true
                    } else {
                        !(if (Build.VERSION.SDK_INT >= 28) {
                            manager.isLocationEnabled
                        } else {
                            // For example, on API 27 with only the passive provider enabled,
                            // location counts as off and the first message is shown.
                            manager.isProviderEnabled("network") || manager.isProviderEnabled("gps")
                        })
                    }
                    message.value = if (locationOff) {
                        "Location is off on this phone. Turn it on, or search by town."
                    } else {
                        "Couldn't find your location. Search by town or county instead."
                    }
                } else {
                    (payload as MutableState<Any?>).value = Pair(location.latitude, location.longitude)
                }
                return Unit
            }
            // Task 11 calls StatusPolling.refreshStatus with the string in input and three states,
            // waits 10000 ms between calls, and does not end on its own.
            11 -> {
                if (state != 0) {
                    // A resume after refreshStatus still owes the wait before the next round. A
                    // resume at state 2 has finished waiting and goes straight into the loop.
                    if (state == 1) {
                        ResultKt.throwOnFailure(result)
                        state = 2
                        if (delay(10000L, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } else {
                        if (state != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        ResultKt.throwOnFailure(result)
                    }
                } else {
                    ResultKt.throwOnFailure(result)
                }
                // Refresh every ten seconds until cancelled.
                while (true) {
                    state = 1
                    if (StatusPolling.refreshStatus(
                            input as String,
                            holder as MutableState<Any?>,
                            dependency as MutableState<Any?>,
                            payload as MutableState<Any?>,
                            this,
                        ) === COROUTINE_SUSPENDED
                    ) {
                        return COROUTINE_SUSPENDED
                    }
                    // The delay is a cancellation point, so cancelling the caller's scope stops
                    // the polling here or inside refreshStatus.
                    state = 2
                    if (delay(10000L, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            // Task 12 opens an inbox item. An unread item is first marked read through
            // BackgroundWork with an ne block, and the screen's onItemRead callback runs. The
            // item's type then picks a tab or the conversation action.
            12 -> {
                val navigate = dependency as Function1<Any?, Any?>
                val item = input as InboxItem
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                    ((holder as InboxScreenModel).callbacks.onItemRead as Function0<Any?>).invoke()
                } else {
                    ResultKt.throwOnFailure(result)
                    // Items already read skip both the background call and onItemRead.
                    if (!item.read) {
                        val markRead = ne(item, null, 1)
                        state = 1
                        if (BackgroundWork.runInBackground(markRead, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        ((holder as InboxScreenModel).callbacks.onItemRead as Function0<Any?>).invoke()
                    }
                }
                // Runs on both paths, after any read marking. Types not listed here lead nowhere.
                when (item.type) {
                    "measurement" -> navigate.invoke(Tab.Readings)
                    "referral", "follow_up" -> navigate.invoke(Tab.Care)
                    "conversation" -> (payload as Function0<Any?>).invoke()
                }
                return Unit
            }
            // Task 13 sends a care team request with the two strings and both flags false. On
            // success it calls dependency. On failure it shows the exception's message, or a
            // default text, in payload's state.
            13 -> {
                if (state != 0 && state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (state == 0) {
                    ResultKt.throwOnFailure(result)
                }
                // The try also covers the resume and the callback, so an exception delivered in
                // result, or one thrown by dependency, lands in the same handler.
                try {
                    if (state == 1) {
                        ResultKt.throwOnFailure(result)
                    } else {
                        state = 1
                        if (CareTeamRepository.sendRequest(input as String, holder as String, false, false, this) ===
                            COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    (dependency as Function0<Any?>).invoke()
                } catch (e: Exception) {
                    (payload as MutableState<Any?>).value = e.message ?: "Couldn't reach your care team. Try again."
                }
                return Unit
            }
            // Task 14 checks the two strings with AccountRepository.checkPassword and drives the
            // PasswordGateViewModel in payload from the outcome. setChecking(false) runs at the
            // end whether the body completes or throws.
            14 -> {
                val viewModel = payload as PasswordGateViewModel
                if (state != 0 && state != 1 && state != 2) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (state == 0) {
                    ResultKt.throwOnFailure(result)
                }
                try {
                    try {
                        if (state == 2) {
                            // State 2 resumes with the loaded account and unlocks the view model
                            // saved in input.
                            val target = input as PasswordGateViewModel
                            ResultKt.throwOnFailure(result)
                            target.onUnlocked(result as Account)
                        } else {
                            val outcome: Any?
                            if (state == 1) {
                                ResultKt.throwOnFailure(result)
                                outcome = result
                            } else {
                                state = 1
                                outcome = AccountRepository.checkPassword(holder as String, dependency as String, this)
                                if (outcome === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            }
                            // A required action is shown instead of unlocking. Any result other
                            // than a pass or a needed action throws NoWhenBranchMatchedException, which the Exception
                            // handler below turns into the generic error.
                            if (outcome is PasswordCheckNeedsAction) {
                                viewModel.showAction(PendingAction(outcome.action))
                            } else {
                                if (outcome != PasswordCheckPassed) {
                                    throw NoWhenBranchMatchedException()
                                }
                                // A pass clears password_due and records the current time as
                                // last_active_at before the account is loaded, so these writes
                                // stay in place even if loading then fails.
                                val preferences = viewModel.preferences
                                (preferences.g as SharedPreferences).edit()
                                    .putBoolean("password_due", false).apply()
                                val currentTimeMillis = System.currentTimeMillis()
                                (preferences.g as SharedPreferences).edit()
                                    .putLong("last_active_at", currentTimeMillis).apply()
                                input = viewModel
                                state = 2
                                val account = AccountRepository.loadAccount(this)
                                if (account === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                                viewModel.onUnlocked(account as Account)
                            }
                        }
                    } catch (e: ApiException) {
                        // Code 0 is treated as no connection: the view model is marked offline and
                        // shown a fixed text. Other codes show the exception's message. This
                        // handler comes before the generic Exception handler.
                        if (e.code == 0) {
                            viewModel.offline.value = true
                        }
                        viewModel.showError(
                            if (e.code == 0) "No connection, so your password can't be checked right now."
                            else e.message
                        )
                    } catch (e: Exception) {
                        viewModel.showError("Something went wrong. Please try again.")
                    }
                } catch (e: Throwable) {
                    // Throwables that are not caught above still reset checking before they
                    // propagate.
                    viewModel.setChecking(false)
                    throw e
                }
                viewModel.setChecking(false)
                return Unit
            }
            // Task 15 sends a code to the address held in input's state. Success sets holder's
            // state to true and writes a status line naming the address. Failure writes the error
            // message or a default text to the status.
            15 -> {
                val status = dependency as MutableState<Any?>
                val email = input as MutableState<Any?>
                val sending = payload as MutableState<Any?>
                if (state != 0 && state != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (state == 0) {
                    ResultKt.throwOnFailure(result)
                }
                try {
                    try {
                        if (state == 1) {
                            ResultKt.throwOnFailure(result)
                        } else {
                            val address = email.value as String
                            state = 1
                            if (AccountRepository.sendCode(address, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                        (holder as MutableState<Any?>).value = true
                        // The address is read from the state again here, so it reflects the
                        // state's value after the send.
                        status.value = "We sent a 6-digit code to " + (email.value as String) + ". It may take a minute."
                    } catch (e: Exception) {
                        status.value = e.message ?: "Couldn't send the code. Check the address and try again."
                    }
                } catch (e: Throwable) {
                    // setSending(sending, false) runs on both the failure and the success path, so
                    // the sending state is cleared however the body ends.
                    CodeEntryScreen.setSending(sending, false)
                    throw e
                }
                CodeEntryScreen.setSending(sending, false)
                return Unit
            }
            // Tasks 16 to 19 use the same slot layout as the rest but keep their bodies in the
            // helpers above.
            16 -> return captureScroll(result)
            17 -> return collectSharingCommand(result)
            18 -> return launchSharing(result)
            19 -> return runGesture(result)
            else -> {
                // Any other taskId, which is 20 when built by create, runs an s1_2 block built
                // from the scope, the two functions and a z.t0_2 over the node, through v1_2.b on
                // that node.
                val node = holder as k2.z_2
                if (state != 0) {
                    if (state != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(result)
                } else {
                    ResultKt.throwOnFailure(result)
                    val scope = input as CoroutineScope
                    val adapter = z.t0_2(node)
                    val block = s1_2(
                        scope,
                        dependency as Function3<Any?, Any?, Any?, Any?>,
                        payload as Function1<Any?, Any?>,
                        adapter,
                        null,
                    )
                    state = 1
                    if (v1_2.b(node, block, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
        }
    }

    /**
     * Task 6 constructor. Only dependency and payload are set, and create later puts the scope in
     * holder.
     */
    constructor(value: MutableState<Any?>, frame: v.h0_2, completion: Continuation<Any?>?) : super(2, completion) {
        taskId = 6
        dependency = value
        payload = frame
    }

    /**
     * Fills holder, dependency and payload for the given taskId and leaves input null. Tasks such
     * as 3, 7 and 17 receive input from create.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        completion: Continuation<Any?>?,
        taskId: Int,
    ) : super(2, completion) {
        this.taskId = taskId
        holder = first
        dependency = second
        payload = third
    }

    /**
     * Four-slot form, used where input holds captured data rather than the lambda argument, such
     * as the LazyListState in task 1 or the Context in task 10.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: Continuation<Any?>?,
        taskId: Int,
    ) : super(2, completion) {
        this.taskId = taskId
        input = first
        holder = second
        dependency = third
        payload = fourth
    }

    /**
     * Task 9 constructor. The block, the text target and the loading state go into holder,
     * dependency and payload, which the task 9 body reads.
     */
    constructor(
        block: Function1<Any?, Any?>,
        target: MutableState<Any?>,
        loading: MutableState<Any?>,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        taskId = 9
        holder = block
        dependency = target
        payload = loading
    }

    /**
     * Task 4 constructor. The factory goes into holder, the AtomicReference into dependency and
     * the block into payload, the slots the task 4 body reads.
     */
    constructor(
        factory: Function1<Any?, Any?>,
        reference: AtomicReference<Any?>,
        block: Function2<Any?, Any?, Any?>,
        completion: Continuation<Any?>?,
    ) : super(2, completion) {
        taskId = 4
        holder = factory
        dependency = reference
        payload = block
    }
}
