/*
 * Coroutine state for AuthApiClient.login; invokeSuspend saves the resumed value, sets the sign
 * bit of label and re-enters login with two nulls and this object.
 */
package app.api;

public final class LoginContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final AuthApiClient owner;
    public int label;
    public Object result;

    public LoginContinuation(AuthApiClient owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.login(null, null, this);
    }
}
