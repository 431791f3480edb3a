/*
 * Checks consent handling over the network by calling AuthApiClient.fetchConsentDocument,
 * recordConsent and fetchConsentStatuses in turn against a running server, reading the status back
 * after each change. The tests expect a consent to be recordable only when its purpose has a
 * published document. Withdrawal is expected only while a consent is in force, and only for
 * patient p-5001, whose record these tests may change.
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

/** Consent through AuthApiClient against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ConsentTest : SignedInHarness() {

    @Test
    fun aPurposeWithNoPublishedDocumentCannotBeConsentedTo() = runBlocking {
        // A null document means no version is published for the purpose, which is the precondition
        // the refusal below depends on.
        assertNull(AuthApiClient.fetchConsentDocument("marketing"))
        try {
            AuthApiClient.recordConsent("p-5001", "marketing", "granted")
            fail("a consent without a published document was recorded")
        } catch (e: ApiException) {
            // The refusal is checked by its user-facing message, so any change to the server's
            // wording breaks this assertion.
            assertEquals("This consent text is not available yet. Please try again later.", e.message)
        }
        // The failed call must leave nothing recorded. The purpose still has an entry in the
        // status map and reads as not valid; getValue throws if the key is missing.
        assertFalse(AuthApiClient.fetchConsentStatuses("p-5001").getValue("marketing").valid)
    }

    @Test
    fun aGrantedConsentIsInForceUntilItIsWithdrawn() = runBlocking {
        // The active version is the one shown and recorded against, not the replaced one.
        assertEquals("2.0", AuthApiClient.fetchConsentDocument("clinical_care")!!.version)
        // Starting from not valid proves that the valid flag below comes from this grant and not
        // from earlier data.
        assertFalse(AuthApiClient.fetchConsentStatuses("p-5001").getValue("clinical_care").valid)
        AuthApiClient.recordConsent("p-5001", "clinical_care", "granted")
        val granted = AuthApiClient.fetchConsentStatuses("p-5001").getValue("clinical_care")
        assertTrue(granted.valid)
        assertEquals("granted", granted.status)
        AuthApiClient.recordConsent("p-5001", "clinical_care", "withdrawn")
        val withdrawn = AuthApiClient.fetchConsentStatuses("p-5001").getValue("clinical_care")
        assertFalse(withdrawn.valid)
        assertEquals("withdrawn", withdrawn.status)
        // Nothing is in force any more, so there is nothing left to withdraw.
        try {
            // A second withdrawal is expected to fail with 400, so withdrawal applies only to a
            // consent currently in force.
            AuthApiClient.recordConsent("p-5001", "clinical_care", "withdrawn")
            fail("a consent not in force was withdrawn")
        } catch (e: ApiException) {
            assertEquals(400, e.statusCode)
        }
    }

    @Test
    fun anotherPatientsConsentsAreRefused() = runBlocking {
        try {
            AuthApiClient.recordConsent("p-5002", "research", "granted")
            fail("a consent was recorded for another patient")
        } catch (e: ApiException) {
            assertEquals(403, e.statusCode)
        }
    }
}
