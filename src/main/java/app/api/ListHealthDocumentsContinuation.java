/*
 * Resume state for DocumentRepository.listHealthDocuments, keeping the repository, the step label
 * and the resumed value between suspensions.
 */
package app.api;

public final class ListHealthDocumentsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final DocumentRepository L$0;
    public int label;
    public Object result;

    public ListHealthDocumentsContinuation(DocumentRepository documentRepository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.L$0 = documentRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as resumed from a suspension
        this.label |= Integer.MIN_VALUE;
        DocumentRepository documentRepository = this.L$0;
        // Passes one null and this object; listHealthDocuments continues from the step saved in
        // label.
        return documentRepository.listHealthDocuments(null, this);
    }
}
