package app.api;

/**
 * Resume state for replyToAssistant, holding the owning ApiService and the resumed value.
 */
public final class ReplyToAssistantContinuation extends d7.c_2 {
    public final ApiService L$0;
    public int label;
    public Object result;

    public ReplyToAssistantContinuation(ApiService apiService, d7.c_2 completion) {
        super(completion);
        this.L$0 = apiService;
    }

    @Override
    public final Object k(Object obj) {
        this.result = obj;
        // Sign bit marks the call as resumed from a suspension
        this.label |= Integer.MIN_VALUE;
        ApiService apiService = this.L$0;
        return apiService.replyToAssistant(null, this);
    }
}
