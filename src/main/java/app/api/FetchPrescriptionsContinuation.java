/*
 * Resume point for PrescriptionRepository.fetchPrescriptions: it records the incoming result, sets
 * the sign bit of label and re-enters fetchPrescriptions with a null argument and this object.
 */
package app.api;

public final class FetchPrescriptionsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final PrescriptionRepository owner;
    public int label;
    public Object result;

    public FetchPrescriptionsContinuation(PrescriptionRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.fetchPrescriptions(null, this);
    }
}
