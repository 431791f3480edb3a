package app.code

import android.os.Looper
import android.view.ActionMode
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.api.ApiClient
import app.api.PrescribedMedicine
import app.api.PrescriptionRepository
import app.api.ProgrammeCatalogue
import app.api.SupportRepository
import app.data.MenuEntries
import app.overlay.MenuItems
import app.overlay.OverlayHost
import app.overlay.OverlayRequest
import app.popup.PopupAction
import app.popup.PopupCallback
import app.popup.PopupDispatch
import app.popup.PopupHolder
import app.popup.PopupHost
import app.popup.PopupStarter
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import org.json.JSONObject

class ActionCoroutine(
    var subject: Any?,
    val arg: Any?,
    continuation: Continuation<Any?>?,
    val caseId: Int,
) : SuspendLambda(1, continuation),
    Function1<Continuation<Any?>?, Any?> {

    var resumeIndex: Int = 0

    constructor(counter: MutableIntState, continuation: Continuation<Any?>?) :
        this(null, counter, continuation, 3)

    override fun invoke(p1: Continuation<Any?>?): Any? = when (caseId) {
        0 -> ActionCoroutine(
            subject as AnchorState,
            arg as Function3<Any?, Any?, Any?, Any?>,
            p1,
            0,
        ).invokeSuspend(Unit)
        1 -> ActionCoroutine(subject as PopupHost, arg as MenuItems, p1, 1).invokeSuspend(Unit)
        2 -> ActionCoroutine(subject as OverlayHost, arg as OverlayRequest, p1, 2).invokeSuspend(Unit)
        3 -> ActionCoroutine(arg as MutableIntState, p1).invokeSuspend(Unit)
        4 -> ActionCoroutine(subject as PrescribedMedicine, arg as String, p1, 4).invokeSuspend(Unit)
        else -> ActionCoroutine(subject as String, arg as MutableState<*>, p1, 5).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (caseId) {
            0 -> {
                when (resumeIndex) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        val owner = subject as AnchorState
                        val scope = ActionScope(owner, 3)
                        val block = androidx.lifecycle.l0_2(
                            arg as Function3<Any?, Any?, Any?, Any?>,
                            owner,
                            null,
                            4,
                        )
                        resumeIndex = 1
                        if (androidx.compose.material3.internal.a_2.a(scope, block, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultKt.throwOnFailure(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return kotlin.Unit
            }
            1 -> {
                val handle = subject as PopupHost
                val session = handle.session
                val view = handle.view
                var failure: Throwable? = null
                when (resumeIndex) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        val holder = PopupHolder()
                        val menu = arg as MenuItems
                        var dispatch = PopupDispatch(
                            holder,
                            PopupAction(handle, menu, 0),
                            PopupAction(handle, menu, 1),
                            view,
                        )
                        val callback = handle.callback
                        if (callback != null) {
                            val replaced = callback.invoke(dispatch) as PopupDispatch?
                            if (replaced != null) {
                                dispatch = replaced
                            }
                        }
                        // The action mode must be started on the view's own looper.
                        val looper = Looper.myLooper()
                        val handler = view.handler
                        if (looper != handler?.looper) {
                            var pending = handle.pending
                            if (pending == null) {
                                pending = PopupStarter(handle, dispatch, holder, 0)
                                handle.pending = pending
                            }
                            view.post(pending)
                        } else {
                            val mode = view.startActionMode(
                                PopupCallback(dispatch),
                                ActionMode.TYPE_FLOATING,
                            )
                            if (mode == null) return kotlin.Unit
                            handle.mode = mode
                        }
                        try {
                            resumeIndex = 1
                            if (holder.signal.await(this) === suspended) return suspended
                        } catch (t: Throwable) {
                            failure = t
                        }
                    }
                    1 -> try {
                        ResultKt.throwOnFailure(result)
                    } catch (t: Throwable) {
                        failure = t
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                session.release()
                handle.mode?.finish()
                val pending = handle.pending
                if (pending != null) {
                    view.removeCallbacks(pending)
                }
                handle.mode = null
                if (failure != null) throw failure
                return kotlin.Unit
            }
            2 -> {
                val channel = arg as OverlayRequest
                val owner = (subject as OverlayHost).state
                var failure: Throwable? = null
                when (resumeIndex) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        try {
                            owner.value = channel
                            resumeIndex = 1
                            if (channel.flow.await(this) === suspended) return suspended
                        } catch (t: Throwable) {
                            failure = t
                        }
                    }
                    1 -> try {
                        ResultKt.throwOnFailure(result)
                    } catch (t: Throwable) {
                        failure = t
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                owner.value = null
                if (failure != null) throw failure
                return kotlin.Unit
            }
            3 -> {
                val counter: MutableIntState
                var value: Any? = result
                when (resumeIndex) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        counter = arg as MutableIntState
                        val repository = SupportRepository
                        subject = counter
                        resumeIndex = 1
                        val fetched = repository.fetchUnreadCount(this)
                        if (fetched === suspended) return suspended
                        value = fetched
                    }
                    1 -> {
                        counter = subject as MutableIntState
                        ResultKt.throwOnFailure(result)
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val r = (value as Number).toInt()
                val entries = MenuEntries.all
                counter.intValue = r
                return 45
            }
            4 -> {
                when (resumeIndex) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        val repository = PrescriptionRepository
                        val b = (subject as PrescribedMedicine).name
                        val s = arg as String
                        resumeIndex = 1
                        val client = ApiClient
                        // Records a stock-out of the medicine at the given place.
                        val posted = ApiClient.post(
                            "/api/v1/stock-outs/",
                            JSONObject()
                                .put("medicine_name", b.take(150))
                                .put("place", s.take(200)),
                            this,
                        )
                        if (posted === suspended) return suspended
                    }
                    1 -> ResultKt.throwOnFailure(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return kotlin.Unit
            }
            else -> {
                when (resumeIndex) {
                    0 -> {
                        ResultKt.throwOnFailure(result)
                        val catalogue = ProgrammeCatalogue
                        val j = subject as String
                        val order = (arg as MutableState<*>).value as List<Any?>
                        resumeIndex = 1
                        if (catalogue.updateProgrammes(j, order, this) === suspended) return suspended
                    }
                    1 -> ResultKt.throwOnFailure(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return kotlin.Unit
            }
        }
    }
}
