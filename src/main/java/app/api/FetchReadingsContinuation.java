/*
 * Suspension state for AuthApiClient.fetchReadings: invokeSuspend saves the resumed value, sets
 * the sign bit of label and calls fetchReadings with null and this continuation.
 */
package app.api;

public final class FetchReadingsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final AuthApiClient owner;
    public int label;
    public Object result;

    public FetchReadingsContinuation(AuthApiClient owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.fetchReadings(null, this);
    }
}
