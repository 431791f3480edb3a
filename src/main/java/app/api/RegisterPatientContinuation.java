/*
 * Coroutine state for AuthApiClient.register: invokeSuspend stores the resumed result, sets the
 * sign bit of label and calls register again with this continuation.
 */
package app.api;

public final class RegisterPatientContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final AuthApiClient owner;
    public int label;
    public Object result;

    public RegisterPatientContinuation(AuthApiClient owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        // register takes thirteen values before the continuation, all passed as null here.
        return this.owner.register(
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            this
        );
    }
}
