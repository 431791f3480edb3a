/*
 * Coroutine state for AuthApiClient.fetchRegistrationOptions; on resumption it keeps the incoming
 * result, marks label with its sign bit and re-enters fetchRegistrationOptions with this
 * continuation.
 */
package app.api;

public final class FetchRegistrationOptionsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final AuthApiClient owner;
    public int label;
    public Object result;

    public FetchRegistrationOptionsContinuation(AuthApiClient owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.fetchRegistrationOptions(this);
    }
}
