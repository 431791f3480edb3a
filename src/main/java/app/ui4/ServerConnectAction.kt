package app.ui4

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Connect action of the server screen: marks the request as running, clears the last message
// and launches the connection coroutine in the given scope.
class ServerConnectAction(
    private val skipLambda: CoroutineScope,
    private val keyItems: MutableState<Boolean>,
    private val hookConnectAction: MutableState<String?>,
    private val loadForm: AuthViewModel,
    private val skipRate: () -> Unit,
    private val statusMessage: MutableState<String?>,
) : Function0<Unit> {
    override fun invoke() {
        // Sets the running flag and clears the message before launching, so the coroutine never
        // starts while the previous message is still shown.
        keyItems.value = true
        hookConnectAction.value = null
        skipLambda.launch { ServerConnectTask(loadForm, skipRate, statusMessage, keyItems, hookConnectAction).run() }
    }
}
