/*
 * Drives the messages area: the assistant's answers, votes and actions, saved chats, handing a
 * question on to the care team, and care-team threads with their unread marks and closing.
 * assistant() opens the assistant the way its launcher shortcut does, so each test starts where
 * that shortcut leads. show waits until a text appears. tap matches a text or a content
 * description and clicks the first match.
 */
package com.med21.lifecare

import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.v2.runComposeUiTest
import app.api.ApiClient
import app.api.SupportRepository
import app.ui4.ReadyState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Messages (route chat?tab=): the assistant and the care team, opened as the app opens them. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class MessagesTest : AppHarness() {

    /** Amina is in and the "Ask" launcher shortcut has opened the assistant. */
    private fun ComposeUiTest.assistant() {
        val activity = restartSignedIn("amina.patient", "Amina-2024!", unlockSetUp = true)
        activity.viewModel.appPrefs.prefs.edit().putBoolean("onboarded:amina.patient", true).apply()
        // Building a second activity from the shortcut sets the pending route, and the first
        // activity's composed content follows it there. A suggestion showing confirms the
        // assistant opened.
        val shortcut = activity.getSystemService(android.content.pm.ShortcutManager::class.java)!!.dynamicShortcuts
            .first { it.id == "assistant" }
        org.robolectric.Robolectric.buildActivity(MainActivity::class.java, shortcut.intent).setup()
        setContent { ComposeHost.content(activity)() }
        idle { activity.viewModel.screenState.value is ReadyState }
        show("What is a normal blood pressure?")
    }

    private fun ComposeUiTest.show(text: String) =
        idle { onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * performScrollTo fails on a node with no scrollable parent, so runCatching ignores that
     * failure and the click still happens.
     */
    private fun ComposeUiTest.tap(text: String) = onAllNodes(hasText(text) or hasContentDescription(text)).onFirst().apply { runCatching { performScrollTo() } }.performClick()

    @Test
    fun theAssistantAnswersWithSuggestionsAndActionsTakesAVoteAndAnActionOpensItsRoute() = runComposeUiTest {
        assistant()
        onNodeWithText("MED21 AI gives general health information, not a diagnosis. In an emergency call 999 or 112.").assertExists()
        // An empty message is not sent.
        tap("Send")
        waitForIdle()
        // The "Helpful" vote appears only with an answer, so its absence shows that nothing was
        // sent.
        onNodeWithContentDescription("Helpful").assertDoesNotExist()
        tap("What is a normal blood pressure?")
        // The answer brings follow-up suggestions with it.
        show("What if my reading is high?")
        onNodeWithText("How do I measure my blood pressure?").assertExists()
        tap("Helpful")
        show("Thank you for your feedback.")
        // The answer's action opens the add-reading form, which is recognised by its "Save
        // reading" button.
        tap("Add a reading")
        show("Save reading")
    }

    @Test
    fun aSavedChatOpensWithItsMessagesAndIsDeleted() = runComposeUiTest {
        assistant()
        tap("Recent chats")
        show("2026-12-12 · 2 questions")
        onNodeWithText("2026-12-14 · 1 question").assertExists()
        tap("2026-12-12 · 2 questions")
        show("What if I miss a dose of my medicine?")
        tap("Delete chat")
        // Confirming the delete returns to the assistant's start, where another suggestion shows.
        // The list then keeps only the other chat.
        tap("Delete")
        show("I feel stressed")
        tap("Recent chats")
        show("2026-12-14 · 1 question")
        onNodeWithText("2026-12-12 · 2 questions").assertDoesNotExist()
    }

    @Test
    fun theAssistantHandsAQuestionOnToTheCareTeam() = runComposeUiTest {
        assistant()
        // hasSetTextAction finds the one text field without knowing its label.
        onNode(hasSetTextAction()).performTextReplacement("I want to talk to a person")
        tap("Send")
        show("Message my care team")
        // The offered button opens a new-message form with the question already filled in.
        tap("Message my care team")
        show("Who do you want to write to?")
        onNodeWithText("I want to talk to a person").assertExists()
        tap("Send")
        show("Mark resolved")
        // The server's first conversation must carry the question as its last message.
        val started = runBlocking { SupportRepository.fetchConversations() }.first()
        assertEquals("I want to talk to a person", started.lastMessage)
    }

    @Test
    fun theCareTeamsConversationsShowUnreadAndAThreadTakesAReplyUntilItIsResolved() = runComposeUiTest {
        assistant()
        tap("Care team")
        show("My care & readings")
        // The care team's reply not seen yet marks its conversation.
        onNodeWithText("New").assertExists()
        tap("With Grace Kamau")
        show("Grace Kamau")
        // An empty message is refused by the server, and its reason shows.
        tap("Send")
        show("body: This field is required.")
        onNode(hasSetTextAction()).performTextReplacement("I took it again: 138/88.")
        tap("Send")
        show("I took it again: 138/88.")
        tap("Mark resolved")
        show("This conversation is closed. Start a new one to write again.")
        // Once a conversation is resolved, its text field is removed.
        onNode(hasSetTextAction()).assertDoesNotExist()
        tap("All conversations")
        show("New message")
        // Opened, its reply counts as seen once the list has loaded again.
        idle { onAllNodes(hasText("New")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aClosedConversationTakesNoNewMessages() = runComposeUiTest {
        assistant()
        tap("Care team")
        show("Help with the app")
        tap("Help with the app")
        // This conversation is closed already in the server's data.
        show("This conversation is closed. Start a new one to write again.")
        onNode(hasSetTextAction()).assertDoesNotExist()
        // Nor does the server take one.
        val refused = runCatching { runBlocking { SupportRepository.postMessage("sc-102", "Hello?") } }
        // Posting straight to the closed conversation throws, and the exception's message contains
        // "closed". runCatching keeps the exception for the check.
        assertTrue(refused.exceptionOrNull()?.message.orEmpty().contains("closed"))
        // The client still points at the test server after the refusal.
        assertEquals(server.baseUrl, ApiClient.baseUrl)
    }
}
