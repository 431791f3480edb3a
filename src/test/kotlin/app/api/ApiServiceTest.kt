/*
 * Checks ApiService's booking, list parsing and reading upload against a local server, using the
 * shared instance and the signed-in session that SignedInHarness provides.
 */
package app.api

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules ApiService's operations rest on, through the client against the server stand-in, Amina signed in. */
@RunWith(RobolectricTestRunner::class)
class ApiServiceTest : SignedInHarness() {

    private val api = ApiService.instance

    /**
     * Returns the ApiException the block throws and fails the test if the block completes; any
     * other exception propagates unchanged.
     */
    private fun refused(block: suspend () -> Unit): ApiException {
        try {
            runBlocking { block() }
        } catch (e: ApiException) {
            return e
        }
        fail("the server accepted it")
        // fail always throws; this line only gives the function an end that returns nothing, which
        // the compiler accepts.
        throw AssertionError()
    }

    @Test
    fun aRefusedOperationShowsTheServersFieldMessageAndABookedSlotIsNoLongerFree() = runBlocking {
        val slot = api.listSlots("cl-301").first()
        val booked = api.bookAppointment("cl-301", slot, "video", "Headaches in the morning")
        assertEquals("booked", booked.status)
        // Instants are compared so that a difference of zone between request and response does not
        // matter.
        assertEquals(slot.toInstant(), booked.startsAt.toInstant())
        assertFalse(slot in api.listSlots("cl-301"))

        // The empty reason does not change the outcome: the slot was just booked, so the 400 comes
        // from starts at.
        val taken = refused { api.bookAppointment("cl-301", slot, "video", "") }
        assertEquals(400, taken.statusCode)
        assertEquals("starts at: This time is not free. Choose another time.", taken.message)
        // A field error names its field, and one with no details shows the server's message.
        assertEquals("blood group: \"C+\" is not a valid choice.",
            refused { api.updateMedicalProfile("p-5001", api.loadByKind("p-5001").copy(bloodGroup = "C+")) }.message)
    }

    @Test
    fun listsComeAsABareArrayOrUnderResults() = runBlocking {
        // A bare array, soonest first.
        assertEquals(listOf("cn-802", "cn-801"), api.listAppointments().map { it.id })
        // {"results": [...]}, newest first.
        assertEquals(listOf("ac-102", "ac-101"), api.chat().map { it.id })
    }

    @Test
    fun aSimulatedWearablesReadingsMadeAgainAreCountedOnce() = runBlocking {
        val device = api.addDevice("med21_wearable", "MED21", "MED21 Wearable", "SIM-0A1B2C", true)
        val readings = ApiService.generateReadings(device.id)
        assertEquals(20, readings.size)
        assertEquals(SyncResult(20, 0, 0), api.uploadReadings(device.id, readings))
        // A fresh generateReadings call for the same device yields readings that all land in the
        // second count, so repeats are recognised rather than stored again.
        assertEquals(SyncResult(0, 20, 0), api.uploadReadings(device.id, ApiService.generateReadings(device.id)))
    }
}
