/*
 * Coroutine state for ProgrammeCatalogue.updateProgrammes: on resumption it saves the result, sets
 * the sign bit of label and calls updateProgrammes again with two nulls and this continuation.
 */
package app.api;

public final class UpdateProgrammesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ProgrammeCatalogue owner;
    public int label;
    public Object result;

    public UpdateProgrammesContinuation(ProgrammeCatalogue owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.updateProgrammes(null, null, this);
    }
}
