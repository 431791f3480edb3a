package app.api;

public final class FetchCatalogueContinuation extends d7.c_2 {
    public final ProgrammeCatalogue owner;
    public int label;
    public Object result;

    public FetchCatalogueContinuation(ProgrammeCatalogue owner, d7.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    /**
     * Keeps the resumed value in result and sets the top bit of label, then re-enters
     * fetchCatalogue.
     */
    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.fetchCatalogue(this);
    }
}
