/*
 * Coroutine body that sets flag to TRUE when run. mode is carried into every copy created for a
 * new start, but the effect on flag is the same in both modes. invoke builds a fresh copy through
 * create and runs its invokeSuspend at once with Unit, so the work is done on the calling thread
 * before invoke returns.
 */
package app.ui4;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import java.util.List;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

// Coroutine body that sets the flag to true
public final class SuspendTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public final int mode;
    public final MutableState flag;

    public SuspendTask(int mode, Continuation continuation, MutableState flag) {
        super(2, continuation);
        this.mode = mode;
        this.flag = flag;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (mode) {
            case 0:
                return new SuspendTask(0, continuation, flag);
            default:
                return new SuspendTask(1, continuation, flag);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (mode) {
            case 0:
                // Each start gets its own instance from create, so this instance's state is not
                // reused between runs.
                SuspendTask task = (SuspendTask) create(scope, continuation);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            default:
                SuspendTask task2 = (SuspendTask) create(scope, continuation);
                Unit unit2 = Unit.INSTANCE;
                task2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (mode) {
            case 0:
                // throwOnFailure rethrows if the coroutine was resumed with a failure, and flag is
                // then left unchanged.
                ResultKt.throwOnFailure(obj);
                List starterPrompts = AssistantChatKt.starterPrompts;
                flag.setValue(Boolean.TRUE);
                break;
            default:
                ResultKt.throwOnFailure(obj);
                flag.setValue(Boolean.TRUE);
                break;
        }
        // No step can suspend, so COROUTINE_SUSPENDED is never returned and each run finishes in
        // one call.
        return Unit.INSTANCE;
    }
}
