package app.api;

public final class VerifyMfaContinuation extends d7.c_2 {
    public final AuthApiClient owner;
    public int label;
    public Object result;

    public VerifyMfaContinuation(AuthApiClient owner, d7.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    /**
     * Sets the top bit of label and re-enters verifyMfa with two nulls. JSONException propagates.
     */
    @Override
    public final Object k(Object obj) throws org.json.JSONException {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.verifyMfa(null, null, this);
    }
}
