/*
 * Resume state for SupportRepository.fetchThread, with the repository fixed in L$0 and a writable
 * repository slot in L$1.
 */
package app.api;

public final class FetchThreadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SupportRepository L$0;
    /**
     * Not set by the constructor, unlike L$0.
     */
    public SupportRepository L$1;
    public int label;
    public Object result;

    public FetchThreadContinuation(SupportRepository supportRepository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.L$0 = supportRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as resumed from a suspension
        this.label |= Integer.MIN_VALUE;
        SupportRepository supportRepository = this.L$0;
        // Passes one null and this object; fetchThread carries on from the step in label.
        return supportRepository.fetchThread(null, this);
    }
}
