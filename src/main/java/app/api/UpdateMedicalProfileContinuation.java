/*
 * Resume state for ApiService.updateMedicalProfile; the owning service sits in L$1, leaving L$0 as
 * a writable ApiService slot.
 */
package app.api;

public final class UpdateMedicalProfileContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ApiService L$0;
    public final ApiService L$1;
    public int label;
    public Object result;

    public UpdateMedicalProfileContinuation(ApiService apiService, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.L$1 = apiService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as resumed from a suspension
        this.label |= Integer.MIN_VALUE;
        ApiService apiService = this.L$1;
        // Re-enters updateMedicalProfile with two nulls and this object, continuing from the step
        // in label.
        return apiService.updateMedicalProfile(null, null, this);
    }
}
