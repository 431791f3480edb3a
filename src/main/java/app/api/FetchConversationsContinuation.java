/*
 * Resume state for SupportRepository.fetchConversations, keeping the repository, the step label
 * and the resumed value between suspensions.
 */
package app.api;

import org.json.JSONException;

public final class FetchConversationsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final SupportRepository L$0;
    public int label;
    public Object result;

    public FetchConversationsContinuation(SupportRepository supportRepository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.L$0 = supportRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as resumed from a suspension
        this.label |= Integer.MIN_VALUE;
        SupportRepository supportRepository = this.L$0;
        // fetchConversations takes only the continuation, so this object alone carries its
        // progress.
        return supportRepository.fetchConversations(this);
    }
}
