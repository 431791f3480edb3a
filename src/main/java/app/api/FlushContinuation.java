/*
 * Suspension state for OutboxSync.flush, carrying an Iterator, a PendingReading and an int in its
 * fields between resumptions; invokeSuspend stores the result, sets label's sign bit and calls
 * flush again.
 */
package app.api;

public final class FlushContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int I$0;
    public java.util.Iterator L$0;
    public PendingReading L$1;
    public final OutboxSync owner;
    public int label;
    public Object result;

    public FlushContinuation(OutboxSync owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.flush(this);
    }
}
