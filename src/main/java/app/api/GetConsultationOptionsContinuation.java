package app.api;

public final class GetConsultationOptionsContinuation extends d7.c_2 {
    public final ApiService owner;
    public int label;
    public Object result;

    public GetConsultationOptionsContinuation(ApiService owner, d7.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    /**
     * Sets the top bit of label and re-enters getConsultationOptions with this object.
     * JSONException propagates.
     */
    @Override
    public final Object k(Object obj) throws org.json.JSONException {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.getConsultationOptions(this);
    }
}
