/*
 * Resumes ApiService.loadByKind: the ApiService is held in L$0, and invokeSuspend stores the
 * incoming result, sets label's sign bit and calls loadByKind on that service with null and this
 * continuation.
 */
package app.api;

public final class LoadByKindContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ApiService L$0;
    public int label;
    public Object result;

    public LoadByKindContinuation(ApiService apiService, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.L$0 = apiService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as resumed from a suspension
        this.label |= Integer.MIN_VALUE;
        ApiService apiService = this.L$0;
        return apiService.loadByKind(null, this);
    }
}
