package app.ui4

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.ApiException
import app.api.Patient
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The passport PDF fetch that [NullableRequestAction] launches: [PassportDownloader] hands the PDF on
 * ([share] or open); a failure leaves its message in [error], and [loading] ends either way. The
 * continuation the Java caller passes is not needed here.
 */
class NameLoader(
    private val patient: Patient,
    private val context: Context,
    private val share: Boolean,
    private val error: MutableState<Any?>,
    private val loading: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            PassportDownloader(patient, context, share).invoke()
        } catch (e: ApiException) {
            error.value = e.message
        } catch (e: IOException) {
            error.value = "No connection. Check your internet and try again."
        } finally {
            loading.value = false
        }
    }
}
