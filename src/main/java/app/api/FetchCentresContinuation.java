/*
 * Resume state for ScreeningCentreApi.fetchCentres, the only continuation in this package owned by
 * that API class.
 */
package app.api;

import org.json.JSONException;

public final class FetchCentresContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ScreeningCentreApi L$0;
    public int label;
    public Object result;

    public FetchCentresContinuation(ScreeningCentreApi screeningCentreApi, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.L$0 = screeningCentreApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as resumed from a suspension
        this.label |= Integer.MIN_VALUE;
        ScreeningCentreApi screeningCentreApi = this.L$0;
        // Re-enters fetchCentres with four nulls and this object, so the call continues from the
        // step in label using result.
        return screeningCentreApi.fetchCentres(null, null, null, null, this);
    }
}
