/*
 * Keeps coroutine state for ProgrammeCatalogue.fetchProgramme across suspensions, with a text
 * field; invokeSuspend stores the result, sets label's sign bit and calls fetchProgramme again.
 */
package app.api;

public final class FetchProgrammeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ProgrammeCatalogue owner;
    public int label;
    public Object result;
    public String text;

    public FetchProgrammeContinuation(ProgrammeCatalogue owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.fetchProgramme(null, this);
    }
}
