/*
 * Keeps coroutine state for ApiService.getEmailNotifications; on resumption it stores the result,
 * sets the sign bit of label and re-enters getEmailNotifications with this object.
 */
package app.api;

public final class GetEmailNotificationsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ApiService owner;
    public int label;
    public Object result;

    public GetEmailNotificationsContinuation(ApiService owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.getEmailNotifications(this);
    }
}
