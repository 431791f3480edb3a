package app.ui4

import androidx.compose.runtime.MutableState
import app.api.AppUpdateCheck
import app.api.AppUpdateInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Checks for an app update: [source] gets the newer build, or null when there is none,
 * and [target] then says the installed version is the latest. It was case 4 of the R8-merged
 * LoadScreenCoroutine, which hands on to it; it stands apart so that it builds without that class's
 * other cases (README).
 */
internal class UpdateCheckCoroutine(
    private val source: MutableState<Any?>,
    private val target: MutableState<Any?>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
                source.value = withContext(Dispatchers.IO, AppUpdateCheck()) as AppUpdateInfo?
                // No update info means the installed version is current
                target.value = if (source.value == null) "You have the latest version (1.2.0)." else null
    }
}
