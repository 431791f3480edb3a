package app.connectivity

import android.net.ConnectivityManager
import androidx.compose.runtime.MutableState

/**
 * Runs when a network is lost ([ConnectivityManager.NetworkCallback.onLost]): the phone is offline
 * unless another network still connects it.
 */
class ConnectivityLostTask(
    private val callback: ConnectivityManager.NetworkCallback,
    private val manager: ConnectivityManager,
    private val online: MutableState<Boolean>,
) : Runnable {
    override fun run() {
        @Suppress("DEPRECATION")
        online.value = manager.activeNetworkInfo?.isConnected == true
    }
}
