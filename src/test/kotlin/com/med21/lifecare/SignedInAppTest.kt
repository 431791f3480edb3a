/*
 * Checks the app once a seeded patient is signed in with unlock already set up: the home screen's
 * content from the server's seed, each tab's screen, and a launcher shortcut's route. signedIn
 * restarts the activity with a stored session and marks onboarding done for that account, so the
 * app goes straight to its main screens. It also clears any shortcut route left in the shared
 * ShortcutHelper state. Each test composes the activity's content itself and waits for ReadyState
 * before looking at the screen.
 */
package com.med21.lifecare

import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.v2.runComposeUiTest
import app.api.ShortcutHelper
import app.ui4.ReadyState
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The signed-in app: its tabs, a route above them and back, and a launcher shortcut's route. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SignedInAppTest : AppHarness() {

    private fun signedIn(): MainActivity {
        val activity = restartSignedIn("amina.patient", "Amina-2024!", unlockSetUp = true)
        // The onboarded flag is kept per username, so its key must name the same account that was
        // signed in just above.
        activity.viewModel.appPrefs.prefs.edit().putBoolean("onboarded:amina.patient", true).apply()
        // No shortcut route left from an earlier start.
        ShortcutHelper.pendingRoute.value = null
        return activity
    }

    @Test
    fun homeShowsTodayFromThePatientsRecordAndEachTabOpensItsScreen() = runComposeUiTest {
        val activity = signedIn()
        setContent { ComposeHost.content(activity)() }
        idle { activity.viewModel.screenState.value is ReadyState }
        // The seed's items: no reading today, the overdue review first among the follow-ups, the
        // referral the hospital has received.
        waitUntil(timeoutMillis = 15_000) { onAllNodesWithText("Bp review · 1 Dec 2026").fetchSemanticsNodes().size == 2 }
        onNodeWithText("Amina").assertExists()
        onNodeWithText("You haven't added a reading today.").assertExists()
        onNodeWithText("Referral: Kiambu Level 5 Hospital · Received").assertExists()
        // Each tab's screen, by a text of its own.
        for ((tab, text) in listOf(
            "Readings" to "My readings",
            "Care" to "My care",
            "Me" to "Sign out",
        )) {
            // Clicking a tab replaces the screen, so each text is looked for only after its own
            // click.
            onNodeWithText(tab).performClick()
            onNodeWithText(text).assertExists()
        }
        // The Me tab is opened again and checked by a second text of its own.
        onNodeWithText("Me").performClick()
        onNodeWithText("My details").assertExists()
        onNodeWithText("Home").performClick()
        // Home brings back the first tab's screen.
        onNodeWithText("Today for you").assertExists()
    }

    @Test
    fun aShortcutsRouteOpensOnceThePatientIsInAndBackReturnsToTheTabs() = runComposeUiTest {
        val activity = signedIn()
        // The route is set before content is composed. The app must keep it until the patient is
        // ready and then open it.
        ShortcutHelper.pendingRoute.value = "add"
        setContent { ComposeHost.content(activity)() }
        idle { activity.viewModel.screenState.value is ReadyState }
        // This lets the route's navigation settle after the state becomes ready.
        waitForIdle()
        onNodeWithText("Save reading").assertExists()
        // Back from the route returns to the tabs rather than leaving the app.
        onNodeWithContentDescription("Back").performClick()
        waitForIdle()
        onNodeWithText("Today for you").assertExists()
    }
}
