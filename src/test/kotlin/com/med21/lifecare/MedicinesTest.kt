/*
 * Exercises medicines, reminders, alerts, crash reports, prescriptions and weekly adherence
 * answers through their screens, mostly starting from a signed-in Home. home() sets up the account
 * before composing and waits for Home's "Coming up" section. tap scrolls a node into view before
 * clicking it. Results are checked on screen and in what was stored: secure storage, the alarm
 * list, the crash file, or the server's data read back through the API clients.
 */
package com.med21.lifecare

import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.v2.runComposeUiTest
import app.api.ShortcutHelper
import app.api.parseMedications
import app.api.ApiClient
import app.api.PrescriptionRepository
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import app.api.buildCrashReport
import app.ui4.ReadyState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Medicines, reminders and alerts, each through its screen from Home. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class MedicinesTest : AppHarness() {

    private fun ComposeUiTest.home(): MainActivity {
        val activity = restartSignedIn("amina.patient", "Amina-2024!", unlockSetUp = true)
        activity.viewModel.appPrefs.prefs.edit().putBoolean("onboarded:amina.patient", true).apply()
        ShortcutHelper.pendingRoute.value = null
        setContent { ComposeHost.content(activity)() }
        idle { activity.viewModel.screenState.value is ReadyState }
        waitUntil(timeoutMillis = 15_000) { onAllNodesWithText("Coming up").fetchSemanticsNodes().isNotEmpty() }
        return activity
    }

    private fun ComposeUiTest.tap(text: String) = onNodeWithText(text).performScrollTo().performClick()

    @Test
    fun aMedicineIsKeptOnThePhoneWithItsReminderTimes() = runComposeUiTest {
        val activity = home()
        // The first "Add a medicine" is Home's way into the medicines screen. Once the empty list
        // shows, the same label opens the add form.
        tap("Add a medicine")
        waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("No medicines added").fetchSemanticsNodes().isNotEmpty() }
        tap("Add a medicine")
        onNodeWithText("Medicine name").performTextReplacement("Amlodipine")
        // Confirming the time dialog unchanged with OK gives 08:00, as the check below shows.
        onNodeWithText("Add time", substring = true).performClick()
        onNodeWithText("OK").performClick()
        onNodeWithText("Save").performClick()
        waitForIdle()
        onNodeWithText("08:00").assertExists()
        val store = activity.viewModel.appPrefs
        // single() requires exactly one stored medicine. Times are minutes after midnight, so
        // 08:00 is 8 × 60 = 480.
        val saved = store.getSecureString("medicines")!!.parseMedications().single()
        assertEquals("Amlodipine" to listOf(480), saved.name to saved.times)
        // Its reminder is set (the first medicine's first time).
        assertTrue("4000" in store.getAlarms())
    }

    @Test
    fun theDailyCheckInReminderIsSwitchedOnOnceNotificationsAreAllowed() = runComposeUiTest {
        val activity = home()
        tap("Set reminder")
        waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Daily check-in").fetchSemanticsNodes().isNotEmpty() }
        // Not allowed: the switch stays off.
        tap("Daily check-in")
        waitForIdle()
        assertFalse(activity.viewModel.appPrefs.isReminderOn())
        // With POST_NOTIFICATIONS granted, the same tap switches the reminder on and sets its
        // alarm.
        shadowOf(activity.application).grantPermissions("android.permission.POST_NOTIFICATIONS")
        tap("Daily check-in")
        waitForIdle()
        onNodeWithText("08:00").assertExists()
        assertTrue(activity.viewModel.appPrefs.isReminderOn() && "2101" in activity.viewModel.appPrefs.getAlarms())
        // The true default in getBoolean means this passes only if the tap actually wrote false.
        tap("The day before a follow-up")
        waitForIdle()
        assertFalse(activity.viewModel.appPrefs.prefs.getBoolean("appointment_reminders", true))
    }

    @Test
    fun theBellCountsTheUnreadAlertsAndAnOpenedAlertIsRead() = runComposeUiTest {
        home()
        // Amina has three unread alerts on the server.
        idle { onAllNodesWithText("3").fetchSemanticsNodes().isNotEmpty() }
        // The bell's content description opens the alerts list.
        onNodeWithContentDescription("Alerts").performClick()
        waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Mark all read").fetchSemanticsNodes().isNotEmpty() }
        // A reading's alert opens the Readings tab, and the bell counts one fewer.
        tap("Your last blood pressure reading was high")
        waitForIdle()
        onNodeWithText("My readings").assertExists()
        // "Home" matches more than one node, and onLast takes the last match to return to Home.
        onAllNodesWithText("Home").onLast().performClick()
        idle { onAllNodesWithText("2").fetchSemanticsNodes().isNotEmpty() }
        onNodeWithContentDescription("Alerts").performClick()
        waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Mark all read").fetchSemanticsNodes().isNotEmpty() }
        tap("Mark all read")
        // Once every alert is read, the "Mark all read" action is gone.
        idle { onAllNodesWithText("Mark all read").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun afterACrashTheNextStartOffersToSendTheReport() = runComposeUiTest {
        // The crash file is written before composing, so the first screen offers to send the
        // report.
        val activity = restartSignedIn("amina.patient", "Amina-2024!", unlockSetUp = true)
        val report = java.io.File(activity.filesDir, "last_crash.txt")
        report.writeText(IllegalStateException("boom").buildCrashReport())
        setContent { ComposeHost.content(activity)() }
        waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Vitalis closed unexpectedly").fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("Anything Vitalis should know (optional)").performTextReplacement("I was adding a reading")
        onNodeWithText("Send").performClick()
        // Sending deletes the file, and then the dialog closes.
        idle { !report.exists() }
        waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Vitalis closed unexpectedly").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun thePrescriptionsAreShownAndTheCareTeamIsToldAboutThem() = runComposeUiTest {
        home()
        tap("Add a medicine")
        val thanks = "Thanks for telling us. It helps MED21 improve."
        waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Amlodipine 5 mg").fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("Hydrochlorothiazide 12.5 mg").assertExists()
        onAllNodesWithText("I collected it today")[0].performScrollTo().performClick()
        idle { onAllNodesWithText(thanks).fetchSemanticsNodes().isNotEmpty() }
        // Fetches the prescriptions again from the server. The collected one's next refill must be
        // 30 days after today in the Africa/Nairobi zone.
        val collected = runBlocking { PrescriptionRepository.fetchPrescriptions("p-5001") }.first { it.id == "rx-6001" }
        assertEquals(LocalDate.now(ZoneId.of("Africa/Nairobi")).plusDays(30).toString(), collected.nextRefillDue)
    }

    @Test
    fun aStockOutAndTheWeeksAnswerAreSent() = runComposeUiTest {
        home()
        tap("Add a medicine")
        waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Not in stock").fetchSemanticsNodes().isNotEmpty() }
        // The first prescription's "Not in stock" opens a form that needs the place where it was
        // missing.
        onAllNodesWithText("Not in stock")[0].performScrollTo().performClick()
        onNodeWithText("Facility or pharmacy").performTextReplacement("Githunguri chemist")
        onNodeWithText("Send").performScrollTo().performClick()
        idle { onAllNodesWithText("Thanks for telling us. It helps MED21 improve.").fetchSemanticsNodes().isNotEmpty() }
        tap("Missed a few")
        tap("Forgot")
        tap("Send")
        // This week's answer, kept under its Monday.
        val monday = LocalDate.now().with(java.time.DayOfWeek.MONDAY).toString()
        // thisWeek reads every adherence record and returns the one for that Monday, or null if
        // there is none yet. idle keeps calling it until the sent answer arrives.
        fun thisWeek() = (runBlocking { ApiClient.request("GET", "/api/v1/adherence/") } as org.json.JSONArray)
            .let { list -> (0 until list.length()).map(list::getJSONObject).firstOrNull { it.getString("week") == monday } }
        idle { thisWeek()?.getString("answer") == "missed_some" }
        // "Missed a few" is stored as missed_some, and "Forgot" is stored as the first reason,
        // "forgot".
        assertEquals("forgot", thisWeek()!!.getJSONArray("reasons").getString(0))
    }
}
