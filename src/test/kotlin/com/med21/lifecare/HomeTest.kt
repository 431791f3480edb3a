/*
 * Checks Home's rules through the composed app. A reading still queued on the phone counts for
 * today. The first Today item's Open leads to the care plan. A ticked habit is stored under
 * today's date. The coach's "Not now" rests a suggestion for seven days. home() signs in, marks
 * onboarding done, clears any shortcut route and runs prepare before composing, so whatever a test
 * saves on the phone is there when Home first loads.
 */
package com.med21.lifecare

import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.v2.runComposeUiTest
import androidx.compose.ui.test.ComposeUiTest
import app.api.OutboxSync
import app.api.PendingReading
import app.api.ShortcutHelper
import app.ui4.ReadyState
import java.time.LocalDate
import java.time.OffsetDateTime
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Home's rules: what counts as today's reading, where a Today item leads, today's habits, the coach's rest and its screen. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class HomeTest : AppHarness() {

    private fun ComposeUiTest.home(prepare: (MainActivity) -> Unit = {}): MainActivity {
        val activity = restartSignedIn("amina.patient", "Amina-2024!", unlockSetUp = true)
        activity.viewModel.appPrefs.prefs.edit().putBoolean("onboarded:amina.patient", true).apply()
        ShortcutHelper.pendingRoute.value = null
        // prepare runs before setContent, so what it saves is read by Home's first load.
        prepare(activity)
        setContent { ComposeHost.content(activity)() }
        idle { activity.viewModel.screenState.value is ReadyState }
        waitUntil(timeoutMillis = 15_000) { onAllNodesWithText("Coming up").fetchSemanticsNodes().isNotEmpty() }
        return activity
    }

    @Test
    fun aReadingWaitingOnThePhoneFromTodayCountsAsTodaysReading() = runComposeUiTest {
        // The reading is timestamped now, so it falls on today. Its "Rejected" status keeps it in
        // the local outbox. Home must still count it, which keeps the no-reading prompt hidden.
        home { activity ->
            // The server turned it down, so it stays on the phone.
            OutboxSync(activity.viewModel.appPrefs).saveOutbox(arrayListOf(PendingReading(
                "r-local", "p-5001", 131, 85, null, "sitting", "left", OffsetDateTime.now().toString(), "", "Rejected",
            )))
        }
        waitUntil(timeoutMillis = 15_000) { onAllNodesWithText("Rejected").fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("These readings will be sent automatically when you are online.").assertExists()
        onNodeWithText("You haven't added a reading today.").assertDoesNotExist()
    }

    @Test
    fun aTodayItemOpensTheCarePlan() = runComposeUiTest {
        home()
        waitUntil(timeoutMillis = 15_000) { onAllNodesWithText("Open").fetchSemanticsNodes().isNotEmpty() }
        // The first "Open" on Home belongs to a Today item, and tapping it should land on the care
        // plan titled "My care".
        onAllNodesWithText("Open")[0].performClick()
        onNodeWithText("My care").assertExists()
    }

    @Test
    fun aTickedHabitIsKeptForToday() = runComposeUiTest {
        val activity = home()
        onNodeWithText("Water").performScrollTo().performClick()
        // waitForIdle lets the tap's save finish before storage is read.
        waitForIdle()
        val wellness = activity.viewModel.wellness
        // readDateMap turns the stored "habits" entry into a map from date to ticked habit keys.
        // Today's set must hold exactly "water".
        assertEquals(setOf("water"), wellness.readDateMap(wellness.loadData(), "habits")[LocalDate.now()])
    }

    @Test
    fun notNowRestsTheCoachsSuggestionForAWeek() = runComposeUiTest {
        val activity = home()
        val habit = "Tick one small healthy habit today, such as drinking water or a short walk. Small steps count."
        waitUntil(timeoutMillis = 15_000) { onAllNodesWithText(habit).fetchSemanticsNodes().isNotEmpty() }
        // The habit suggestion ranks below a reading one, so its "Not now" is the last.
        onAllNodesWithText("Not now").onLast().performScrollTo().performClick()
        waitForIdle()
        onNodeWithText(habit).assertDoesNotExist()
        // The coach state is JSON in secure storage. The habit suggestion's entry is
        // "habits_start", and it carries rest_until.
        val coach = JSONObject(activity.viewModel.appPrefs.getSecureString("coach")!!)
        // rest_until is today plus seven days, in the ISO form LocalDate.toString gives.
        assertEquals(LocalDate.now().plusDays(7).toString(), coach.getJSONObject("habits_start").getString("rest_until"))
    }

    @Test
    fun theCoachSaysWhatToFocusOnThisWeek() = runComposeUiTest {
        home()
        // The question opens the coach screen, and its answer repeats the habit suggestion Home
        // shows.
        onNodeWithText("What should I focus on this week?").performScrollTo().performClick()
        waitUntil(timeoutMillis = 5_000) {
            onAllNodesWithText("Based on what you've done recently, here is what I'd suggest:").fetchSemanticsNodes().isNotEmpty()
        }
        onNodeWithText("Tick one small healthy habit today, such as drinking water or a short walk. Small steps count.").assertExists()
    }
}
