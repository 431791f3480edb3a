/*
 * Resume state for DataRequestRepository.fetchRequests, keeping the repository, the step label and
 * the resumed value between suspensions.
 */
package app.api;

public final class FetchRequestsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final DataRequestRepository L$0;
    public int label;
    public Object result;

    public FetchRequestsContinuation(DataRequestRepository dataRequestRepository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.L$0 = dataRequestRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as resumed from a suspension
        this.label |= Integer.MIN_VALUE;
        DataRequestRepository dataRequestRepository = this.L$0;
        // Re-enters fetchRequests with just this object so it continues at the step in label.
        return dataRequestRepository.fetchRequests(this);
    }
}
