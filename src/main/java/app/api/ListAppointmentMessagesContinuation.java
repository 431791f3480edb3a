package app.api;

public final class ListAppointmentMessagesContinuation extends d7.c_2 {
    public final ApiService owner;
    public int label;
    public Object result;

    public ListAppointmentMessagesContinuation(ApiService owner, d7.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    /**
     * Sets the top bit of label and re-enters listAppointmentMessages with a null argument.
     * JSONException propagates.
     */
    @Override
    public final Object k(Object obj) throws org.json.JSONException {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.listAppointmentMessages(null, this);
    }
}
