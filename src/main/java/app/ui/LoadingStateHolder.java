/*
 * Tracks a busy flag in a MutableTransitionState that starts false. isBusy reports true while
 * either the current or the target state is true. So after clearFlag sets only the target to
 * false, isBusy stays true until the current state also reaches false. load wraps a ClearFlagBlock
 * inside a LoadBlock, then passes that block, the priority and the stored MutatorMutex to c1.q0_2
 * inside coroutineScope.
 */
package app.ui;

import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.foundation.MutatePriority;
import androidx.compose.foundation.MutatorMutex;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineScopeKt;

public final class LoadingStateHolder {
    public final MutatorMutex source;
    public CancellableContinuation scope;
    public final MutableTransitionState flags = new MutableTransitionState(Boolean.FALSE);

    public LoadingStateHolder(MutatorMutex source) {
        this.source = source;
    }

    public final boolean isBusy() {
        MutableTransitionState flags = this.flags;
        return (Boolean) flags.getCurrentState() || (Boolean) flags.getTargetState();
    }

    public final void clearFlag() {
        Boolean cleared = Boolean.FALSE;
        this.flags.setTargetState(cleared);
    }

    public final Object load(MutatePriority params, Continuation completion) {
        ClearFlagBlock cleanOnCancel = new ClearFlagBlock(this, null, 0);
        LoadBlock block = new LoadBlock(this, cleanOnCancel, params, null, 0);
        Object result = CoroutineScopeKt.coroutineScope(new c1.q0_2(params, this.source, block, null), completion);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            // Follows the suspend convention: COROUTINE_SUSPENDED is returned as is so the caller
            // suspends, and any other result is replaced by Unit.
            return result;
        }
        return Unit.INSTANCE;
    }
}
