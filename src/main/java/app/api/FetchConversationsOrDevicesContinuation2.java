package app.api;

import org.json.JSONException;

/**
 * Resume state for fetchConversationsOrDevices. Its body matches
 * FetchConversationsOrDevicesContinuation.
 */
public final class FetchConversationsOrDevicesContinuation2 extends d7.c_2 {
    public final ApiService L$0;
    public int label;
    public Object result;

    public FetchConversationsOrDevicesContinuation2(ApiService apiService, d7.c_2 completion) {
        super(completion);
        this.L$0 = apiService;
    }

    @Override
    public final Object k(Object obj) throws JSONException {
        this.result = obj;
        // Sign bit marks the call as resumed from a suspension
        this.label |= Integer.MIN_VALUE;
        ApiService apiService = this.L$0;
        return apiService.fetchConversationsOrDevices(this);
    }
}
