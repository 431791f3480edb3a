package app.ui;

public final class ResumableStateMachine extends d7.c_2 {
    public b0.h_2 L$0;
    public int label;
    public Object result;
    public final b1.e7_2 this$0;

    public ResumableStateMachine(b1.e7_2 outer, d7.c_2 completion) {
        super(completion);
        this.this$0 = outer;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // The sign bit marks resumption before the outer object's a is re-entered with this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.a(null, this);
    }
}
