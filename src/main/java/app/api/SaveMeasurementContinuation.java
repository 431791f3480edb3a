/*
 * Resume state for AuthApiClient.submitReading, holding the client plus writable ApiService and
 * PendingReading slots in L$1 and L$2.
 */
package app.api;

public final class SaveMeasurementContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final AuthApiClient L$0;
    public ApiService L$1;
    public PendingReading L$2;
    public int label;
    public Object result;

    public SaveMeasurementContinuation(AuthApiClient authApiClient, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.L$0 = authApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as resumed from a suspension
        this.label |= Integer.MIN_VALUE;
        AuthApiClient authApiClient = this.L$0;
        // Re-entry passes zeros for the two int parameters and nulls for the rest; label picks the
        // step.
        return authApiClient.submitReading(null, 0, 0, null, null, null, null, null, this);
    }
}
