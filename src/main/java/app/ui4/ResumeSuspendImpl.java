package app.ui4;

// Continuation state for AppScreens.runForErrorMessage
public final class ResumeSuspendImpl extends d7.c_2 {

    public Object result;
    public int label;

    public ResumeSuspendImpl(b7.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resume for runForErrorMessage.
        this.label |= Integer.MIN_VALUE;
        return AppScreens.runForErrorMessage(null, this);
    }
}
