package app.api;

public final class RegisterPatientContinuation extends d7.c_2 {
    public final AuthApiClient owner;
    public int label;
    public Object result;

    public RegisterPatientContinuation(AuthApiClient owner, d7.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    /**
     * Stores the resumed value, sets the top bit of label, then re-enters registerPatient with
     * thirteen nulls and this object last.
     */
    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.registerPatient(
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            this
        );
    }
}
