package com.med21.lifecare

import android.content.Intent
import android.provider.CalendarContract
import androidx.activity.compose.ComposeHost
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.v2.runComposeUiTest
import app.api.ApiService
import app.api.AuthApiClient
import app.api.DocumentRepository
import app.api.ShortcutHelper
import app.api.SupportRepository
import app.ui4.ReadyState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import screens.NoteItem
import screens.VisitNotes
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The care plan's jobs through their screens: the Care tab, and the programme routes. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class CarePlanScreensTest : AppHarness() {

    /**
     * The confirmation each care-team request shows; tests wait for it before reading the message
     * back from the server.
     */
    private val sent = "Sent to your care team. They will reply in your messages."

    /** Amina, signed in, on the Care tab or on [route] as a shortcut would open it. */
    private fun ComposeUiTest.open(route: String? = null): MainActivity {
        val activity = restartSignedIn("amina.patient", "Amina-2024!", unlockSetUp = true)
        activity.viewModel.appPrefs.prefs.edit().putBoolean("onboarded:amina.patient", true).apply()
        // The route is set before the content is shown, so the app opens on it; with null, the
        // test moves to the Care tab by hand.
        ShortcutHelper.pendingRoute.value = route
        setContent { ComposeHost.content(activity)() }
        idle { activity.viewModel.screenState.value is ReadyState }
        if (route == null) {
            // Care is clicked only once it exists, and Upcoming confirms that the Care tab is
            // showing.
            waitUntil(timeoutMillis = 15_000) { onAllNodesWithText("Care").fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText("Care").performClick()
            waitUntil(timeoutMillis = 15_000) { onAllNodesWithText("Upcoming").fetchSemanticsNodes().isNotEmpty() }
        }
        return activity
    }

    // Scrolled to first where the screen scrolls, as a person would.
    private fun ComposeUiTest.tap(text: String) = onAllNodesWithText(text).onFirst().apply { runCatching { performScrollTo() } }.performClick()

    private fun ComposeUiTest.waitFor(text: String) =
        waitUntil(timeoutMillis = 15_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Takes the conversation with the greatest lastMessageAt, compared as text; a missing time
     * counts as the empty string, which sorts before any set time.
     */
    private fun lastCareTeamMessage() = runBlocking { SupportRepository.fetchConversations() }.maxBy { it.lastMessageAt.orEmpty() }.lastMessage

    @Test
    fun theNextFollowUpGoesToTheCalendarAndCantMakeItAsksTheCareTeamForAnotherDate() = runComposeUiTest {
        val activity = open()
        onNodeWithText("Was due 1 Dec 2026").assertExists()
        tap("Add to calendar")
        // nextStartedActivity returns the intent the tap started: an insert into the calendar
        // provider's events.
        val calendar = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, calendar.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, calendar.data)
        tap("Can't make it?")
        waitFor(sent)
        // The request names the follow-up's type in lower case and the same date the card shows.
        assertTrue(lastCareTeamMessage().contains("I can't make my bp review on 1 Dec 2026. Can we find another date?"))
    }

    @Test
    fun aReferralShowsItsHistoryDirectionsACallAndIWent() = runComposeUiTest {
        val activity = open()
        tap("Referrals")
        waitFor("Kiambu Level 5 Hospital")
        // The history oldest first, whatever order the server sends it in.
        val steps = onAllNodesWithText(" · ", substring = true).fetchSemanticsNodes()
            .mapNotNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text }
        // Only texts of the form "Word · d Mon yyyy", such as "Sent · 8 Dec 2026", are kept, then
        // the first three; Pending must come before Sent, and Sent before Received.
        assertEquals(listOf("Pending · 8 Dec 2026", "Sent · 8 Dec 2026", "Received · 10 Dec 2026"), steps.filter { it.matches(Regex("[A-Z][a-z]+ · \\d+ [A-Z][a-z]{2} \\d{4}")) }.take(3))
        tap("Directions")
        // The geo query carries the facility's name and address joined by commas and URL-encoded,
        // with a space as %20 and a comma as %2C.
        assertEquals("geo:0,0?q=Kiambu%20Level%205%20Hospital%2C%20Hospital%20Road%2C%20Kiambu%20Town%2C%20Kiambu", shadowOf(activity).nextStartedActivity.dataString)
        tap("Call")
        assertEquals("tel:+254709000300", shadowOf(activity).nextStartedActivity.dataString)
        tap("I went")
        waitFor(sent)
        assertTrue(lastCareTeamMessage().contains("I went to Kiambu Level 5 Hospital for my referral."))
    }

    @Test
    fun askingForACallBackWritesToTheCareTeam() = runComposeUiTest {
        open()
        tap("Ask for a call back")
        waitFor(sent)
        assertTrue(lastCareTeamMessage().contains("Please call me back about my care plan."))
    }

    @Test
    fun aCheckInIsSentOnlyOnceTheRequiredQuestionIsAnsweredAndThenListed() = runComposeUiTest {
        open("programme/mental_health")
        waitFor("Start")
        tap("Start")
        // "Would you like someone to contact you?" is optional; the mood is required.
        tap("No")
        // With only the optional answer given, Send stays disabled; the required mood enables it.
        onNodeWithText("Send").assertIsNotEnabled()
        tap("Low")
        onNodeWithText("Send").assertIsEnabled().performClick()
        waitFor("Your answers were sent to your care team.")
        onNodeWithText("You asked to be contacted", substring = true).assertDoesNotExist()
        tap("Done")
        // The list on screen must reach three check-ins, including the new one, and the server's
        // list must match that count.
        waitUntil(timeoutMillis = 15_000) { onAllNodesWithText("How are you today? ·", substring = true).fetchSemanticsNodes().size == 3 }
        val mine = runBlocking { ApiService.instance.listCheckins("mental_health") }
        assertEquals(3, mine.size)
    }

    @Test
    fun aCheckUpsNoteIsKeptWithItsDates() = runComposeUiTest {
        open("programme/hypertension")
        waitFor("My check-ups")
        waitFor("Next: 1 Jun 2027")
        tap("Kidney check")
        onNodeWithText("Note").performTextReplacement("Fasting, at the laboratory")
        tap("Save")
        waitForIdle()
        // Saving the note stores it as place and leaves lastDone at its seeded date.
        val kidney = runBlocking { ApiService.instance.listCheckups() }.first { it.item == "kidney_check" }
        assertEquals("Fasting, at the laboratory", kidney.place)
        assertEquals("2026-11-20", kidney.lastDone.toString())
    }

    @Test
    fun questionsForTheNextVisitAreKeptOnThePhoneTickedAndRemoved() = runComposeUiTest {
        val activity = open("questions")
        waitFor("Add a question")
        // With the field empty, the add button is disabled.
        onNodeWithContentDescription("Add question").assertIsNotEnabled()
        // The surrounding spaces are trimmed before storage, as the saved item shows.
        onNodeWithText("Add a question").performTextReplacement("  Can I take amlodipine in the evening? ")
        onNodeWithContentDescription("Add question").performClick()
        onNodeWithText("Add a question").performTextReplacement("Ask about the eye check")
        onNodeWithContentDescription("Add question").performClick()
        tap("Can I take amlodipine in the evening?")
        // Remove at index 1 belongs to the second question, so only the first, ticked question
        // remains, stored with true.
        onAllNodesWithContentDescription("Remove")[1].performClick()
        waitForIdle()
        assertEquals(listOf(NoteItem("Can I take amlodipine in the evening?", true)), VisitNotes.load(activity.viewModel.appPrefs))
    }

    @Test
    fun theHealthQuestionsAreSavedOnceSomethingIsAnswered() = runComposeUiTest {
        open("programmes")
        waitFor("Answer")
        tap("Answer")
        waitFor("Do you smoke?")
        // Save my answers stays disabled until at least one answer is given.
        onNodeWithText("Save my answers").assertIsNotEnabled()
        tap("No")
        tap("High blood pressure")
        tap("Stroke")
        onNodeWithText("Save my answers").assertIsEnabled().performClick()
        waitFor("Thank you. Your care team has your answers.")
        assertTrue(runBlocking { DocumentRepository.hasQuestionnaireResponses("p-5001") })
    }

    @Test
    fun aPeriodDayIsLoggedOnThePhone() = runComposeUiTest {
        // Women's health is chosen from the server's catalogue, then opened from her programmes.
        val activity = open("programmes")
        waitFor("Answer")
        tap("Women's health")
        tap("Save my programmes")
        // The programme name then shows twice, in the catalogue and among the chosen programmes,
        // and the next tap opens it.
        waitUntil(timeoutMillis = 15_000) { onAllNodesWithText("Women's health").fetchSemanticsNodes().size == 2 }
        tap("Women's health")
        waitFor("No days logged yet")
        tap("Log day")
        onAllNodesWithText("Save").onLast().performClick()
        // Today is taken in UTC and matched on screen in d MMM yyyy form.
        val today = java.time.LocalDate.now(java.time.ZoneOffset.UTC)
        waitFor(today.format(java.time.format.DateTimeFormatter.ofPattern("d MMM yyyy")))
        // The same day logged again stays logged.
        tap("Log day")
        onAllNodesWithText("Save").onLast().performClick()
        waitForIdle()
        // readDateMap is keyed by date, so a day logged twice still yields a single key.
        assertTrue(today in activity.viewModel.wellness.readDateMap(activity.viewModel.wellness.loadData(), "cycle").keys)
    }

    @Test
    fun theBreathingMinuteStartsAndStops() = runComposeUiTest {
        open("programme/mental_health")
        waitFor("Start 1 min")
        // The minute runs on the test's clock, so it is held still to see the breathing.
        mainClock.autoAdvance = false
        tap("Start 1 min")
        // One second after Start the breathe-in text shows, four seconds later breathe-out, and
        // one second after Stop the instructions return.
        mainClock.advanceTimeBy(1_000)
        onNodeWithText("Breathe in slowly…").assertExists()
        mainClock.advanceTimeBy(4_000)
        onNodeWithText("Breathe out…").assertExists()
        tap("Stop")
        mainClock.advanceTimeBy(1_000)
        onNodeWithText("Slowly breathe in for 4 counts, out for 6").assertExists()
    }

    @Test
    fun choosingAProgrammeSavesItAndOpensIt() = runComposeUiTest {
        open("programmes")
        // The health questions' card shows once the patient is in: a choice before that would be reset.
        waitFor("Answer")
        onNodeWithText("Save my programmes").assertIsNotEnabled()
        tap("Diabetes prevention")
        tap("Save my programmes")
        // Waiting for the second node confirms the save before the server is asked.
        waitUntil(timeoutMillis = 15_000) { onAllNodesWithText("Diabetes prevention").fetchSemanticsNodes().size == 2 }
        // The new programme is added after hypertension, which was already chosen.
        assertEquals(listOf("hypertension", "diabetes_prevention"), runBlocking { AuthApiClient.fetchPatient("p-5001") }.programmes)
        tap("Diabetes prevention")
        waitFor("Risk factors, habits and check-ups")
    }
}
