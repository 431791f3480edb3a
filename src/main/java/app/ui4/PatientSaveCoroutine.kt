package app.ui4

import app.api.ApiClient
import app.api.ApiException
import app.api.ApiService
import app.api.DeviceReading
import app.api.MemberDevice
import app.api.Patient
import java.time.ZonedDateTime
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import org.json.JSONObject

/** Runs the task for [item] and [section], puts its text into [result] and reloads for [item];
 *  [busy] is cleared once both have finished. */
internal suspend fun sendReminderTask(
    item: String,
    section: String,
    marker: androidx.compose.runtime.MutableState<Boolean>,
    result: androidx.compose.runtime.MutableState<String?>,
    entries: androidx.compose.runtime.MutableState<Any?>,
    entriesError: androidx.compose.runtime.MutableState<String?>,
    busy: androidx.compose.runtime.MutableState<Boolean>,
) {
    val text = runTask(b1.me(item, section, marker, null, 2))
    result.value = text
    // The result text is set before the reload, which receives the same state.
    reloadFor(item, entries, entriesError, result)
    // Reached only if the task and the reload both return without throwing.
    busy.value = false
}

/** Uploads the readings in one batch, then reloads. A batch with nothing created but
 *  duplicates reported had already been uploaded. */
internal suspend fun syncReadings(
    device: MemberDevice,
    readings: List<DeviceReading>,
    status: androidx.compose.runtime.MutableState<String?>,
    syncedMessage: String,
    dashboard: androidx.compose.runtime.MutableState<Any?>,
    dashboardError: androidx.compose.runtime.MutableState<String?>,
    syncing: androidx.compose.runtime.MutableState<Any?>,
    reload: () -> Unit,
) {
    try {
        val result = ApiService.instance.uploadReadings(device.id, readings)
        status.value = if (result.created == 0 && result.duplicates > 0) {
            // Nothing new was created: the batch was already there.
            "Already up to date."
        } else {
            // Every "{n}" is replaced, so with 3 created, "Synced {n} readings" becomes "Synced 3
            // readings".
            syncedMessage.replace("{n}", result.created.toString())
        }
        // Reloads run only after a successful upload; on failure only the status changes.
        reloadAfterSync(dashboard, dashboardError)
        reload()
    } catch (e: Exception) {
        status.value = e.message ?: "Couldn't sync. Check your internet and try again."
    } finally {
        // Always cleared, even on failure, so another sync can start.
        syncing.value = null
    }
}

/** Runs the gesture loop on [pointerScope]. On cancellation the node's channel is told that the
 *  gesture stopped; the cancellation only propagates once this scope is no longer active. */
internal suspend fun CoroutineScope.runGestureLoop(
    pointerScope: k2.z_2,
    node: z.z_2,
    state: i0.i_2,
    change: b1.d0_2,
    start: z.u_2,
    end: z.u_2,
    callbacks: GestureCallbacks,
) {
    try {
        z.v1_2.b(
            pointerScope,
            z.r_2(end, kotlin.jvm.internal.w_2(), node.v, state, callbacks, start, change, null),
        )
    } catch (e: CancellationException) {
        node.z_3?.r(z.j_2.a)
        // If this scope is still active, the cancellation came from elsewhere, so it is swallowed
        // and the scope keeps running.
        if (!isActive) throw e
    }
}
