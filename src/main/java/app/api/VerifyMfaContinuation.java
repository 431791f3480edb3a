/*
 * Suspension state for AuthApiClient.verifyMfa: it records the resumed result, marks label with
 * its sign bit and calls verifyMfa again with two nulls and this continuation.
 */
package app.api;

public final class VerifyMfaContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final AuthApiClient owner;
    public int label;
    public Object result;

    public VerifyMfaContinuation(AuthApiClient owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.verifyMfa(null, null, this);
    }
}
