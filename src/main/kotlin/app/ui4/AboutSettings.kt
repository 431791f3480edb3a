package app.ui4

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.api.ApiException
import app.api.AppUpdateInfo
import app.api.Translations2.translate
import kotlinx.coroutines.launch

/**
 * The settings' About card (SettingsContent2): the app's version and server, and the update check:
 * "Check for updates" asks the server for a newer build, which "Get it" opens; and the way to help
 * and privacy.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ColumnScope.AboutSettings(viewModel: AuthViewModel, onNavigate: (String) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val update = remember { mutableStateOf<Any?>(null) }
    val message = remember { mutableStateOf<Any?>(null) }
    val status = remember { mutableStateOf<String?>(null) }
    aboutSectionContent(viewModel)()
    TextButton(onClick = {
        scope.launch {
            try {
                UpdateCheckCoroutine(update, message)(this)
            } catch (e: ApiException) {
                message.value = e.message
            }
        }
    }) { UpdateButtonContent(1)(this) }
    (update.value as AppUpdateInfo?)?.let { newer ->
        Text(translate("Version {v} is available.").replace("{v}", newer.versionName))
        if (newer.notes.isNotBlank()) infoMessage(newer.notes)
        Button(onClick = LaunchIntentAction(context, newer.url, status)) { UpdateButtonContent(0)(this) }
    }
    (message.value as String?)?.let { infoMessage(it) }
    ErrorText(status.value)
    // The about card's way to help (MenuGroupContent variant 1: NavigateAction 24 opens "help").
    TextButton(onClick = NavigateAction(onNavigate, 24) as () -> Unit) { ActionButtonContent(11)(this, currentComposer, 0) }
}
