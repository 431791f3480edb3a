/*
 * Resume state for AuthApiClient.fetchConsentDocument, holding the client, the current step and
 * the value delivered on resume.
 */
package app.api;

public final class FetchConsentDocumentContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final AuthApiClient L$0;
    public int label;
    public Object result;

    public FetchConsentDocumentContinuation(AuthApiClient authApiClient, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.L$0 = authApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as resumed from a suspension
        this.label |= Integer.MIN_VALUE;
        AuthApiClient authApiClient = this.L$0;
        // Passes one null and this object; the method continues at the step saved in label.
        return authApiClient.fetchConsentDocument(null, this);
    }
}
