/*
 * Each test signs the patient in through SignedInHarness on the server's real clock, then drives
 * SupportRepository the way the app does and reads the results back through the same repository.
 * The tests depend on the server's seed: sc-101 and sc-102 belong to this patient, sc-201 belongs
 * to another, and sc-101 holds one unread reply. Refusals are checked through the ApiException's
 * statusCode, so a call that throws any other exception fails the test.
 */
package app.api

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Messages with the care team and the unread badge count through SupportRepository against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SupportRepositoryTest : SignedInHarness() {

    /**
     * Each item in messages is cast to Message; an item of any other type throws
     * ClassCastException and fails the test.
     */
    private fun Thread.message(i: Int) = messages[i] as Message

    @Test
    fun aStartedConversationCanBeReadBackAndWrittenTo() = runBlocking {
        // The client cuts a long message to 2000 characters instead of refusing it.
        val started = SupportRepository.createConversation("documents", "x".repeat(2500), toOrganisation = true)
        // Sent with toOrganisation, the conversation names the organisation, leaves withName null
        // and holds only the opening message, marked mine.
        assertEquals("open", started.conversation.status)
        assertEquals("Githunguri Health Centre", started.conversation.organisationName)
        assertNull(started.conversation.withName)
        assertEquals(1, started.messages.size)
        assertTrue(started.message(0).mine)
        assertEquals(2000, started.message(0).body.length)

        val id = started.conversation.id
        SupportRepository.postMessage(id, "I sent the wrong file, here is the right one.")
        val thread = SupportRepository.fetchThread(id)
        // The thread read back keeps the same first message, so the new post lands at index 1,
        // with the patient's full name as sender.
        assertEquals(started.message(0).id, thread.message(0).id)
        assertEquals("I sent the wrong file, here is the right one.", thread.message(1).body)
        assertEquals("Amina Wanjiru", thread.message(1).sender)

        // The newest conversation is listed first, with its last message; the other patient's is not listed.
        val list = SupportRepository.fetchConversations()
        assertEquals(listOf(id, "sc-101", "sc-102"), list.map { it.id })
        assertEquals("I sent the wrong file, here is the right one.", list[0].lastMessage)
    }

    @Test
    fun theCareTeamsReplyIsUnreadUntilTheThreadIsOpened() = runBlocking {
        // The seed starts with exactly one unread conversation, sc-101, so the badge reads 1
        // before anything is done.
        assertEquals(1, SupportRepository.fetchUnreadCount())
        assertTrue(SupportRepository.fetchConversations().first { it.id == "sc-101" }.unread)
        // The patient's own new message does not count.
        SupportRepository.createConversation("general", "Is the clinic open on Saturday?")
        assertEquals(1, SupportRepository.fetchUnreadCount())

        // Fetching the thread marks it read: the count drops from 1 to 0 with no other call in
        // between.
        val thread = SupportRepository.fetchThread("sc-101")
        assertEquals("Grace Kamau", thread.conversation.withName)
        assertFalse(thread.message(1).mine)
        assertEquals(0, SupportRepository.fetchUnreadCount())
        assertFalse(SupportRepository.fetchConversations().first { it.id == "sc-101" }.unread)
    }

    @Test
    fun aClosedConversationTakesNoNewMessages() = runBlocking {
        val id = SupportRepository.createConversation("app_help", "The app will not show my readings.").conversation.id
        // The request SupportConversationCoroutine.closeConversation sends (that class is not in the build).
        ApiClient.post("/api/v1/support/conversations/$id/close/", null)
        assertEquals("closed", SupportRepository.fetchThread(id).conversation.status)
        try {
            SupportRepository.postMessage(id, "One more thing.")
            // fail throws an AssertionError, which the ApiException catch does not take, so
            // reaching this line ends the test.
            fail("a message was added to a closed conversation")
        } catch (e: ApiException) {
            assertEquals(400, e.statusCode)
        }
        // The refused message left nothing behind: the thread still holds only its opening
        // message.
        assertEquals(1, SupportRepository.fetchThread(id).messages.size)
    }

    @Test
    fun anotherPatientsConversationIsNotFound() = runBlocking {
        // Reading and writing are both tried on sc-201, and each must throw ApiException with 404.
        for (call in listOf<suspend () -> Unit>(
            { SupportRepository.fetchThread("sc-201") },
            { SupportRepository.postMessage("sc-201", "Hello") },
        )) {
            try {
                call()
                fail("another patient's conversation was reached")
            } catch (e: ApiException) {
                assertEquals(404, e.statusCode)
            }
        }
    }
}
