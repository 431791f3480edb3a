package app.ui4;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import kotlin.ResultKt;
import android.net.ConnectivityManager;

public final class NetworkCallbackRegistration implements DisposableEffectResult {

    public NetworkCallbackRegistration(boolean registered, DisposableEffectScope disposableEffectScope, ConnectivityManager manager, ConnectivityCallback callback) {
        this.registered = registered;
        this.connectivityManager = manager;
        this.callback = callback;
    }

    @Override
    public final void dispose() {
        // Unregisters only if the callback was registered when this was built. A throwable from
        // unregistering is caught here and handed to ResultKt.createFailure.
        if(registered) {
            try {
                connectivityManager.unregisterNetworkCallback(callback);
            } catch (Throwable th) {
                ResultKt.createFailure(th);
            }
            return;
        }
    }
    public final boolean registered;
    public final ConnectivityManager connectivityManager;
    public final ConnectivityCallback callback;
}
