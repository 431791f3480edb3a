// The phone's connection for the phone stand-in and the tests: switched off, the server stand-in
// cannot be reached (it stops listening, keeping its data and port), and the phone's
// ConnectivityManager (Robolectric's) has no network; switched on, the server listens again and the
// app's registered network callbacks hear that a network is available.
package device

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo
import server.Med21Server

object Network {
    private val network = ShadowNetwork.newInstance(1)

    @Suppress("DEPRECATION")
    fun switch(context: Context, server: Med21Server, on: Boolean) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val shadow = shadowOf(manager)
        if (on) {
            server.start(port(server))
            shadow.setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
            )
            shadow.networkCallbacks.toList().forEach { it.onAvailable(network) }
        } else {
            ports[server] = server.port
            server.stop()
            shadow.setActiveNetworkInfo(null)
            shadow.networkCallbacks.toList().forEach { it.onLost(network) }
        }
        // The callbacks hand their work to the main looper: let it run.
        shadowOf(Looper.getMainLooper()).idle()
        println("  (network ${if (on) "on" else "off"})")
    }

    private val ports = HashMap<Med21Server, Int>()

    private fun port(server: Med21Server) = ports[server] ?: error("The network is not off")
}
