package app.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

/**
 * One thing a screen loads: the data of the last load that worked, the error of the last one that
 * failed, whether a load is running, and [action], which loads it again.
 */
class ActionState<T>(private val scope: CoroutineScope, private val load: suspend () -> T) {
    var data by mutableStateOf<T?>(null)
        private set
    var error by mutableStateOf<String?>(null)
        private set
    var isRunning by mutableStateOf(false)
        private set

    // A failed load keeps the data from before, so a screen can go on showing it under the error.
    val action: () -> Unit = {
        scope.launch {
            isRunning = true
            try {
                data = load()
                error = null
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error = e.message
            } finally {
                isRunning = false
            }
        }
    }
}
