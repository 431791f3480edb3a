package app.api;

public final class HasQuestionnaireResponsesContinuation extends d7.c_2 {
    public final DocumentRepository owner;
    public int label;
    public Object result;

    public HasQuestionnaireResponsesContinuation(DocumentRepository owner, d7.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    /**
     * Stores the resumed value, sets the top bit of label and re-enters hasQuestionnaireResponses
     * with a null argument.
     */
    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.hasQuestionnaireResponses(null, this);
    }
}
