/*
 * Resume state for ApiService.addDevice, kept by the coroutine runtime between suspensions of that
 * call.
 */
package app.api;

import org.json.JSONException;

public final class AddDeviceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ApiService L$0;
    /**
     * Writable second ApiService slot; the constructor fills only L$0.
     */
    public ApiService L$1;
    public int label;
    public Object result;

    public AddDeviceContinuation(ApiService apiService, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.L$0 = apiService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as resumed from a suspension
        this.label |= Integer.MIN_VALUE;
        ApiService apiService = this.L$0;
        // Re-enters addDevice with this object, passing false for the flag, so it continues at the
        // step in label.
        return apiService.addDevice(null, null, null, null, false, this);
    }
}
