/*
 * Keeps the coroutine state of ApiService.bookAppointment between suspensions: on resume it stores
 * the result, sets the sign bit of label and calls bookAppointment again with nulls and this
 * object.
 */
package app.api;

public final class BookAppointmentContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ApiService owner;
    public int label;
    public Object result;
    public ApiService savedService;

    public BookAppointmentContinuation(ApiService owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.bookAppointment(null, null, null, null, this);
    }
}
