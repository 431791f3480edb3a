package app.api;

public final class UploadMultipartContinuation extends d7.c_2 {
    public final ApiClient owner;
    public int label;
    public Object result;
    public ApiClient savedService;

    public UploadMultipartContinuation(ApiClient owner, d7.c_2 continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    /**
     * Sets the top bit of label and re-enters uploadMultipart with six nulls and this object last.
     */
    @Override
    public final Object k(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.uploadMultipart(null, null, null, null, null, null, this);
    }
}
