/*
 * Runs one of six small coroutine bodies chosen by purpose, each reading its inputs from the three
 * captured values receiver, first and second. A caller invokes the task with two arguments. invoke
 * asks create for a fresh copy and runs that copy's invokeSuspend once, so this instance's own
 * fields are never changed by a run. For purpose 2, create rebuilds the task through the secondary
 * constructor and puts the incoming value into receiver, where invokeSuspend expects a
 * CoroutineScope. Every other purpose drops that value and keeps the receiver given at
 * construction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import app.api.ApiException
import app.api.ApiService
import app.api.PreparedUpload
import app.api.ScoreCalculator
import app.api.Suggestion
import app.ui4.AuthViewModel
import app.ui4.StateTask
import java.io.ByteArrayOutputStream
import java.time.LocalDate
import org.json.JSONObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PassportTask(
    var receiver: Any?,
    val first: Any?,
    val second: Any?,
    continuation: Continuation<Any?>?,
    val purpose: Int
) : SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    /**
     * Fixes purpose to 2 and leaves receiver null; create fills receiver with the launching scope
     * before invokeSuspend reads it.
     */
    constructor(input: k2.z_2, state: m0.w0_2, continuation: Continuation<Any?>?) :
        this(null, input, state, continuation, 2)

    /**
     * Purposes 2 and 5 hand back invokeSuspend's result (the second Job, or what prepare()
     * returns), while every other purpose discards it and yields Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val task = create(p1, p2 as Continuation<*>) as PassportTask
        return when (purpose) {
            2, 5 -> task.invokeSuspend(Result.success(Unit))
            else -> {
                task.invokeSuspend(Result.success(Unit))
                Unit
            }
        }
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        when (purpose) {
            2 -> PassportTask(first as k2.z_2, second as m0.w0_2, completion as Continuation<Any?>)
                .also { it.receiver = value }
            else -> PassportTask(receiver, first, second, completion as Continuation<Any?>, purpose)
        }

    /**
     * The result argument is never read and no branch suspends, so each body runs to completion on
     * the calling thread.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (purpose) {
            0 -> {
                val applied = receiver as q2.v1_2
                val yMaterialState = first as ClockState
                val jumpPoints = second as ClockFace
                // Skipped on the first run; later runs push the face's positions into the state.
                if (applied.a == true) {
                    yMaterialState.setStart(jumpPoints.start())
                    yMaterialState.setEnd(jumpPoints.end())
                }
                applied.a = true
            }
            1 -> {
                val visibleSelected = receiver as MutableState<Set<*>>
                val view = first as h5.m_2
                val option0Date = second as SnapshotStateList<Any?>

                // An entry reaches view.b().c only if it is absent from both the list in
                // view.b().e.f and option0Date; an empty set does nothing, and the set must hold
                // NavBackStackEntry values or the cast fails.
                for (option in visibleSelected.value as Iterable<NavBackStackEntry>) {
                    if (!(view.b().e.f.value as List<*>).contains(option) && !option0Date.contains(option)) {
                        view.b().c(option)
                    }
                }
            }
            2 -> {
                val scope = receiver as CoroutineScope
                val input = first as k2.z_2
                val state = second as m0.w0_2
                // Both coroutines start in the same scope; only the second Job is returned, so
                // cancelling that Job leaves the first one running.
                scope.launch(block = m0.y_2(input, state, null, 1) as suspend CoroutineScope.() -> Unit)
                return scope.launch(block = m0.y_2(input, state, null, 2) as suspend CoroutineScope.() -> Unit)
            }
            3 -> {
                val scope = receiver as CoroutineScope
                val browseState = first as MutableState<Any?>
                val pickerState = second as MutableState<Any?>
                scope.launch(block = StateTask(browseState, pickerState, null, 0) as suspend CoroutineScope.() -> Unit)
            }
            4 -> {
               val number = receiver as String?
               if (number != null) {
                 val pickingState = first as MutableState<Boolean>
                 pickingState.value = true
                 (second as MutableState<String?>).value = null
                }
            }
            5 -> {
              // Preparing a chosen document for upload stands apart as PrepareUploadTask.
              return PrepareUploadTask(receiver as Context, first as Uri, second as MutableState<String>).prepare()
            }
            // Counting the coach's shown suggestions stands apart as ShownNudgesRecord.
            else -> ShownNudgesRecord(receiver, first, second).invoke()
        }
        // Purposes 0, 1, 3 and 4, and the fallback branch, all end here with Unit.
        return Unit
    }
}
