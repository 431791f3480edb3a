package app.ui

import androidx.compose.runtime.MutableState
import app.screens.ToggleUpdateTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The "Email me my notifications" switch: it moves at once and the change is sent in the background
 * (ToggleUpdateTask). It was opcode 17 of the R8-merged SuspendLambdaDispatcher (`b1.d0_2` in
 * RecoveryEmailContent), which hands on to it; the slots keep that class's order: the scope, the
 * switch's state, the error shown.
 */
@Suppress("UNCHECKED_CAST")
class EmailNotificationsToggle(val saf1: Any?, val saf2: Any?, val saf3: Any?) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
                val scope = saf1 as CoroutineScope
                val checkedState = saf2 as MutableState<Any?>
                val targetState = saf3 as MutableState<Any?>
                val checked = arg as Boolean
                // The checked state updates at once, before the launched task runs.
                checkedState.value = checked
                scope.launch(block = ToggleUpdateTask(checked, targetState, null) as suspend CoroutineScope.() -> Unit)
                return Unit
    }
}
