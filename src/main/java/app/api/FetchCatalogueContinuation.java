/*
 * Suspension state for ProgrammeCatalogue.fetchCatalogue: invokeSuspend saves the resumed value,
 * sets the sign bit of label and calls fetchCatalogue again with this continuation.
 */
package app.api;

public final class FetchCatalogueContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ProgrammeCatalogue owner;
    public int label;
    public Object result;

    public FetchCatalogueContinuation(ProgrammeCatalogue owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.fetchCatalogue(this);
    }
}
