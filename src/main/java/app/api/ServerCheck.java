/*
 * Packs two coroutine bodies into one class, selected by mode. Mode 0 calls GET on baseUrl plus
 * "/health/" and returns true only for a 2xx status; mode 1 stores baseUrl in
 * ApiClient.refreshToken and returns whether refreshing the access token succeeded. Neither branch
 * has a suspension point, so each finishes within one invokeSuspend call.
 */
package app.api;

public final class ServerCheck extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final String baseUrl;
    public final int mode;

    /**
     * The string parameter serves as a base URL in mode 0 and as a refresh token in mode 1.
     */
    public ServerCheck(String value, kotlin.coroutines.Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.baseUrl = value;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Any mode other than 0 is copied as 1, so create keeps the branch chosen at construction.
        switch (this.mode) {
            case 0:
                return new ServerCheck(this.baseUrl, continuation, 0);
            default:
                return new ServerCheck(this.baseUrl, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                return ((ServerCheck) create(
                    (kotlinx.coroutines.CoroutineScope) obj,
                    (kotlin.coroutines.Continuation) obj2
                )).invokeSuspend(kotlin.Unit.INSTANCE);
            default:
                return ((ServerCheck) create(
                    (kotlinx.coroutines.CoroutineScope) obj,
                    (kotlin.coroutines.Continuation) obj2
                )).invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.mode) {
            case 0: {
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons =
                    kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                // The server counts as reachable when its health endpoint answers with 2xx
                okhttp3.Response response;
                try {
                    okhttp3.OkHttpClient client = ApiClient.client;
                    okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                    // trimEnd strips every trailing slash first, so "api//" and "api" both become
                    // "api/health/".
                    builder.url(
                        kotlin.text.StringsKt.trimEnd(this.baseUrl, '/') + "/health/"
                    );
                    okhttp3.Request request = builder.build();
                    // execute runs the call synchronously on the current thread; a malformed URL
                    // or network failure lands in the catch and yields false.
                    response = client.newCall(request).execute();
                } catch (Exception e) {
                    return false;
                }
                boolean healthy;
                try {
                    int code = response.code();
                    healthy = 200 <= code && code < 300;
                } catch (final Throwable th) {
                    // After closeFinally, an Exception here ends as false, while an Error propagates.
                    try {
                        kotlin.io.CloseableKt.closeFinally(
                            response,
                            th
                        );
                        throw th;
                    } catch (Exception e) {
                        return false;
                    }
                }
                // The response is closed before returning, and a failure on close turns a healthy
                // result into false.
                try {
                    response.close();
                } catch (Exception e) {
                    return false;
                }
                return healthy;
            }
            default: {
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons =
                    kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                Boolean refreshed;
                // Store the refresh token and exchange it for a new access token
                ApiClient.refreshToken = this.baseUrl;
                // On failure the stored refresh token is dropped along with the access token.
                if (!(refreshed = ApiClient.refreshAccessToken())) {
                    ApiClient.clearTokens();
                }
                return Boolean.valueOf(refreshed);
            }
        }
    }
}
