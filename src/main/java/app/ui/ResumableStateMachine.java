/*
 * Holds the suspended state for b1.e7_2's method a. invokeSuspend stores the resumed result, sets
 * the sign bit of label and calls this$0.a(null, this) again, so that method resumes from this
 * continuation.
 */
package app.ui;

import androidx.compose.foundation.interaction.Interaction;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableStateMachine extends ContinuationImpl {
    public Interaction L$0;
    public int label;
    public Object result;
    public final b1.e7_2 this$0;

    public ResumableStateMachine(b1.e7_2 outer, ContinuationImpl completion) {
        super(completion);
        this.this$0 = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.a(null, this);
    }
}
