// Stand-in for activity-compose's rememberLauncherForActivityResult (an Android-only AAR that no
// registry here serves). Launching asks the contract for its answer and hands it to onResult.
package androidx.activity.compose

import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

class ManagedActivityResultLauncher<I, O>(private val answer: (I) -> Unit) {
    fun launch(input: I) = answer(input)
}

@Composable
fun <I, O> rememberLauncherForActivityResult(
    contract: ActivityResultContract<I, O>,
    onResult: (O) -> Unit,
): ManagedActivityResultLauncher<I, O> {
    val context = LocalContext.current
    val currentContract = rememberUpdatedState(contract)
    val currentOnResult = rememberUpdatedState(onResult)
    return remember {
        ManagedActivityResultLauncher<I, O> { input ->
            currentOnResult.value(currentContract.value.answer(context, input))
        }
    }
}
