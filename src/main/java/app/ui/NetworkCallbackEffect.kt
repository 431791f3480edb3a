package app.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import app.ui4.ConnectivityCallback
import app.ui4.NetworkCallbackRegistration

/**
 * The effect that keeps the online state: a network callback registered for internet access while
 * the effect lasts, unregistered when it ends. It was opcode 23 of the R8-merged
 * SuspendLambdaDispatcher, which hands on to it; the slots keep that class's order: the context,
 * the online state, the connectivity manager.
 */
@Suppress("UNCHECKED_CAST")
class NetworkCallbackEffect(val saf1: Any?, val saf2: Any?, val saf3: Any?) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        val context = saf1 as Context
        val onlineState = saf2 as MutableState<Boolean>
        val connectivityManager = saf3 as ConnectivityManager
        val effectScope = arg as DisposableEffectScope
        val executor = ContextCompat.getMainExecutor(context)
        val callback = ConnectivityCallback(executor, onlineState, connectivityManager)
        // A failed registration is caught, not thrown. The returned registration object receives
        // registered = false.
        val registered = try {
            connectivityManager.registerNetworkCallback(
                NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
                callback
            )
            true
        } catch (e: Throwable) {
            false
        }
        return NetworkCallbackRegistration(registered, effectScope, connectivityManager, callback)
    }
}
