/*
 * Runs one authenticated HTTP call as a coroutine body: invoke makes a fresh copy through create,
 * then invokeSuspend does the work. With retryOn401 set, it may refresh the access token first,
 * sends ApiClient.accessToken, and on a 401 refreshes once and resends. A second 401 clears the
 * tokens, fires ApiClient.onSessionExpired and throws. A 2xx body goes through
 * ApiClient.parseBody, and any other status becomes the ApiClient.buildError exception. Tokens
 * live in static ApiClient fields, so every instance reads and replaces the same ones.
 */
package app.api;

public final class AuthorizedRequest extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String path;
    public final org.json.JSONObject body;
    public final boolean retryOn401;
    public final String method;

    public AuthorizedRequest(
        boolean retryOn401, String method, String path, org.json.JSONObject body, kotlin.coroutines.Continuation continuation
    ) {
        super(2, continuation);
        this.retryOn401 = retryOn401;
        this.method = method;
        this.path = path;
        this.body = body;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Copies all four request fields into a new instance bound to the given continuation; the
        // scope argument is not used.
        return new AuthorizedRequest(
            this.retryOn401,
            this.method,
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
            final boolean retryOn401 = this.retryOn401;
            // Refresh the access token when it is about to expire
            if (retryOn401) {
                // Example: with a refresh token present and 29 seconds left, the token is
                // refreshed before sending; with 30 seconds left it is sent unchanged.
                if (ApiClient.refreshToken != null
                    && ApiClient.tokenSecondsLeft(ApiClient.accessToken) < 30L) {
                    {
                        ApiClient.refreshAccessToken();
                    }
                }
            }
            final String path = this.path;
            kotlin.Pair
                send = ApiClient.send(
                    this.method,
                    path,
                    this.body,
                    retryOn401 ? ApiClient.accessToken : null
                );
            int status = ((Number) send.getFirst()).intValue();
            String responseText = (String) send.getSecond();
            // Retry once with a refreshed token
            if (retryOn401) {
                // A refresh that returns false leaves status at 401, so the session-expiry branch
                // below runs.
                if (status == 401
                    && ApiClient.refreshAccessToken()) {
                    kotlin.Pair send2 = ApiClient.send(
                        this.method,
                        path,
                        this.body,
                        ApiClient.accessToken
                    );
                    status = ((Number) send2.getFirst()).intValue();
                    responseText = (String) send2.getSecond();
                }
            }
            if (retryOn401 && status == 401) {
                ApiClient.clearTokens();
                ApiClient.onSessionExpired.invoke();
                throw ApiClient.buildError(responseText, status);
            }
            if (200 <= status && status < 300) {
                {
                    return ApiClient.parseBody(responseText);
                }
            }
            throw ApiClient.buildError(responseText, status);
        } catch (final Throwable th) {
            // buildError results thrown inside the try also pass through here and leave unchanged.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
