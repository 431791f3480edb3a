package app.api;

public final class LoginContinuation extends d7.c_2 {
    public final AuthApiClient owner;
    public int label;
    public Object result;

    public LoginContinuation(AuthApiClient owner, d7.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    /**
     * Keeps the resumed value, sets the top bit of label and re-enters login with null arguments.
     */
    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.login(null, null, this);
    }
}
