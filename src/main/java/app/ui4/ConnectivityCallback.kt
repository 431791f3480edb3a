package app.ui4

import android.net.ConnectivityManager
import android.net.Network
import androidx.compose.runtime.MutableState
import app.connectivity.ConnectivityLostTask
import app.ui.UiActionTask
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.Executor

/** Network callback that hands every availability change over to [executor]. */
internal class ConnectivityCallback(
    private val executor: Executor,
    private val scope: MutableState<CoroutineScope>,
    private val manager: ConnectivityManager,
) : ConnectivityManager.NetworkCallback() {
    /**
     * Both callbacks only post a task to executor. All the work happens in that task.
     */
    override fun onAvailable(network: Network) {
        executor.execute(UiActionTask(14, scope))
    }

    override fun onLost(network: Network) {
        // The lost task gets this callback and manager along with the shared scope.
        executor.execute(ConnectivityLostTask(this, manager, scope))
    }
}
