package app.api;

public final class FlushContinuation extends d7.c_2 {
    public int I$0;
    public java.util.Iterator L$0;
    public OutboxItem L$1;
    public final OutboxSync owner;
    public int label;
    public Object result;

    public FlushContinuation(OutboxSync owner, d7.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    /**
     * Resuming sets the top bit of label and re-enters flush with this object as its only
     * argument.
     */
    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.flush(this);
    }
}
