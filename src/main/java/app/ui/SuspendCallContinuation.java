/*
 * Holds the suspended state for b1.ce.p. invokeSuspend records the result, sets the sign bit of
 * label, and calls b1.ce.p again with null, zero and false arguments and this continuation.
 */
package app.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
    public boolean Z$0;
    public int label;
    public Object result;
    public b1.q_2 L$0;

    public SuspendCallContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return b1.ce.p(null, 0.0f, 0.0f, 0.0f, false, 0L, null,
                this);
    }
}
