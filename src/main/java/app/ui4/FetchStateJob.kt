package app.ui4

import androidx.compose.runtime.MutableState
import app.api.ApiService
import kotlinx.coroutines.CoroutineScope

// Loads from ApiService once and stores the result (mode 0) or its list (mode 1)
// in the given state; a failure stores null or an empty list.
class FetchStateJob(
    private val kind: Int,
    private val onReady: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // Null stands for both a failed load and a null result.
                onReady.value = runCatching { ApiService.load() }.getOrNull()
            }
            else -> {
                // A failure stores an empty list, so mode 1 never stores null.
                onReady.value = runCatching { ApiService.load().items }.getOrElse { emptyList<Any?>() }
                val monthYearFormat = AuthRepositoryFormats.monthYearFormat
            }
        }
    }
}
