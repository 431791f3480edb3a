/*
 * Carries the coroutine state of AuthApiClient.fetchCurrentUser; on resumption it keeps the
 * result, marks label with its sign bit and re-enters fetchCurrentUser with this object.
 */
package app.api;

public final class FetchCurrentUserContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final AuthApiClient owner;
    public int label;
    public Object result;
    public ApiService savedService;

    public FetchCurrentUserContinuation(AuthApiClient owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.fetchCurrentUser(this);
    }
}
