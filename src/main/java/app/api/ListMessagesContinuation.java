/*
 * Resume state for ApiService.listMessages, keeping the service, the step label and the resumed
 * value.
 */
package app.api;

import org.json.JSONException;

public final class ListMessagesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ApiService L$0;
    public int label;
    public Object result;

    public ListMessagesContinuation(ApiService apiService, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.L$0 = apiService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as resumed from a suspension
        this.label |= Integer.MIN_VALUE;
        ApiService apiService = this.L$0;
        // Passes one null and this object, so listMessages resumes at the step in label.
        return apiService.listMessages(null, this);
    }
}
