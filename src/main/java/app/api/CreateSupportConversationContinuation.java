package app.api;

import org.json.JSONException;

/**
 * Resume state for createConversation on SupportRepository. L$0 holds the owner, and L$1 starts
 * null.
 */
public final class CreateSupportConversationContinuation extends d7.c_2 {
    public final SupportRepository L$0;
    public SupportRepository L$1;
    public int label;
    public Object result;

    public CreateSupportConversationContinuation(SupportRepository supportRepository, d7.c_2 completion) {
        super(completion);
        this.L$0 = supportRepository;
    }

    @Override
    public final Object k(Object obj) throws JSONException {
        this.result = obj;
        // Sign bit marks the call as resumed from a suspension
        this.label |= Integer.MIN_VALUE;
        SupportRepository supportRepository = this.L$0;
        return supportRepository.createConversation(null, null, false, false, this);
    }
}
