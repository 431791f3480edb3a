/*
 * Drives onboarding through Compose UI under Robolectric for a patient who is signed in with
 * unlock set up but not yet marked onboarded. Each test starts from startSignedIn, mounts the
 * activity's content through ComposeHost, then clicks through the steps by their visible text,
 * waiting between steps on conditions passed to idle. Server calls finish asynchronously, so the
 * tests do not assert right after a click. clinicalCare reads the consent status back over
 * ApiClient, so the first test checks the decision the server recorded and not only the switch.
 * The second test covers the reminder step, where scheduling depends on the notification
 * permission that Robolectric's shadow application grants partway through.
 */
package com.med21.lifecare

import android.Manifest
import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.v2.runComposeUiTest
import app.api.ApiClient
import app.api.AuthApiClient
import app.ui4.OnboardingState
import app.ui4.ReadyState
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A patient who is not onboarded yet goes through the onboarding steps from the app's start. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class OnboardingTest : AppHarness() {

    /** The clinical care entry of the server's consent status for Amina. */
    private fun clinicalCare(): org.json.JSONObject? {
        // Uses the access token ApiClient already holds, so it needs a prior sign-in, and it
        // always asks about patient p-5001.
        val (status, body) = ApiClient.send("GET", "/api/v1/consents/status/?patient=p-5001", null, ApiClient.accessToken)
        // A failed request gives null, which the callers' == true check treats as not yet
        // recorded.
        if (status != 200) return null
        val list = JSONArray(body)
        // first throws NoSuchElementException when no entry has purpose clinical_care, unlike the
        // null returned for a non-200 reply.
        return (0 until list.length()).map { list.getJSONObject(it) }.first { it.getString("purpose") == "clinical_care" }
    }

    /** Amina signed in once with unlock set up but not onboarded; the app starts again. */
    private fun startSignedIn() = restartSignedIn("amina.patient", "Amina-2024!", unlockSetUp = true)

    /**
     * Returns a boolean without asserting, so it can serve as an idle condition; hasText matches
     * the whole text here because substring is left at its default of false.
     */
    private fun ComposeUiTest.shows(text: String) = onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aNewPatientReviewsDetailsGivesConsentAndFinishes() {
        val activity = startSignedIn()
        runComposeUiTest {
            setContent { ComposeHost.content(activity)() }
            // The patient's name marks the first screen as shown before the state check.
            idle { shows("Amina Wanjiru") }
            assertTrue(activity.viewModel.screenState.value is OnboardingState)
            onNodeWithText("Step 1 of 4").assertExists()
            // Confirming the details moves on to the consent step, whose switches the next lines
            // count.
            onNodeWithText("These are my details").performScrollTo().performClick()

            // Marketing has no published consent text yet, so it cannot be given.
            idle { onAllNodes(isToggleable()).fetchSemanticsNodes().size == 6 }
            // Index 5 is the last of the six switches; the error text shows that the click was
            // refused and not recorded.
            onAllNodes(isToggleable())[5].performScrollTo().performClick()
            idle { shows("Could not update your consent right now.") }
            // Clinical care is the first purpose.
            onAllNodes(isToggleable())[0].performScrollTo().performClick()
            // Waits on the server and not on the UI: the decision counts only once the consent
            // status reports is_currently_valid.
            idle { clinicalCare()?.getBoolean("is_currently_valid") == true }
            // The switch follows the recorded decision.
            idle { onAllNodes(isToggleable()).fetchSemanticsNodes()[0].config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On }
            onNodeWithText("Continue").performScrollTo().performClick()

            // The reminder step follows consent; skipping it leads straight to the finish screen.
            idle { shows("Skip for now") }
            onNodeWithText("Skip for now").performScrollTo().performClick()
            idle { shows("You're all set") }
            onNodeWithText("Go to my home").performScrollTo().performClick()
            // Only "Go to my home" moves the view model from OnboardingState to ReadyState.
            idle { activity.viewModel.screenState.value is ReadyState }
        }
        // The onboarded flag is keyed by login name, so each account on the phone has its own.
        assertTrue(activity.viewModel.appPrefs.prefs.getBoolean("onboarded:amina.patient", false))
        // The !! makes a failed status request fail the test here, instead of giving null.
        assertTrue(clinicalCare()!!.getString("status") == "granted")
    }

    @Test
    fun theDailyReminderIsScheduledOnlyOnceNotificationsAreAllowed() {
        val activity = startSignedIn()
        runComposeUiTest {
            setContent { ComposeHost.content(activity)() }
            idle { shows("Amina Wanjiru") }
            onNodeWithText("These are my details").performScrollTo().performClick()
            // Continue is reached without touching any consent switch, so the consent step does
            // not block progress.
            idle { shows("Continue") }
            onNodeWithText("Continue").performScrollTo().performClick()
            idle { shows("Daily check-in") }
            // The phone has not allowed notifications: the reminder stays off and the user is told why.
            onNode(isToggleable()).performClick()
            idle { shows("Notifications are turned off for MED21 in your phone settings, so reminders cannot be shown.") }
            onNodeWithText("Skip for now").assertExists()
            // While notifications are denied, the reminder's alarm key "2101" is absent from the
            // stored alarms.
            assertFalse("2101" in activity.viewModel.appPrefs.getAlarms())
            // Robolectric's shadow grants POST_NOTIFICATIONS to the application, so the same
            // switch can now succeed.
            shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            onNode(isToggleable()).performClick()
            // The time shown next to the switch is the sign that the reminder went on.
            idle { shows("08:00") }
            assertTrue("2101" in activity.viewModel.appPrefs.getAlarms())
            assertTrue(activity.viewModel.appPrefs.isReminderOn())
            onNodeWithText("Continue").performScrollTo().performClick()
            idle { shows("You're all set") }
            // The reminder step ended with Continue and not with a skip, so the finish screen
            // lists nothing as skipped.
            onNodeWithText("Skipped").assertDoesNotExist()
        }
    }
}
