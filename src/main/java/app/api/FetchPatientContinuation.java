/*
 * State holder for suspending AuthApiClient.fetchPatient; invokeSuspend stores the result, sets
 * label's sign bit and calls fetchPatient again with null and this continuation.
 */
package app.api;

public final class FetchPatientContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final AuthApiClient owner;
    public int label;
    public Object result;
    public ApiService savedService;

    public FetchPatientContinuation(AuthApiClient owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.fetchPatient(null, this);
    }
}
