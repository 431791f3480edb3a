package app.api

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Med21Server

/** The programme catalogue and a patient's programme choices through ProgrammeCatalogue against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProgrammeCatalogueTest {

    private val server = Med21Server()

    @Before
    fun start() {
        // The catalogue cache lives in a singleton; each test starts with none loaded.
        ProgrammeCatalogue::class.java.getDeclaredField("cachedProgrammes").apply { isAccessible = true }.set(null, null)
        server.start()
        signIn(server)
    }

    @After
    fun stop() {
        ApiClient.clearTokens()
        // Stopping twice is harmless (one test stops it early).
        server.stop()
    }

    private fun signIn(to: Med21Server) = runBlocking {
        ApiClient.baseUrl = to.baseUrl
        ApiClient.clearTokens()
        AuthApiClient.login("amina.patient", "Amina-2024!")
    }

    @Test
    fun theCatalogueComesFromTheServerAndOtherwiseFromTheLastListOrTheBuiltInOne() = runBlocking {
        // A server with no catalogue sends none: the built-in list stands in.
        val empty = Med21Server(JSONSeed.without("catalogue"))
        empty.start()
        try {
            signIn(empty)
            assertEquals(ProgrammeCatalogue.programmes, ProgrammeCatalogue.fetchCatalogue())
        } finally {
            empty.stop()
        }

        signIn(server)
        val loaded = ProgrammeCatalogue.fetchCatalogue()
        // The server offers the app's own programmes, in the same order.
        assertEquals(ProgrammeCatalogue.programmes.map { it.code }, loaded.map { it.code })
        val mood = loaded.first { it.code == "mental_health" }.engine!!.checkins.single() as CheckInForm
        assertEquals("mood_daily", mood.code)
        assertEquals(listOf("choice", "text", "choice"), mood.questions.map { (it as CheckInQuestion).type })
        // Availability follows the server list (a code in neither list is unavailable), names the built-in one.
        assertTrue(ProgrammeCatalogue.isProgrammeAvailable("nutrition_lifestyle"))
        assertFalse(ProgrammeCatalogue.isProgrammeAvailable("maternal_health") || ProgrammeCatalogue.isProgrammeAvailable("no_such_programme"))
        assertEquals("Nutrition & lifestyle", ProgrammeCatalogue.programmeName("nutrition_lifestyle"))
        assertEquals("Mental health & wellbeing", ProgrammeCatalogue.fetchProgramme("mental_health")!!.name)
        assertNull(ProgrammeCatalogue.fetchProgramme("no_such_programme"))

        // With the server gone, the last catalogue loaded is kept.
        server.stop()
        assertEquals(loaded, ProgrammeCatalogue.fetchCatalogue())
    }

    @Test
    fun choosingProgrammesChangesThePatientRecord() = runBlocking {
        assertEquals(listOf("hypertension"), AuthApiClient.fetchPatient("p-5001").programmes)
        // A coming-soon programme may be chosen (the waiting list); a repeated code counts once.
        val saved = ProgrammeCatalogue.updateProgrammes("p-5001", listOf("mental_health", "maternal_health", "mental_health"))
        assertEquals(listOf("mental_health", "maternal_health"), saved)
        assertEquals(saved, AuthApiClient.fetchPatient("p-5001").programmes)

        for ((patient, codes, status) in listOf(
            Triple("p-5001", listOf("no_such_programme"), 400),
            Triple("p-5002", listOf("hypertension"), 403),
        )) {
            try {
                ProgrammeCatalogue.updateProgrammes(patient, codes)
                fail("programmes $codes were saved for $patient")
            } catch (e: ApiException) {
                assertEquals(status, e.statusCode)
            }
        }
        assertEquals(saved, AuthApiClient.fetchPatient("p-5001").programmes)
    }
}

/** The stand-in's seed with one top-level key left out. */
private object JSONSeed {
    fun without(key: String): String =
        org.json.JSONObject(File(Med21Server.DEFAULT_SEED_PATH).readText()).apply { remove(key) }.toString()
}
