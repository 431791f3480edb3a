package app.api;

public final class GetAppointmentContinuation extends d7.c_2 {
    public final ApiService owner;
    public int label;
    public Object result;
    public ApiService savedService;

    public GetAppointmentContinuation(ApiService owner, d7.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    /**
     * Sets the top bit of label and re-enters getAppointment with a null argument. JSONException
     * propagates.
     */
    @Override
    public final Object k(Object obj) throws org.json.JSONException {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.getAppointment(null, this);
    }
}
