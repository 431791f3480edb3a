/*
 * Resume state for AuthApiClient.fetchCached, with the client fixed in L$0 and a writable String
 * slot in L$1.
 */
package app.api;

public final class FetchCachedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final AuthApiClient L$0;
    public String L$1;
    public int label;
    public Object result;

    public FetchCachedContinuation(AuthApiClient authApiClient, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.L$0 = authApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as resumed from a suspension
        this.label |= Integer.MIN_VALUE;
        AuthApiClient authApiClient = this.L$0;
        // Re-enters fetchCached with three nulls and this object; label selects where it carries
        // on.
        return authApiClient.fetchCached(null, null, null, this);
    }
}
