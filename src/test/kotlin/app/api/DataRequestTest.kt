/*
 * Drives DataRequestRepository.submitRequest and fetchRequests against a running server.
 * SignedInHarness is given a fixed timestamp, and the expected receipt date is that timestamp's
 * day. One test checks that submitted requests come back newest first with their labels and dates.
 * The other checks that refused submissions leave the list empty, including one posted straight
 * through ApiClient.
 */
package app.api

import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Data-protection requests through DataRequestRepository against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class DataRequestTest : SignedInHarness("2026-12-16T09:00:00Z") {

    @Test
    fun aRequestIsListedWithItsReferenceAndDueDate() = runBlocking {
        DataRequestRepository.submitRequest("access", "Please send me a copy of my readings.")
        // Longer text is cut to 1000 characters before it is sent, so it is not refused.
        DataRequestRepository.submitRequest("deletion", "x".repeat(1500))
        val requests = DataRequestRepository.fetchRequests()
        // References are numbered in submission order and listed newest first. The access request
        // was submitted first, so it is DPR-00001 and sits at index 1.
        assertEquals(listOf("DPR-00002", "DPR-00001"), requests.map { it.reference })
        val access = requests[1]
        assertEquals("Access to my information", access.typeLabel)
        assertEquals("received", access.status)
        assertEquals("2026-12-16", access.receivedAt)
        // The due date is expected thirty days after the receipt date.
        assertEquals("2027-01-15", access.dueAt)
        assertNull(access.reply)
    }

    @Test
    fun anUnknownTypeOrTooLongDetailsAreRefused() = runBlocking {
        try {
            DataRequestRepository.submitRequest("forget_me", "")
            fail("an unknown request type was accepted")
        } catch (e: ApiException) {
            assertEquals(400, e.statusCode)
            // The error message names the field, then a colon, then the server's text for the bad
            // choice.
            assertEquals("request type: \"forget_me\" is not a valid choice.", e.message)
        }
        try {
            // Posting directly with ApiClient skips the repository's cut to 1000 characters, so
            // 1001 characters reach the server and test its own limit.
            ApiClient.post("/api/v1/governance/my-requests/",
                JSONObject().put("request_type", "access").put("details", "x".repeat(1001)))
            fail("details over 1000 characters were accepted")
        } catch (e: ApiException) {
            assertEquals(400, e.statusCode)
        }
        // Neither refused request may create a record.
        assertEquals(emptyList<DataRequest>(), DataRequestRepository.fetchRequests())
    }
}
