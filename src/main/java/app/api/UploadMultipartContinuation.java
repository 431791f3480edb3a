/*
 * Resume point for ApiClient.uploadMultipart; invokeSuspend stores the incoming result, sets
 * label's sign bit and re-enters uploadMultipart with six nulls and this object.
 */
package app.api;

public final class UploadMultipartContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ApiClient owner;
    public int label;
    public Object result;
    public ApiClient savedService;

    public UploadMultipartContinuation(ApiClient owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.uploadMultipart(null, null, null, null, null, null, this);
    }
}
