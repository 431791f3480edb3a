package app.api;

import android.content.pm.PackageManager;

import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException;

import org.json.JSONException;

/**
 * Resume state for getGoogleIdToken, holding the owning GoogleCredentialFetcher, the step label
 * and the resumed value.
 */
public final class GetGoogleIdTokenContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final GoogleCredentialFetcher L$0;
    public int label;
    public Object result;

    public GetGoogleIdTokenContinuation(GoogleCredentialFetcher googleCredentialFetcher, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.L$0 = googleCredentialFetcher;
    }

    /**
     * Every checked exception getGoogleIdToken declares passes straight out of k to its caller.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as resumed from a suspension
        this.label |= Integer.MIN_VALUE;
        GoogleCredentialFetcher googleCredentialFetcher = this.L$0;
        return googleCredentialFetcher.getGoogleIdToken(null, this);
    }
}
