/*
 * Resume state for DocumentRepository.fetchCurrentQuestionnaire; the repository is fixed in L$1
 * while L$0 is a writable ApiService slot.
 */
package app.api;

public final class FetchCurrentQuestionnaireContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ApiService L$0;
    public final DocumentRepository L$1;
    public int label;
    public Object result;

    public FetchCurrentQuestionnaireContinuation(DocumentRepository documentRepository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.L$1 = documentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as resumed from a suspension
        this.label |= Integer.MIN_VALUE;
        DocumentRepository documentRepository = this.L$1;
        // Re-enters with only this object, so label alone decides the step that runs next.
        return documentRepository.fetchCurrentQuestionnaire(this);
    }
}
