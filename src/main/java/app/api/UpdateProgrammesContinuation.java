package app.api;

public final class UpdateProgrammesContinuation extends d7.c_2 {
    public final ProgrammeCatalogue owner;
    public int label;
    public Object result;

    public UpdateProgrammesContinuation(ProgrammeCatalogue owner, d7.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    /**
     * Sets the top bit of label and re-enters updateProgrammes with null arguments. JSONException
     * propagates.
     */
    @Override
    public final Object k(Object obj) throws org.json.JSONException {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.updateProgrammes(null, null, this);
    }
}
