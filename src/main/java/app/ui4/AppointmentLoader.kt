/*
 * Runs one of three loads chosen by category and writes the results into the given Compose states;
 * the scope argument is not read. Categories 0 and 1 load text and then set items to false. Any
 * other category submits the current text and stores the reply in items.
 */
package app.ui4

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class AppointmentLoader(
    private val error: MutableState<Any?>,
    private val loaded: MutableState<Any?>,
    private val text: MutableState<Any?>,
    private val items: MutableState<Any?>,
    private val category: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (category) {
            0 -> {
                val result = ComposeSingletons.runTask(MessageLoader(error, loaded, null, 0))
                text.value = result
                // Items holds false after a load but the submitter's result after a submit, so
                // readers must check its type.
                items.value = false
            }
            1 -> {
                val result = ComposeSingletons.runTask(ClinicianLoader(error, loaded, null))
                text.value = result
                items.value = false
            }
            else -> {
                // Both states are cleared before the null check, so a missing body still resets
                // them.
                error.value = null
                loaded.value = null

                // 没有文本时不提交
                val body = text.value as String? ?: return
                val result = ComposeSingletons.runTask(CorrectionRequestSubmitter(body, error, null))
                items.value = result
            }
        }
    }
}
