package app.ui4

import androidx.compose.runtime.MutableState
import app.api.CurrentUser
import kotlinx.coroutines.CoroutineScope

// Runs the submission, stores the resulting message and then clears the busy flag.
internal fun submitPasswordCoroutine(
    username: String, password: MutableState<String>, repeat: MutableState<String>,
    localStore: MutableState<String?>, error: MutableState<String?>, screenState: MutableState<ScreenState>,
    currentUser: MutableState<CurrentUser?>, lockManager: MutableState<Boolean?>,
    message: MutableState<String>, busy: MutableState<Boolean>,
): suspend CoroutineScope.() -> Unit = {
    message.value = runInBackground {
        // The result of runInBackground becomes the message. busy turns false only after that call
        // returns.
        submitPassword(username, password, repeat, localStore, error, screenState, currentUser, lockManager)
    }
    busy.value = false
}
