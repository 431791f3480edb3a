package app.api;

/**
 * Sends one request. retryOn401 also decides whether the access token is attached and refreshed.
 */
public final class AuthorizedRequest extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String path;
    public final org.json.JSONObject body;
    public final boolean retryOn401;
    public final String serverUrl;

    public AuthorizedRequest(
        boolean z, String str, String str2, org.json.JSONObject jSONObject, kotlin.coroutines.Continuation continuation
    ) {
        super(2, continuation);
        this.retryOn401 = z;
        this.serverUrl = str;
        this.path = str2;
        this.body = jSONObject;
    }

    /**
     * Each run gets a fresh copy with the same request data, so no state carries over between
     * runs.
     */
    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new AuthorizedRequest(
            this.retryOn401,
            this.serverUrl,
            this.path,
            this.body,
            continuation
        );
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AuthorizedRequest) create(
            (kotlinx.coroutines.CoroutineScope) obj,
            (kotlin.coroutines.Continuation) obj2
        )).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons =
                kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            kotlin.ResultKt.throwOnFailure(result);
            final boolean z = this.retryOn401;
            // Refresh the access token when it is about to expire
            if (z) {
                final String str = ApiClient.refreshToken;
                // This is skipped when no refresh token is stored. The threshold is 30 from
                // tokenSecondsLeft.
                if (str != null
                    && ApiClient.tokenSecondsLeft(ApiClient.accessToken) < 30L) {
                    {
                        ApiClient.refreshAccessToken();
                    }
                }
            }
            final String str2 = this.path;
            kotlin.Pair
                send = ApiClient.send(
                    this.serverUrl,
                    str2,
                    this.body,
                    z ? ApiClient.accessToken : null
                );
            int intValue = ((Number) send.getFirst()).intValue();
            final Object obj = send.getSecond();
            String string = (String) obj;
            // Retry once with a refreshed token
            if (z) {
                // There is only one retry. If the refresh fails, or the retry also gets 401, the
                // session is ended below.
                if (intValue == 401
                    && ApiClient.refreshAccessToken()) {
                    kotlin.Pair send2 = ApiClient.send(
                        this.serverUrl,
                        str2,
                        this.body,
                        ApiClient.accessToken
                    );
                    intValue = ((Number) send2.getFirst()).intValue();
                    string = (String) send2.getSecond();
                }
            }
            // Tokens are cleared before the callback runs. Requests without retryOn401 never end
            // the session.
            if (z && intValue == 401) {
                ApiClient.clearTokens();
                ApiClient.onSessionExpired.invoke();
                throw ApiClient.buildError(string, intValue);
            }
            // Only 2xx bodies are parsed. Any other status throws the error built from the body
            // and code.
            if (200 <= intValue && intValue < 300) {
                {
                    return ApiClient.parseBody(string);
                }
            }
            throw ApiClient.buildError(string, intValue);
        } catch (final Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
