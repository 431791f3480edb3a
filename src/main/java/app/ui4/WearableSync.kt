/*
 * Runs one phase of a simulated wearable pairing and upload, and writes its results into Compose
 * state holders that the caller passes in. The returned suspend lambda reads phase once. Searching
 * waits, makes a device code and moves to Found. Syncing generates readings, registers the device
 * only if there is no session yet, steps the progress, uploads and moves to Done. Any other phase
 * does nothing.
 */
package app.ui4

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.api.ApiService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.random.Random

/**
 * One step of the wearable pairing + sync flow, run for the current phase:
 * searching picks a simulated device code, syncing uploads the generated readings.
 */
internal fun wearableSyncStep(
    phase: MutableState<StepPhase>,
    deviceCode: MutableState<String>,
    readingCount: MutableIntState,
    sessionId: MutableState<String?>,
    progress: MutableIntState,
    syncedCount: MutableIntState,
    errorMessage: MutableState<String?>,
): suspend CoroutineScope.() -> Unit = {
    when (phase.value) {
        StepPhase.Searching -> {
            delay(2600L)
            // Simulated device code: "SIM-" followed by six random hex digits.
            deviceCode.value = "SIM-" + (1..6).map { "0123456789ABCDEF"[Random.nextInt(16)] }.joinToString("")
            // Nothing in this function sets Syncing, so the next step must be started from
            // elsewhere.
            phase.value = StepPhase.Found
        }
        StepPhase.Syncing -> {
            try {
                val readings = ApiService.generateReadings(deviceCode.value)
                readingCount.intValue = readings.size
                // The session id is kept in sessionId after addDevice succeeds. A retry after a
                // failed upload then reuses it instead of registering the device again.
                var session = sessionId.value
                if (session == null) {
                    session = ApiService.instance.addDevice(
                        "med21_wearable",
                        "MED21",
                        "MED21 Wearable",
                        deviceCode.value,
                        true,
                    ).id
                    sessionId.value = session
                }
                val total = readingCount.intValue
                // Progress counts from 1 to total with 90 ms per step, so 20 readings take about
                // 1.8 s. With zero readings the loop does not run and progress is left unchanged.
                for (i in 1..total) {
                    progress.intValue = i
                    delay(90L)
                }
                // syncedCount comes from the server's created count, which may differ from
                // readingCount.
                syncedCount.intValue = ApiService.instance.uploadReadings(session, readings).created
                phase.value = StepPhase.Done
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cancelled coroutine is not reported to the
                // user as a connection error.
                throw e
            } catch (e: Exception) {
                errorMessage.value = e.message ?: "Couldn't connect. Try again."
                // Going back to Found lets the user retry. Any session id already stored survives
                // the failure.
                phase.value = StepPhase.Found
            }
        }
        else -> Unit
    }
}
