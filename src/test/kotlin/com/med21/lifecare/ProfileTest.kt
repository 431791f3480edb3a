/*
 * Exercises the Me tab and the screens it opens through Compose UI under Robolectric, signed in as
 * login amina.patient. Most tests start from me(), which restarts signed in, marks the account
 * onboarded, clears any pending shortcut route, mounts the content, opens Me and waits for its
 * first link. aFirstRunShowsTheWelcomeSlidesOnce starts from launch(welcomed = false) instead.
 * Steps go by visible text through open and are awaited with waitFor. Outcomes are checked against
 * the preferences, against Robolectric's shadows for started activities and the clipboard, and
 * against the test server through the app's API clients. Network.switch takes the server offline
 * and back for the retried data request.
 */
package com.med21.lifecare

import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.v2.runComposeUiTest
import app.api.ShortcutHelper
import app.ui4.ReadyState
import app.ui4.SignedOut
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.isToggleable
import org.junit.Assert.assertEquals
import android.content.ClipboardManager
import android.content.Intent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextReplacement
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.hasText
import app.api.ApiService
import app.api.AuthApiClient
import kotlinx.coroutines.runBlocking
import android.net.Uri
import androidx.activity.result.contract.PickedMedia
import androidx.compose.ui.test.onNodeWithContentDescription
import java.io.File
import org.junit.Assert.assertNotNull
import org.junit.Test
import app.api.DataRequestRepository
import device.Network
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Me tab and the screens it opens: details, health profile, consent, settings. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ProfileTest : AppHarness() {

    /**
     * The order matters: every preference and the route are set before setContent, so the first
     * composition already sees them.
     */
    private fun ComposeUiTest.me(): MainActivity {
        val activity = restartSignedIn("amina.patient", "Amina-2024!", unlockSetUp = true)
        // Written before the content shows, so the app goes to ReadyState rather than into
        // onboarding.
        activity.viewModel.appPrefs.prefs.edit().putBoolean("onboarded:amina.patient", true).apply()
        // A route left in this shared value would send the app past Home before the Me tab is
        // opened.
        ShortcutHelper.pendingRoute.value = null
        setContent { ComposeHost.content(activity)() }
        idle { activity.viewModel.screenState.value is ReadyState }
        onNodeWithText("Me").performClick()
        // "My details" is the first link on the Me tab, so its presence means the tab has
        // rendered.
        waitFor("My details")
        return activity
    }

    /**
     * Matches by substring and waits up to 15 s; waitUntil throws ComposeTimeoutException if the
     * text never appears.
     */
    private fun ComposeUiTest.waitFor(text: String) =
        waitUntil(timeoutMillis = 15_000) { onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Scrolls before clicking, so links below the visible part of a screen can still be reached.
     */
    private fun ComposeUiTest.open(text: String) = onNodeWithText(text).performScrollTo().performClick()

    @Test
    fun signingOutFromMeAsksFirst() = runComposeUiTest {
        val activity = me()
        // The header shows the member ID before signing out starts.
        waitFor("MED21 member · M21-000501")
        open("Sign out")
        // After the first click opens the question, two nodes read "Sign out"; onLast takes the
        // later one in the semantics tree, the confirming button.
        onAllNodesWithText("Sign out").onLast().performClick()
        // SignedOut is compared by equality and not with is, since it is a single value.
        idle { activity.viewModel.screenState.value == SignedOut }
    }

    @Test
    fun settingsChangeThemeTextSizeAndLanguage() = runComposeUiTest {
        val activity = me()
        open("Settings")
        open("Dark")
        open("Large")
        open("Kiswahili")
        // Lets the three preference changes settle before they are read.
        waitForIdle()
        val prefs = activity.viewModel.appPrefs.prefs
        assertEquals("dark", prefs.getString("theme", null))
        // The "Large" choice appears in the view model as a text scale of 1.15.
        assertEquals(1.15f, activity.viewModel.textScaleState.value)
        // The language is stored as its code, "sw", not as the label that was tapped.
        assertEquals("sw", prefs.getString("language", null))
    }

    @Test
    fun aNewerBuildIsFoundAndOpened() = runComposeUiTest {
        val activity = me()
        open("Settings")
        open("Check for updates")
        waitFor("Version 1.2.1 is available.")
        open("Get it")
        // "Get it" starts an activity that the shadow application records, and its data is the
        // download address of the newer build.
        val opened = shadowOf(activity.application).nextStartedActivity
        assertEquals("https://med21.example/app/med21-lifecare-1.2.1.apk", opened.dataString)
    }

    @Test
    fun consentIsReadGivenDeclinedAndWithdrawn() = runComposeUiTest {
        me()
        open("Consent choices")
        waitFor("Research")
        // Declining external sharing, not answered yet: once recorded, its "No" goes.
        onAllNodesWithText("No")[4].performScrollTo().performClick()
        // Five remaining "No" buttons is the count the screen shows once the decline has been
        // recorded.
        waitUntil(timeoutMillis = 15_000) { onAllNodesWithText("No").fetchSemanticsNodes().size == 5 }
        // The research purpose's card: its document, then the switch.
        onAllNodesWithText("Read more")[3].performScrollTo().performClick()
        waitFor("Close")
        onNodeWithText("Close").performClick()
        // Switch index 3 belongs to the same card as "Read more" index 3.
        onAllNodes(isToggleable())[3].performScrollTo().performClick()
        // Reads the switch's ToggleableState from semantics, since the switch carries no text of
        // its own.
        waitUntil(timeoutMillis = 15_000) { onAllNodes(isToggleable())[3].fetchSemanticsNode().config[SemanticsProperties.ToggleableState] == ToggleableState.On }
        // Tapping a switch that is on does not turn it off at once; it asks first.
        onAllNodes(isToggleable())[3].performClick()
        waitFor("Withdraw consent?")
        onNodeWithText("Withdraw").performClick()
        // The switch reads Off only after the withdrawal is confirmed.
        waitUntil(timeoutMillis = 15_000) { onAllNodes(isToggleable())[3].fetchSemanticsNode().config[SemanticsProperties.ToggleableState] == ToggleableState.Off }
    }

    @Test
    fun theMemberIdIsCopiedAndShared() = runComposeUiTest {
        val activity = me()
        open("My details")
        waitFor("M21-000501")
        onNodeWithText("Kiambu").assertExists()
        open("Copy")
        waitFor("Copied")
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // Robolectric's ClipboardManager keeps the copied clip, so its first item is the member ID
        // as copied.
        assertEquals("M21-000501", clipboard!!.primaryClip!!.getItemAt(0).text.toString())
        open("Share")
        // Share starts a chooser; the intent actually sent is carried in the chooser's
        // EXTRA_INTENT.
        val chooser = shadowOf(activity.application).nextStartedActivity
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("My MED21 ID: M21-000501", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aWrongRecordIsReportedOnceItSaysWhat() = runComposeUiTest {
        me()
        open("My details")
        open("Tell my clinic")
        // Nothing typed: nothing to send.
        onNodeWithText("Send").performScrollTo().assertIsNotEnabled()
        // Selects the screen's only node with a set-text action, the message field.
        onNode(hasSetTextAction()).performTextReplacement("My village is Kiganjo, not Githunguri.")
        open("Send")
        waitFor("Thanks. Your clinic will check your message.")
    }

    @Test
    fun aFirstRunShowsTheWelcomeSlidesOnce() = runComposeUiTest {
        // Starts with the welcome not yet seen, so the slides come before any sign-in.
        val activity = launch(welcomed = false)
        setContent { ComposeHost.content(activity)() }
        waitFor("Know your blood pressure")
        // Two taps on Next and one on Get started step through the three slides.
        onNodeWithText("Next").performClick()
        waitFor("Stay in touch with your care")
        onNodeWithText("Next").performClick()
        waitFor("Get started")
        onNodeWithText("Get started").performClick()
        waitFor("Connect")
        // The slides are not shown again because welcome_seen is set once they are finished.
        assertEquals(true, activity.viewModel.appPrefs.prefs.getBoolean("welcome_seen", false))
    }

    @Test
    fun theHealthProfileIsSavedToTheRecord() = runComposeUiTest {
        me()
        open("Health profile")
        waitFor("Blood group")
        open("O+")
        // The surrounding spaces are there on purpose; the stored value is expected to come back
        // trimmed.
        onNode(hasText("Allergies") and hasSetTextAction()).performTextReplacement("  Penicillin ")
        open("Save")
        waitFor("Saved. Your health worker will check it.")
        // Reads the record back from the server, so the check covers what was saved and not what
        // the screen shows.
        val stored = runBlocking { ApiService.instance.loadByKind("p-5001") }
        assertEquals("O+", stored.bloodGroup)
        assertEquals("Penicillin", stored.allergies)
    }

    @Test
    fun aCorrectionRequestShowsWhatTheClinicDid() = runComposeUiTest {
        me()
        open("My details")
        // A seeded request already carries the clinic's reply and the status Corrected.
        waitFor("Clinic: Updated from the number you gave at your last visit.")
        onNodeWithText("Corrected").assertExists()
        open("Show form")
        // "Something else" opens a free-text field for the request.
        open("Something else")
        onNode(hasText("What should be corrected?") and hasSetTextAction()).performTextReplacement("Her name is Wanjiku, not Wanjiru.")
        open("Send request")
        waitFor("Request sent. Your clinic will review it.")
        // The new request is listed with its waiting status and the text that was typed.
        waitFor("Waiting for clinic")
        onNodeWithText("Her name is Wanjiku, not Wanjiru.").assertExists()
    }

    @Test
    fun contactDetailsAreSavedOnceThePhoneIsAMobileNumber() = runComposeUiTest {
        me()
        open("My details")
        open("Edit my contact details")
        waitFor("+254700000101")
        // "12345" is refused as not a mobile number, and nothing is saved.
        onNode(hasText("Phone number") and hasSetTextAction()).performTextReplacement("12345")
        onNodeWithText("Save").performClick()
        waitFor("Enter a mobile number like 0712 345678 or +254712345678.")
        onNode(hasText("Phone number") and hasSetTextAction()).performTextReplacement("0712 345678")
        onNodeWithText("Save").performClick()
        waitFor("Your details are saved.")
        // The number is stored as typed, spaces included.
        assertEquals("0712 345678", runBlocking { AuthApiClient.fetchPatient("p-5001") }.phone)
    }

    @Test
    fun aPictureFromThePhoneBecomesTheProfilePhoto() = runComposeUiTest {
        val activity = me()
        open("My profile and photo")
        waitFor("Add a clear photo of your face for your medical passport.")
        // The source path is relative to the test's working directory; the copy goes into the
        // app's cache so a file URI can point at it.
        val picture = File("stubs/device/amina-photo.jpg").copyTo(File(activity.cacheDir, "amina-photo.jpg"), overwrite = true)
        // Set before the tap, so the photo picker returns this file.
        PickedMedia.next = Uri.fromFile(picture)
        onNodeWithContentDescription("Change photo").performClick()
        waitFor("Tap your photo to change it.")
        // Passes only if the server now holds a photo for the patient.
        assertNotNull(runBlocking { ApiService.instance.fetchPhoto("p-5001") })
    }

    @Test
    fun helpFromSettingsShowsTheReadingTipsAndWhereToAsk() = runComposeUiTest {
        me()
        open("Settings")
        open("Help and privacy")
        waitFor("Taking a reading")
        // Substring matching allows for the bullet text to be part of a longer node.
        onNodeWithText("• Sit quietly for 5 minutes first", substring = true).assertExists()
        onNodeWithText("For questions about your care, your account or your password", substring = true).assertExists()
    }

    @Test
    fun aDataRequestRefusedOfflineIsSentLaterWithItsReferenceAndDueDate() = runComposeUiTest {
        val activity = me()
        open("Privacy")
        open("Make a request")
        open("Delete my information")
        onNode(hasText("Details (optional)") and hasSetTextAction()).performTextReplacement("My old phone number.")
        // The connection is cut before the first send, so that send is refused on the phone.
        Network.switch(activity, server, on = false)
        open("Send request")
        waitFor("Cannot reach the MED21 server.")
        Network.switch(activity, server, on = true)
        // The same form is sent again once the connection is back, without being filled in again.
        open("Send request")
        waitFor("Sent. Healix will reply here")
        // The request appears with its server reference and status once the server has accepted
        // it.
        waitFor("DPR-00001 · Received")
        onNodeWithText("Deletion of my information").assertExists()
        onNodeWithText("Reply due", substring = true).assertExists()
        // The refused send never reached the server.
        assertEquals(1, runBlocking { DataRequestRepository.fetchRequests() }.size)
    }
}
