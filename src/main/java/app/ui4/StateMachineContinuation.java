/*
 * Continuation that carries ReferralState.refreshAndNotify across suspension points, keeping each
 * resume result and calling back into that function.
 */
package app.ui4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateMachineContinuation extends ContinuationImpl {
    public int state;
    public final ReferralState owner;
    public Object value;

    public StateMachineContinuation(ReferralState referralState, ContinuationImpl completion) {
        super(completion);
        this.owner = referralState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Kept so refreshAndNotify can read the result of the last suspension.
        this.value = obj;
        // Flags the continuation as resumed before re-entering the suspend function.
        this.state |= Integer.MIN_VALUE;
        return this.owner.refreshAndNotify(this);
    }
}
