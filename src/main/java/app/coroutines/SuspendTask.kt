/*
 * Runs one of several suspending jobs picked by an integer kind, each reading its inputs from two
 * untyped slots, state and capture, cast to the types that branch needs. A caller first binds a
 * start value through create, which for some kinds replaces the state. invokeSuspend then runs the
 * matching branch. Most branches collect a flow, run an animation or gesture loop, or poll per
 * frame until cancelled. Most return Unit, but a few pass on the result of the call they run.
 */
package app.coroutines

import android.content.Context
import android.view.View
import android.view.textclassifier.TextClassifier
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.MutatePriority
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.i0_2
import androidx.lifecycle.l0_2
import app.animation.DragAnimation
import app.api.LanguageSettings
import app.api.LocaleApplier
import app.api.PageSnapshot
import app.api.UserProfile
import app.binding.ScrollBinding
import app.blocks.GestureBlock
import app.blocks.MutateScopeBlock
import app.callbacks.CancelHandler
import app.collections.ItemList
import app.drawer.DrawerHost
import app.events.EventEmitter
import app.events.EventSource
import app.events.PressEvent
import app.events.ReleaseEvent
import app.events.StateEvent
import app.gesture.TapListener
import app.gestures.GestureLoops
import app.gestures.TapGestures
import app.handlers.GestureHandler
import app.material.BoundsAnimator
import app.ui.BoundsSnapshot
import app.material.DragRangeState
import app.material.DragToBlock
import app.material.ItemSink
import app.material.PopupController
import app.material.ScrollTarget
import app.motion.OffsetAnimator
import app.pager.PageState
import app.platform.InputSessionHost
import app.platform.InputSessionScope
import app.platform.SessionListener
import app.platform.SessionRunner
import app.pointer.TouchScope
import app.popup.PopupCallbacks
import app.popup.PopupWindowHost
import app.runtime.CounterCell
import app.runtime.FlowForwarder
import app.runtime.FrameAction
import app.runtime.ReadableCell
import app.runtime.ShutdownPredicate
import app.runtime.SnapshotSink
import app.runtime.ValueCell
import app.screens.MultiCaseAction
import app.screens.PageDefaults
import app.screens.ProfileViewModel
import app.scroll.ScrollHost
import app.selection.CursorBlink
import app.selection.SelectionController
import app.selection.SelectionLayout
import app.selection.SelectionSession
import app.tap.TapHandler
import app.text.InputRequest
import com.med21.lifecare.R
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * kind picks the branch in invokeSuspend, and state and capture are cast inside that branch; if an
 * object of the wrong type is supplied, the cast throws ClassCastException when the task runs.
 */
class SuspendTask(
    private val kind: Int,
    private val state: Any?,
    private val capture: Any?,
) {
    /**
     * Always returns a new task and never changes this one. For any kind not listed, the value is
     * ignored and the existing state is kept.
     */
    fun create(value: Any?): SuspendTask {
        return when (kind) {
            // These tasks keep the scope they are started with as their state
            0, 2, 13, 14, 20 -> SuspendTask(kind, value, capture)
            else -> SuspendTask(kind, state, capture)
        }
    }

    /**
     * Binds scope as the start value on a copy and runs that copy, so the same task can be invoked
     * more than once.
     */
    suspend fun invoke(scope: Any?): Any? {
        return create(scope).invokeSuspend()
    }

    suspend fun invokeSuspend(): Any? {
        return when (kind) {
            0 -> {
                val wrapper = capture as ActionWrapper
                // Each event goes to a holder that is given both the wrapper and the scope bound
                // at start.
                wrapper.events.getEvents()
                    .collect(SuspendLambdaHolder(0, wrapper, state as CoroutineScope))
                Unit
            }

            1 -> {
                ((state as AnimationHolder).animatable as Animatable<Float, AnimationVector1D>)
                    .animateTo(0f, capture as AnimationSpec<Float>)
                Unit
            }

            // The captured block is run with the start scope, and its result is discarded.
            2 -> {
                (capture as suspend (CoroutineScope) -> Any?).invoke(state as CoroutineScope)
                Unit
            }

            // A new empty list is made on every run, so nothing gathered by one collection carries
            // over to the next.
            3 -> {
                (state as EventSource).getEvents().collect(
                    SuspendLambdaHolder(
                        1,
                        ArrayList<Any?>(),
                        capture as ValueCell
                    )
                )
                Unit
            }

            4 -> {
                val dragState = state as DragRangeState
                val animation = capture as DragAnimation
                val mode = dragState.mode
                // Only animates when the current position is not already at the selected end
                if ((mode.index() != 0 || DragRangeState.snap((dragState.position.current.value as Number).toFloat()) != DragRangeState.snap(dragState.start))
                    && (mode.index() != 1 || DragRangeState.snap((dragState.position.current.value as Number).toFloat()) != DragRangeState.snap(dragState.end))
                ) {
                    val target = if (mode.index() == 0) dragState.valueFor(dragState.start) else dragState.valueFor(dragState.end)
                    val mutex = dragState.mutex
                    val block = DragToBlock(dragState, target, animation, null, 0)
                    // The drag runs under the state's mutex at PreventUserInput priority, and
                    // coroutineScope suspends until that mutate block finishes.
                    coroutineScope(MutateScopeBlock(MutatePriority.PreventUserInput, mutex, block, null))
                }
                Unit
            }

            5 -> {
                val animator = state as BoundsAnimator
                val bounds = capture as BoundsSnapshot
                // All four edges are copied into the animator before animate() is called.
                animator.startX = bounds.startX
                animator.startY = bounds.startY
                animator.endX = bounds.endX
                animator.endY = bounds.endY
                animator.animate()
                Unit
            }

            6 -> {
                (state as BoundsAnimator).onEvent(capture as StateEvent)
                Unit
            }

            7 -> {
                (state as EventSource).getEvents().collect(ItemSink(0, capture as CounterCell))
                Unit
            }

            8 -> {
                val toggle = state as ToggleState
                val popup = capture as PopupController
                // When the toggle is on, the dismiss test below is false, so a single run never
                // both shows and dismisses.
                if (toggle.isOn()) {
                    popup.show(MutatePriority.PreventUserInput)
                }
                if (popup.isVisible() && !toggle.isOn()) {
                    popup.dismiss()
                }
                Unit
            }

            9 -> {
                (state as Flow<Any?>).collect(FlowForwarder(capture as SnapshotSink, 1))
                Unit
            }

            10 -> {
                // The handler is wrapped in a GestureBlock that forEachGesture runs on the touch
                // scope.
                GestureLoops.forEachGesture(state as TouchScope, GestureBlock(capture as GestureHandler, null, 1))
                Unit
            }

            11 -> {
                ScrollBinding.attach(state as ScrollHost, capture as ScrollTarget)
                Unit
            }

            12 -> {
                TapGestures.detect(state as TouchScope, null, TapListener(capture as TapHandler, 1))
                Unit
            }

            13 -> {
                val scope = state as CoroutineScope
                val popup = capture as PopupWindowHost
                // Re-positions the popup whenever its anchor moves on screen, checked once per frame
                while (scope.isActive) {
                    val context = coroutineContext
                    if (context[InfiniteAnimationPolicy] != null) {
                        throw ClassCastException()
                    }
                    withFrameNanos(PopupCallbacks.onFrame)
                    // The location array is reused, so the old x and y are read first and then
                    // overwritten in place. For example, old (10, 20) and new (10, 25) trigger
                    // updatePosition.
                    val location = popup.screenLocation
                    val oldX = location[0]
                    val oldY = location[1]
                    popup.anchorView.getLocationOnScreen(location)
                    if (oldX != location[0] || oldY != location[1]) {
                        popup.updatePosition()
                    }
                }
                Unit
            }

            14 -> {
                val sessionScope = state as InputSessionScope
                val host = capture as InputSessionHost
                // Never resumes normally. It resets the editor, sets the active request and waits
                // until cancelled, when CancelHandler receives the session scope and host.
                suspendCancellableCoroutine<Nothing> { continuation ->
                    val connection = host.inputConnection
                    val editor = connection.editor
                    editor.reset()
                    connection.activeRequest.set(InputRequest(connection, editor))
                    continuation.invokeOnCancellation(CancelHandler(6, sessionScope, host))
                }
            }

            15 -> {
                val recomposer = state as Recomposer
                val view = capture as View
                try {
                    // Suspends until the recomposer's state satisfies the predicate. The finally
                    // block also runs if the wait is cancelled.
                    recomposer.currentState.first(ShutdownPredicate(2, null, 0))
                } finally {
                    // The tag is cleared only while it still holds this recomposer, so a view
                    // already bound to another one keeps its tag.
                    if (view.getTag(R.id.androidx_compose_ui_view_composition_context) == recomposer) {
                        view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                    }
                }
                Unit
            }

            // Collecting a SharedFlow does not complete normally, so this branch ends only by
            // cancellation or an exception.
            16 -> (state as SharedFlow<Any?>).collect(ItemSink(1, capture as SessionListener))

            17 -> {
                // Waits for one frame before collecting. If positionUpdates returns null, nothing
                // is collected.
                withFrameNanos(FrameAction(MultiCaseAction(9), 0))
                (state as SelectionController).positionUpdates()?.collect(ItemSink(2, capture as SelectionLayout))
                Unit
            }

            18 -> {
                val blink = capture as CursorBlink
                (state as Job?)?.cancelAndJoin()
                // Blinks the cursor every 500 ms; it is hidden when the blinking stops
                try {
                    blink.alpha.set(1f)
                    if (!blink.blinkEnabled) {
                        // With blinking disabled, the cursor stays fully shown until cancellation,
                        // and then the finally block hides it.
                        awaitCancellation()
                    }
                    while (true) {
                        delay(500L)
                        blink.alpha.set(0f)
                        delay(500L)
                        blink.alpha.set(1f)
                    }
                } finally {
                    blink.alpha.set(0f)
                }
            }

            19 -> SessionRunner.run(state as SelectionSession, capture as i0_2)

            // Polling until cancelled stands apart as RepeatingPoll (README).
            20 -> RepeatingPoll(capture).invoke()

            21 -> {
                val lifecycle = state as Lifecycle
                if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
                    // A destroyed lifecycle skips the work. Otherwise a kind 20 task with the same
                    // capture is passed with the lifecycle to l0_2, and coroutineScope waits for
                    // it to finish.
                    coroutineScope(l0_2(lifecycle, SuspendTask(20, null, capture), null))
                }
                Unit
            }

            22 -> {
                val items = state as ItemList
                if (!items.isEmpty()) {
                    // Scrolls to one past the item count, so three items give page 4. An empty
                    // list leaves the pager unchanged.
                    PageState.scrollToPage(capture as PageState, items.size + 1)
                }
                Unit
            }

            23 -> {
                val cell: ReadableCell = state as ValueCell
                val defaults = PageDefaults.items
                val snapshot = cell.value as PageSnapshot?
                if (snapshot != null) {
                    val pages = snapshot.pages
                    val pager = capture as PageState
                    if (!pages.isEmpty()) {
                        // Scrolls to the page count itself, unlike the kind 22 branch. A missing
                        // snapshot or an empty page list leaves the pager as it is.
                        PageState.scrollToPage(pager, pages.size)
                    }
                }
                Unit
            }

            24 -> {
                val profile = (state as ProfileViewModel).profileState.current as UserProfile?
                val region = if (profile != null) profile.countryCode else "KE"
                LanguageSettings.setRegion(region)
                val activeTags = LocaleApplier.activeTags
                // Applies the region read back from LanguageSettings, not the local value.
                LocaleApplier.applyLocale(capture as Context, LanguageSettings.region)
                Unit
            }

            // Running one of the view model's tasks stands apart as ViewModelTask (README).
            25 -> ViewModelTask(state, capture).invoke()

            26 -> {
                (state as EventEmitter).emit(capture as PressEvent)
                Unit
            }

            27 -> {
                (state as EventEmitter).emit(capture as ReleaseEvent)
                Unit
            }

            28 -> {
                // Returns the block's result when a classifier is present and null otherwise,
                // without running the block.
                val classifier = state as TextClassifier?
                if (classifier != null) {
                    (capture as suspend (TextClassifier) -> Any?).invoke(classifier)
                } else {
                    null
                }
            }

            else -> {
                val drawer = state as DrawerHost
                val offset: OffsetAnimator = drawer.offset
                // The target is the negation of the current offset, so an offset of 120 animates
                // toward -120.
                offset.animateTo(0f - offset.current)
                // Visibility is cleared only after the animation returns, and the captured
                // Runnable runs last.
                drawer.visibility.state.value = false
                (capture as Runnable).run()
                Unit
            }
        }
    }
}
