/*
 * Drives the readings, vitals, outbox, devices and timeline screens through Compose UI under
 * Robolectric, signed in as login amina.patient. home() signs in through the API clients and
 * records clinical-care consent on the test server before restarting the app. Its prepare hook
 * runs against the activity before the content is set, which is where tests seed the phone's
 * outbox or a shortcut route. Actions go by visible text through tap and addReading. Results are
 * read back from the server with serverReadings or ApiClient, and from the local outbox through
 * OutboxSync. Network.switch cuts the connection and restores it for the offline cases.
 */
package com.med21.lifecare

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.v2.runComposeUiTest
import app.api.ApiClient
import app.api.AuthApiClient
import app.api.OutboxSync
import app.api.PendingReading
import app.api.ShortcutHelper
import app.ui4.ReadyState
import device.Network
import java.time.OffsetDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Readings and the health timeline through their screens, as Amina. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ReadingsScreenTest : AppHarness() {

    /** Amina, with clinical-care consent given, on Home; [prepare] runs before the app shows. */
    private fun ComposeUiTest.home(prepare: (MainActivity) -> Unit = {}): MainActivity {
        // ApiClient must point at the test server before the direct login and consent calls below.
        ApiClient.baseUrl = server.baseUrl
        runBlocking {
            AuthApiClient.login("amina.patient", "Amina-2024!")
            // Consent is recorded on the server first, and the app then signs in again through
            // restartSignedIn.
            AuthApiClient.recordConsent("p-5001", "clinical_care", "granted")
        }
        val activity = restartSignedIn("amina.patient", "Amina-2024!", unlockSetUp = true)
        activity.viewModel.appPrefs.prefs.edit().putBoolean("onboarded:amina.patient", true).apply()
        ShortcutHelper.pendingRoute.value = null
        // Runs before setContent, so anything it writes is there at the first composition.
        prepare(activity)
        setContent { ComposeHost.content(activity)() }
        idle { activity.viewModel.screenState.value is ReadyState }
        // "Coming up" on Home marks the screen as loaded.
        waitFor("Coming up")
        return activity
    }

    private fun ComposeUiTest.waitFor(text: String) =
        waitUntil(timeoutMillis = 15_000) { onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    // As a person would, the screen is scrolled to the text first, where it scrolls.
    private fun ComposeUiTest.tap(text: String) = onNodeWithText(text).apply { runCatching { performScrollTo() } }.performClick()

    /**
     * Finds both fields by their label text and replaces their content, so a second call
     * overwrites the first attempt.
     */
    private fun ComposeUiTest.addReading(systolic: String, diastolic: String) {
        onNodeWithText("Systolic").performTextReplacement(systolic)
        onNodeWithText("Diastolic").performTextReplacement(diastolic)
        tap("Save reading")
    }

    /**
     * Fetches from the server on each call, so repeated calls see the latest state.
     */
    private fun serverReadings() = runBlocking { AuthApiClient.fetchReadings("p-5001") }

    @Test
    fun otherVitalsAreSavedOnceTheTemperatureIsInRange() = runComposeUiTest {
        home()
        tap("Other vitals")
        waitFor("Temperature (°C)")
        onNodeWithText("Systolic").performTextReplacement("128")
        onNodeWithText("Diastolic").performTextReplacement("82")
        // 52 lies outside 30.0 to 45.0, so the first save is refused; 37.2 then passes.
        onNodeWithText("Temperature (°C)").performTextReplacement("52")
        onNodeWithText("Weight (kg)").performTextReplacement("71.5")
        tap("Save")
        waitFor("between 30.0 and 45.0")
        onNodeWithText("Temperature (°C)").performTextReplacement("37.2")
        tap("Save")
        waitFor("Saved.")
        // Checks index 0, so the entry just saved is expected first in the list.
        val saved = runBlocking { ApiClient.getWithQuery("/api/v1/vitals/", mapOf("patient" to "p-5001")) } as org.json.JSONArray
        assertEquals(37.2, saved.getJSONObject(0).getDouble("temperature_c"), 0.0)
    }

    @Test
    fun aReadingOutOfRangeIsRefusedAndOneInRangeIsSaved() = runComposeUiTest {
        home()
        tap("Add a reading")
        waitFor("Time of reading")
        // 320 is above the 300 upper limit, so it is refused on the phone.
        addReading("320", "85")
        waitFor("Please check: the top number (systolic) should be between 60 and 300.")
        addReading("135", "85")
        waitFor("Your health worker can see it in your record.")
        onNodeWithText("135/85 mmHg").assertExists()
        assertEquals(1, serverReadings().count { it.systolic == 135 && it.isPatientSourced })
        // The refused reading never reached the server; only the 135/85 one did, marked as
        // patient-sourced.
        assertEquals(0, serverReadings().count { it.systolic == 320 })
    }

    @Test
    fun aReadingSavedOfflineWaitsOnThePhoneAndIsSentWhenTheNetworkIsBack() = runComposeUiTest {
        val activity = home()
        // The connection is cut before the reading is added, so the reading goes into the phone's
        // outbox.
        Network.switch(activity, server, on = false)
        tap("Add a reading")
        waitFor("Time of reading")
        addReading("128", "82")
        waitFor("You're offline, so it is saved on this phone")
        tap("Done")
        tap("Readings")
        // The number in brackets is the count of readings waiting in the outbox.
        waitFor("Saved on this phone (1)")
        Network.switch(activity, server, on = true)
        // The network callback runs on the main looper.
        idle { onAllNodesWithText("Saved on this phone (1)").fetchSemanticsNodes().isEmpty() }
        assertEquals(1, serverReadings().count { it.systolic == 128 && it.diastolic == 82 })
        // Once the reading is sent, the outbox stored in preferences is empty.
        assertTrue(OutboxSync(activity.viewModel.appPrefs).loadOutbox().isEmpty())
    }

    @Test
    fun aReadingTheServerRefusedIsTriedAgainOrDeleted() = runComposeUiTest {
        // An ISO timestamp with offset and no fractional seconds.
        val now = OffsetDateTime.now().withNano(0).toString()
        // Two readings with the status "Rejected" are put in the outbox before the app shows.
        val activity = home { activity ->
            OutboxSync(activity.viewModel.appPrefs).saveOutbox(arrayListOf(
                PendingReading("7d1f0c2e-0000-4000-8000-000000000001", "p-5001", 131, 85, null, "sitting", "left", now, "", "Rejected"),
                PendingReading("7d1f0c2e-0000-4000-8000-000000000002", "p-5001", 119, 77, null, "sitting", "left", now, "", "Rejected"),
            ))
        }
        tap("Readings")
        waitFor("Saved on this phone (2)")
        // Tapping a waiting reading shows why it was not sent.
        tap("131/85")
        waitFor("Not sent: Rejected")
        // Deleting removes the reading from the phone only, so the count drops from 2 to 1.
        tap("Delete this reading")
        waitFor("Saved on this phone (1)")
        tap("119/77")
        waitFor("Not sent: Rejected")
        // Retrying sends the reading, and the outbox heading goes away once it is empty.
        tap("Try again")
        waitUntil(timeoutMillis = 15_000) { onAllNodesWithText("Saved on this phone (1)").fetchSemanticsNodes().isEmpty() }
        assertTrue(OutboxSync(activity.viewModel.appPrefs).loadOutbox().isEmpty())
        // Only 119 reached the server; 131 was deleted before it was ever sent.
        assertEquals(listOf(119), serverReadings().filter { it.systolic == 119 || it.systolic == 131 }.map { it.systolic })
    }

    @Test
    fun myReadingsAreFilteredBySourceAndOneShowsInFull() = runComposeUiTest {
        home()
        // Several nodes read "All readings", so the first is taken and scrolled to where possible.
        onAllNodesWithText("All readings")[0].apply { runCatching { performScrollTo() } }.performClick()
        waitFor("My readings")
        waitFor("142/90")
        // The seed: 148/94 taken by a health worker, 142/90 at home.
        tap("Health worker")
        // The health-worker filter removes the home reading 142/90.
        waitUntil { onAllNodesWithText("142/90").fetchSemanticsNodes().isEmpty() }
        onAllNodesWithText("148/94")[0].assertExists()
        // onLast picks the last row matching the date and source.
        onAllNodesWithText("1 Dec 2026 · health worker").onLast().performScrollTo().performClick()
        waitFor("Recorded by: Your health worker")
        onNodeWithText("Pulse: 78 bpm").assertExists()
    }

    @Test
    fun myReadingsAreSharedAsTextAndAsACsvFile() = runComposeUiTest {
        val activity = home()
        tap("Readings")
        waitFor("Share these readings")
        tap("Share these readings")
        tap("Share")
        // shared returns the intent inside the chooser, not the chooser itself.
        val text = shared(activity)
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT)!!, text.getStringExtra(Intent.EXTRA_TEXT)!!.contains("142/90"))
        tap("Share these readings")
        tap("Share as file")
        val file = shared(activity)
        assertEquals("text/csv", file.type)
        // The file is read back from the cache using the shared URI's path.
        val lines = java.io.File(activity.cacheDir, file.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.path!!).readLines()
        assertEquals("date,time,systolic_mmHg,diastolic_mmHg,pulse_bpm,where", lines.first())
        // The 142/90 reading appears as a CSV row containing ",142,90,".
        assertTrue(lines.any { ",142,90," in it })
    }

    /** The share the app handed to the phone's chooser. */
    @Suppress("DEPRECATION")
    private fun ComposeUiTest.shared(activity: MainActivity): Intent {
        // Lets the click's activity start be recorded before the shadows are asked.
        waitForIdle()
        val chooser = shadowOf(activity).nextStartedActivity
            ?: shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity
        // The share must go through a chooser, not straight to a single app.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun theSimulatedWearableIsConnectedAndItsReadingsSynced() = runComposeUiTest {
        home()
        tap("My devices")
        waitFor("Connect your MED21 wearable")
        tap("Connect")
        waitFor("Connect and sync")
        tap("Connect and sync")
        waitFor("new readings.")
        val synced = serverReadings().filter { it.source == "device" }
        assertTrue(synced.isNotEmpty())
        // The message's count must equal the number of device-sourced readings now on the server.
        onNodeWithText("Your wearable synced ${synced.size} new readings.").assertExists()
        waitFor("MED21 Wearable · SIM-")
    }

    @Test
    fun aWearableConnectedBeforeSyncsInTheBackgroundWhenTheDevicesShow() = runComposeUiTest {
        home()
        // The device is added on the server before My devices opens, so syncing happens without
        // tapping Connect.
        runBlocking { app.api.ApiService.instance.addDevice("med21_wearable", "MED21", "MED21 Wearable", "SIM-BG0001", true) }
        tap("My devices")
        waitFor("new readings.")
        val synced = serverReadings().count { it.source == "device" }
        assertTrue(synced > 0)
        onNodeWithText("Your wearable synced $synced new readings.").assertExists()
    }

    @Test
    fun theTimelineListsReadingsVisitsAndReferrals() = runComposeUiTest {
        // The route is set in prepare, so the app opens on the timeline instead of Home.
        home { ShortcutHelper.pendingRoute.value = "timeline" }
        waitFor("My health timeline")
        waitFor("Blood pressure 142/90 mmHg")
        waitFor("Referral to Kiambu Level 5 Hospital")
        tap("Referrals")
        // The Referrals filter removes the blood-pressure entry from the list.
        onAllNodesWithText("Blood pressure 142/90 mmHg").fetchSemanticsNodes().let { assertTrue(it.isEmpty()) }
    }
}
