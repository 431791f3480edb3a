package app.ui4

import androidx.compose.runtime.MutableState
import app.api.Medicine
import app.api.ProgrammeCatalogue
import app.api.ProgrammeInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Wraps loadMedicines as a coroutine block usable as an effect body.
 */
fun medicinesLoadEffect(
    key: String,
    medicines: MutableState<List<Medicine>>,
    loading: MutableState<Boolean>
): suspend CoroutineScope.() -> Unit = {
    AppScreens.loadMedicines(key, medicines, loading)
}

/** Fetches the programme for [key]; the flag is set once the fetch has finished, found or not. */
fun programmeLoadEffect(
    key: String,
    recordState: MutableState<ProgrammeInfo?>,
    loaded: MutableState<Boolean>
): suspend CoroutineScope.() -> Unit = {
    val info = ProgrammeCatalogue.fetchProgramme(key)
    if (info != null) {
        // A null result keeps the earlier programme, yet loaded still turns true, so not-found
        // looks like finished.
        recordState.value = info
    }
    loaded.value = true
}
