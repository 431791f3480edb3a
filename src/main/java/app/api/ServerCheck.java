package app.api;

/**
 * Mode 0 checks server health at baseUrl. Mode 1 treats the string as a refresh token to exchange.
 */
public final class ServerCheck extends d7.j_2 implements k7.e_2 {
    public final String baseUrl;
    public final int mode;

    public ServerCheck(String str, b7.c_2 continuation, int i) {
        super(2, continuation);
        this.mode = i;
        this.baseUrl = str;
    }

    @Override
    public final b7.c_2 i(b7.c_2 continuation, Object obj) {
        // Any mode other than 0 is copied as mode 1.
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
                return ((ServerCheck) i(
                    (b7.c_2) obj2,
                    (u7.v_2) obj
                )).k(x6.o_2.a);
            default:
                return ((ServerCheck) i(
                    (b7.c_2) obj2,
                    (u7.v_2) obj
                )).k(x6.o_2.a);
        }
    }

    @Override
    public final Object k(Object result) {
        switch (this.mode) {
            case 0: {
                c7.a_2 coroutineSingletons =
                    c7.a_2.COROUTINE_SUSPENDED;
                r7.j_2.E(result);
                // The server counts as reachable when its health endpoint answers with 2xx
                d8.a0_2 response2;
                // If building or sending the request fails, the server is reported as unreachable
                // instead of throwing.
                try {
                    d8.u_2 client = ApiClient.httpClient;
                    d8.w_2 builder3 = new d8.w_2();
                    builder3.d(
                        s7.i_2.d0(this.baseUrl, '/') + "/health/"
                    );
                    d8.x_2 request = builder3.a();
                    response2 = new h8.h_2(client, request).c();
                } catch (Exception e) {
                    return false;
                }
                boolean healthy;
                try {
                    int code = response2.i;
                    healthy = 200 <= code && code < 300;
                } catch (final Throwable th) {
                    // After l8.l_2.h, an Exception here ends as false, while an Error propagates.
                    try {
                        l8.l_2.h(
                            response2,
                            th
                        );
                        throw th;
                    } catch (Exception e) {
                        return false;
                    }
                }
                // A failing close also yields false, even after a 2xx code.
                try {
                    response2.close();
                } catch (Exception e) {
                    return false;
                }
                return healthy;
            }
            default: {
                c7.a_2 coroutineSingletons2 =
                    c7.a_2.COROUTINE_SUSPENDED;
                r7.j_2.E(result);
                Boolean z;
                // Store the refresh token and exchange it for a new access token
                ApiClient.refreshToken = this.baseUrl;
                // On failure the stored tokens are cleared, so the rejected refresh token is not
                // kept.
                if (!(z = ApiClient.refreshAccessToken())) {
                    ApiClient.clearTokens();
                }
                return Boolean.valueOf(z);
            }
        }
    }
}
