package app.ui4

import android.net.ConnectivityManager
import android.net.Network
import androidx.compose.runtime.MutableState
import app.connectivity.ConnectivityLostTask
import java.util.concurrent.Executor

/** Network callback that hands every availability change over to [executor]. */
internal class ConnectivityCallback(
    private val executor: Executor,
    private val onlineState: MutableState<Boolean>,
    private val manager: ConnectivityManager,
) : ConnectivityManager.NetworkCallback() {
    /**
     * Both callbacks only post a task to executor. All the work happens in that task.
     */
    override fun onAvailable(network: Network) {
        // Online again (UiActionTask kind 14 in the first commit, a kind whose body it does not hold).
        executor.execute { onlineState.value = true }
    }

    override fun onLost(network: Network) {
        // The lost task gets this callback and manager along with the shared onlineState.
        executor.execute(ConnectivityLostTask(this, manager, onlineState))
    }
}
