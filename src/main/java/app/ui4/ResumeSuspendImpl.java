/*
 * Holds the result and label of a suspended runForErrorMessage call. On resumption, invokeSuspend
 * stores the incoming result, sets the sign bit of label and re-enters that function with null and
 * this object.
 */
package app.ui4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for AppScreens.runForErrorMessage
public final class ResumeSuspendImpl extends ContinuationImpl {

    public Object result;
    public int label;

    public ResumeSuspendImpl(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AppScreens.runForErrorMessage(null, this);
    }
}
