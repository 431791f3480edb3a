/*
 * Resume point for ApiService.setupMfa: it keeps the incoming result, sets label's sign bit and
 * calls setupMfa again with this continuation.
 */
package app.api;

public final class SetupMfaContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ApiService owner;
    public int label;
    public Object result;

    public SetupMfaContinuation(ApiService owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.setupMfa(this);
    }
}
