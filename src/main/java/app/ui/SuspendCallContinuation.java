package app.ui;

public final class SuspendCallContinuation extends d7.c_2 {
    public boolean Z$0;
    public int label;
    public Object result;
    public b1.q_2 L$0;

    public SuspendCallContinuation(b7.c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumed call before b1.ce.p is re-entered with this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return b1.ce.p(null, 0.0f, 0.0f, 0.0f, false, 0L, null,
                this);
    }
}
