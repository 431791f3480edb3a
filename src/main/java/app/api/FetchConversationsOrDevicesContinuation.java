/*
 * Resume state for ApiService.fetchConversationsOrDevices, holding the service, the step label and
 * the value it is resumed with.
 */
package app.api;

import org.json.JSONException;

public final class FetchConversationsOrDevicesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ApiService L$0;
    public int label;
    public Object result;

    public FetchConversationsOrDevicesContinuation(ApiService apiService, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.L$0 = apiService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as resumed from a suspension
        this.label |= Integer.MIN_VALUE;
        ApiService apiService = this.L$0;
        // Re-enters with only this object, so label decides which step of
        // fetchConversationsOrDevices runs next.
        return apiService.fetchConversationsOrDevices(this);
    }
}
