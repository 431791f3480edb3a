/*
 * Suspension frame for AppScreens.loadMedicines. L$0 and L$1 keep two states across a suspension.
 * invokeSuspend stores the resumed value, sets the top bit of label and passes this object back
 * in.
 */
package app.ui4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;

public final class ResumableAction extends ContinuationImpl {
    public MutableState L$0;
    public MutableState L$1;
    public Object result;
    public int label;

    public ResumableAction(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AppScreens.loadMedicines(null, null, null, this);
    }
}
