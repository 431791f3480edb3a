package app.api

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules ApiService's operations rest on, through the client against the server stand-in, Amina signed in. */
@RunWith(RobolectricTestRunner::class)
class ApiServiceTest : SignedInHarness("2026-12-16T09:00:00Z") {

    private val api = ApiService.instance

    private fun refused(block: suspend () -> Unit): ApiException {
        try {
            runBlocking { block() }
        } catch (e: ApiException) {
            return e
        }
        fail("the server accepted it")
        throw AssertionError()
    }

    @Test
    fun aRefusedOperationShowsTheServersFieldMessageAndABookedSlotIsNoLongerFree() = runBlocking {
        val slot = api.listSlots("cl-301").first()
        val booked = api.bookAppointment("cl-301", slot, "video", "Headaches in the morning")
        assertEquals("booked", booked.status)
        assertEquals(slot.toInstant(), booked.startsAt.toInstant())
        assertFalse(slot in api.listSlots("cl-301"))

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
        // {"count", "results": [...]}: Amina has sent no answers yet.
        assertFalse(DocumentRepository.hasQuestionnaireResponses("p-5001"))
        val questionnaire = DocumentRepository.fetchCurrentQuestionnaire()!!
        ApiClient.post("/api/v1/questionnaire-responses/", org.json.JSONObject().put("patient", "p-5001")
            .put("questionnaire", questionnaire.questionnaireId).put("answers", org.json.JSONObject().put("smoking", "no")))
        assertTrue(DocumentRepository.hasQuestionnaireResponses("p-5001"))
    }
}
