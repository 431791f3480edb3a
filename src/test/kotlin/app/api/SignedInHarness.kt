package app.api

import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import server.Med21Server

/**
 * The server stand-in with Amina signed in through AuthApiClient; [clockAt] (an ISO instant) fixes
 * the server's clock for tests whose seed dates must be read on a known day.
 */
abstract class SignedInHarness(private val clockAt: String? = null) {

    protected val server = Med21Server()

    @Before
    fun signIn() {
        clockAt?.let { at -> val now = Instant.parse(at).epochSecond; server.clock = { now } }
        server.start()
        ApiClient.baseUrl = server.baseUrl
        ApiClient.clearTokens()
        runBlocking { AuthApiClient.login("amina.patient", "Amina-2024!") }
    }

    @After
    fun stopServer() {
        AuthApiClient.cache = null
        ApiClient.clearTokens()
        // Stopping twice is harmless (a test may stop it early to go offline).
        server.stop()
    }
}
