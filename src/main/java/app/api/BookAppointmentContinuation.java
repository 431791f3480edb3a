package app.api;

public final class BookAppointmentContinuation extends d7.c_2 {
    public final ApiService owner;
    public int label;
    public Object result;
    public ApiService savedService;

    public BookAppointmentContinuation(ApiService owner, d7.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    /**
     * Sets the top bit of label and re-enters bookAppointment with four nulls and this object
     * last.
     */
    @Override
    public final Object k(Object obj) throws org.json.JSONException {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.bookAppointment(null, null, null, null, this);
    }
}
