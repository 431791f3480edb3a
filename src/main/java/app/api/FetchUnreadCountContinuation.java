package app.api;

/**
 * Resume state for fetchUnreadCount, holding the owning SupportRepository, the step label and the
 * resumed value.
 */
public final class FetchUnreadCountContinuation extends d7.c_2 {
    public final SupportRepository L$0;
    public int label;
    public Object result;

    public FetchUnreadCountContinuation(SupportRepository supportRepository, d7.c_2 completion) {
        super(completion);
        this.L$0 = supportRepository;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // Sign bit marks the call as resumed from a suspension
        this.label |= Integer.MIN_VALUE;
        SupportRepository supportRepository = this.L$0;
        return supportRepository.fetchUnreadCount(this);
    }
}
