/*
 * Each test fixes the server's clock, signs in, opens Talk to a doctor from Home and waits for the
 * seeded video consultation before acting. Bookings pick a slot chip whose text is the clinic time
 * converted into the phone's zone, and outcomes are read back through ApiService or the started
 * intent. In this class waitFor matches part of a text, while tap clicks the node whose whole text
 * equals the one given.
 */
package com.med21.lifecare

import android.content.Intent
import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.v2.runComposeUiTest
import app.api.ApiService
import app.api.ShortcutHelper
import app.ui4.ReadyState
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Consultations from Home's "Talk to a doctor": booking one, the list and a consultation's details,
 * its messages, cancelling it, and emergency help. The server's clock stands on a Wednesday
 * morning before the seed's consultation with Dr. Mwangi, so its free times do not depend on today.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ConsultationsTest : AppHarness() {

    private fun ComposeUiTest.consultations(): MainActivity {
        // The clock is set before signing in, so every server call in the test sees that same
        // instant.
        server.clock = { Instant.parse("2026-12-16T05:00:00Z").epochSecond }
        val activity = restartSignedIn("amina.patient", "Amina-2024!", unlockSetUp = true)
        activity.viewModel.appPrefs.prefs.edit().putBoolean("onboarded:amina.patient", true).apply()
        // Clearing the shared pending route makes the app open on Home even if an earlier test
        // left a route set.
        ShortcutHelper.pendingRoute.value = null
        setContent { ComposeHost.content(activity)() }
        idle { activity.viewModel.screenState.value is ReadyState }
        waitFor("Talk to a doctor")
        onNodeWithText("Talk to a doctor").performScrollTo().performClick()
        waitFor("Dr. Peter Mwangi · Video call")
        return activity
    }

    private fun ComposeUiTest.waitFor(text: String) =
        waitUntil(timeoutMillis = 15_000) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun ComposeUiTest.tap(text: String) {
        waitFor(text)
        // onNodeWithText matches the whole text and needs exactly one such node, so a text that
        // waitFor found only inside a longer one fails here.
        onNodeWithText(text).apply { runCatching { performScrollTo() } }.performClick()
    }

    /** A free time of the seed's hours (clinic time) as the slot chips show it, in the phone's zone. */
    private fun chip(clinicTime: String) =
        ZonedDateTime.parse(clinicTime).withZoneSameInstant(ZoneId.systemDefault()).toLocalTime().toString()

    private fun ComposeUiTest.chooseMwangiAt(clinicTime: String) {
        tap("Book a consultation")
        tap("Phone call")
        tap("Dr. Peter Mwangi")
        // The chip text comes from chip, so the test holds whatever the phone's default zone is.
        tap(chip(clinicTime))
        waitFor("Book consultation")
    }

    @Test
    fun aBookedConsultationOpensWithItsReason() = runComposeUiTest {
        consultations()
        chooseMwangiAt("2026-12-16T09:20+03:00")
        onNodeWithText("With Dr. Peter Mwangi").assertExists()
        onNodeWithText("Notes (optional)").performTextReplacement("My readings are high")
        tap("Book consultation")
        waitFor("Your consultation is booked.")
        waitFor("Reason: My readings are high")
        onNodeWithText("Keep your phone nearby at this time: they will call you.").assertExists()
        val booked = runBlocking { ApiService.instance.listAppointments() }.single { it.reason == "My readings are high" }
        // 09:20 at +03:00 is 06:20 UTC, so the booking is stored at the chosen instant and as a
        // phone call.
        assertEquals(Instant.parse("2026-12-16T06:20:00Z"), booked.startsAt.toInstant())
        assertEquals("phone", booked.kind)
    }

    @Test
    fun aTimeTakenMeanwhileIsNotBookedAndTheTimesAreOfferedAgain() = runComposeUiTest {
        consultations()
        chooseMwangiAt("2026-12-16T09:40+03:00")
        // Someone else's booking takes the time while the summary is shown.
        runBlocking { ApiService.instance.bookAppointment("cl-301", ZonedDateTime.parse("2026-12-16T09:40+03:00"), "video", "") }
        tap("Book consultation")
        waitFor("This time is not free. Choose another time.")
        waitFor("Choose a time")
        // After the refusal the times are offered again: 10:00 is still there, 09:40 is gone, and
        // no booking was made.
        waitFor(chip("2026-12-16T10:00+03:00"))
        onNodeWithText(chip("2026-12-16T09:40+03:00")).assertDoesNotExist()
        onNodeWithText("Your consultation is booked.").assertDoesNotExist()
    }

    @Test
    fun anEarlierConsultationShowsItsDetailsAndMessages() = runComposeUiTest {
        consultations()
        tap("Grace Kamau · Phone call")
        waitFor("Reason: Questions about my new medicine")
        onNodeWithText("with Grace Kamau (Nurse)").assertExists()
        onNodeWithText("Phone call · Completed").assertExists()
        waitFor("Yes, as long as it is at the same time every day. We can talk tomorrow.")
        // A consultation that took place offers no cancelling.
        onNodeWithText("Can't make it?").assertDoesNotExist()
    }

    @Test
    fun aMessageWrittenInAConsultationIsSent() = runComposeUiTest {
        consultations()
        tap("Dr. Peter Mwangi · Video call")
        waitFor("Please have your last week of readings ready for the call.")
        onNodeWithText("Write a message\u2026").performTextReplacement("I will have them ready.")
        onNodeWithContentDescription("Send").performClick()
        // The text stands in the field too, so the server is asked until the message is there.
        val sent = { runBlocking { ApiService.instance.listAppointmentMessages("cn-801") }.last() }
        waitUntil(timeoutMillis = 15_000) { sent().body == "I will have them ready." }
        // The message was written on this phone, so mine must be true.
        assertTrue(sent().mine)
    }

    @Test
    fun cantMakeItCancelsTheConsultation() = runComposeUiTest {
        consultations()
        tap("Dr. Peter Mwangi · Video call")
        tap("Can't make it?")
        tap("Cancel")
        waitFor("Video call · Cancelled")
        // A cancelled consultation takes no more messages.
        onNodeWithText("Write a message\u2026").assertDoesNotExist()
        // The server's own record confirms the cancellation, not only the label on screen.
        assertEquals("cancelled", runBlocking { ApiService.instance.getAppointment("cn-801") }.status)
    }

    @Test
    fun emergencyHelpDialsTheNumberTapped() = runComposeUiTest {
        val activity = consultations()
        onNodeWithText("Go to the nearest health facility or call 999 or 112.").performScrollTo().assertExists()
        onNodeWithText("Call 112", substring = true).performScrollTo().performClick()
        val dial = shadowOf(activity).nextStartedActivity
        // Comparing action and data as one pair shows both in a single failure message.
        assertEquals(Intent.ACTION_DIAL to "tel:112", dial.action to dial.data.toString())
    }
}
