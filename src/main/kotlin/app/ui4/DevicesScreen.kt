/*
 * Lists the devices on the patient's record and walks the simulated wearable through finding,
 * pairing and syncing. The current StepPhase keys a LaunchedEffect, so every phase change starts
 * wearableSyncStep afresh with the shared states it fills (code, counts, progress, error), while
 * the card's buttons move the phase through ResetStateAction2. The device list's load key includes
 * whether the phase is Done, so reaching Done reloads the list as well as calling onSynced. Each
 * loaded list is also handed to WearableSyncTask, whose callback bumps reload to fetch the list
 * again.
 */
package app.ui4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.api.ApiService
import app.api.Translations2.translate

/** The steps of connecting the simulated MED21 wearable and syncing its readings (wearableSyncStep). */
enum class StepPhase { Choose, Searching, Found, Pairing, Syncing, Done }

/**
 * My devices (route `devices`): the devices on the patient's record, and connecting the simulated
 * MED21 wearable: it is looked for, found under its code, then its readings are sent to the record.
 * [onSynced] runs once they are in, so the readings shown elsewhere load again.
 */
@Composable
fun DevicesScreen(onBack: () -> Unit, onSynced: () -> Unit) {
    val phase = remember { mutableStateOf(StepPhase.Choose) }
    val deviceCode = remember { mutableStateOf("") }
    val readingCount = remember { mutableIntStateOf(0) }
    val sessionId = remember { mutableStateOf<String?>(null) }
    val progress = remember { mutableIntStateOf(0) }
    val syncedCount = remember { mutableIntStateOf(0) }
    val error = remember { mutableStateOf<String?>(null) }
    // Each phase runs its own step; the step moves the phase on.
    LaunchedEffect(phase.value) {
        // The step runs in the effect's own scope, so a phase change cancels the run begun for the
        // previous phase.
        wearableSyncStep(phase, deviceCode, readingCount, sessionId, progress, syncedCount, error)(this)
        // The phase is checked after the step returns, so onSynced fires only once the Done step
        // has finished.
        if (phase.value == StepPhase.Done) onSynced()
    }
    val reload = remember { mutableIntStateOf(0) }
    // The key is a pair, so either part changing reloads: (false, 0) becomes (true, 0) when the
    // phase reaches Done, and (true, 0) becomes (true, 1) after WearableSyncTask bumps reload.
    val devices = rememberLoad((phase.value == StepPhase.Done) to reload.intValue) { ApiService.instance.fetchConversationsOrDevices() }
    // Wearables connected before sync in the background once the list is in (WearableSyncTask).
    val synced = remember { mutableStateOf<Any?>(null) }
    val syncRunning = remember { mutableStateOf(false) }
    val lastSync = remember { mutableStateOf<Any?>(null) }
    val pendingSync = remember { mutableStateOf<Any?>(0) }
    val scope = rememberCoroutineScope()
    // Keyed on the load's result, so every fresh result, including one brought about by reload,
    // starts the background task again.
    LaunchedEffect(devices.value) {
        // The task is skipped while the load is pending or after it failed.
        val list = devices.value?.getOrNull() ?: return@LaunchedEffect
        WearableSyncTask(mutableStateOf(list), syncRunning, scope, synced, { reload.intValue++ }, lastSync, pendingSync, null).invoke(this, null)
    }
    TitledScreenWithBack(translate("My devices"), onBack) {
        Column(
            Modifier.padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Null means still loading; a failure shows only its message, and an empty list shows
            // the notice with no cards.
            when (val loaded = devices.value) {
                null -> loadingIndicator()
                else -> loaded.onFailure { ErrorText(it.message) }.getOrNull()?.let { list ->
                    if (list.isEmpty()) infoMessage(translate("No devices connected yet."))
                    list.forEach { device ->
                        selectableCard(device.typeLabel.ifBlank { device.model }) {
                            Text("${device.model} · ${device.serial}")
                            // With no last reading the line is just the count, for example "12
                            // readings"; with one it is followed by the formatted day.
                            Text("${device.readings} ${translate("readings")}" + (device.lastReadingAt?.let { " · ${formatDate(it)}" } ?: ""))
                        }
                    }
                }
            }
            (synced.value as String?)?.let { SuccessMessage(it) }
            selectableCard(translate("Connect your MED21 wearable")) {
                when (phase.value) {
                    StepPhase.Choose -> TextButton(onClick = ResetStateAction2(phase, 2)::invoke) { Text(translate("Connect")) }
                    StepPhase.Searching -> {
                        infoMessage(translate("Looking for your wearable…"))
                        LinearProgressIndicator(Modifier.fillMaxWidth())
                    }
                    // The error left by the last attempt shows here and is cleared before the
                    // phase is moved on again.
                    StepPhase.Found, StepPhase.Pairing -> {
                        Text("${translate("Found")}: ${deviceCode.value}")
                        ErrorText(error.value)
                        TextButton(onClick = {
                            error.value = null
                            ResetStateAction2(phase, 3).invoke()
                        }) { Text(translate("Connect and sync")) }
                    }
                    StepPhase.Syncing -> {
                        infoMessage("${translate("Syncing")} ${progress.intValue}/${readingCount.intValue}")
                        LinearProgressIndicator(Modifier.fillMaxWidth())
                    }
                    StepPhase.Done -> {
                        // The template is translated before {n} is replaced, so the placeholder
                        // must survive translation: 0 gives "Already up to date.", and 5 gives
                        // "Your wearable synced 5 new readings."
                        SuccessMessage(
                            if (syncedCount.intValue == 0) translate("Already up to date.")
                            else translate("Your wearable synced {n} new readings.").replace("{n}", syncedCount.intValue.toString())
                        )
                        TextButton(onClick = onBack) { Text(translate("Done")) }
                    }
                }
            }
        }
    }
}
