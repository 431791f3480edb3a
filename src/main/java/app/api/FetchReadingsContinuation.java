package app.api;

public final class FetchReadingsContinuation extends d7.c_2 {
    public final AuthApiClient owner;
    public int label;
    public Object result;

    public FetchReadingsContinuation(AuthApiClient owner, d7.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    /**
     * Keeps the resumed value, sets the top bit of label and re-enters fetchReadings with null.
     */
    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.fetchReadings(null, this);
    }
}
