/*
 * Resume state for AuthApiClient.recordConsent, with the client in L$0 and three writable String
 * slots, L$1 to L$3, next to the step label.
 */
package app.api;

import org.json.JSONException;

public final class RecordConsentContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final AuthApiClient L$0;
    public String L$1;
    public String L$2;
    public String L$3;
    public int label;
    public Object result;

    public RecordConsentContinuation(AuthApiClient authApiClient, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.L$0 = authApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as resumed from a suspension
        this.label |= Integer.MIN_VALUE;
        AuthApiClient authApiClient = this.L$0;
        // Re-enters recordConsent with three nulls and this object so it continues from label.
        return authApiClient.recordConsent(null, null, null, this);
    }
}
