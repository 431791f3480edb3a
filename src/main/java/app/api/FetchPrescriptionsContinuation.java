package app.api;

public final class FetchPrescriptionsContinuation extends d7.c_2 {
    public final PrescriptionRepository owner;
    public int label;
    public Object result;

    public FetchPrescriptionsContinuation(PrescriptionRepository owner, d7.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    /**
     * Sets the top bit of label and re-enters fetchPrescriptions. Its JSONException passes
     * straight to the caller.
     */
    @Override
    public final Object k(Object obj) throws org.json.JSONException {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.fetchPrescriptions(null, this);
    }
}
