package app.ui4;

// Continuation state for AppScreens.runForErrorMessage
public final class ResumeSuspendImpl extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public int label;

    public ResumeSuspendImpl(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resume for runForErrorMessage.
        this.label |= Integer.MIN_VALUE;
        return AppScreens.runForErrorMessage(null, this);
    }
}
