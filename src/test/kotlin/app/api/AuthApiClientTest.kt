/*
 * Drives AuthApiClient against a fresh local server in every test. ApiClient's base URL and tokens
 * are global, so each test points it at its own server and clears the tokens before and after.
 * This keeps one test's session from leaking into the next.
 */
package app.api

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Med21Server

/** Sign-in through AuthApiClient against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthApiClientTest {

    private val server = Med21Server()

    @Before
    fun start() {
        server.start()
        ApiClient.baseUrl = server.baseUrl
        ApiClient.clearTokens()
    }

    @After
    fun stop() {
        ApiClient.clearTokens()
        server.stop()
    }

    @Test
    fun signInWithPassword() = runBlocking {
        assertEquals(AuthStep.Ok, AuthApiClient.login("amina.patient", "Amina-2024!"))
        val me = AuthApiClient.fetchCurrentUser()
        assertEquals("amina.patient", me.username)
        assertEquals("patient", me.role)
        assertEquals("p-5001", me.patientId)
    }

    @Test
    fun signInWithMfaCode() = runBlocking {
        val step = AuthApiClient.login("otieno.patient", "Otieno-2024!")
        assertTrue(step is NeedsCode)
        // Until the code is verified no access token is stored, so the account stays signed out.
        assertNull(ApiClient.accessToken)
        // The code the server sent by SMS.
        val code = Regex("\\d{6}").find(server.outbox.last().text)!!.value
        AuthApiClient.verifyMfa((step as NeedsCode).mfaToken, code)
        assertEquals("otieno.patient", AuthApiClient.fetchCurrentUser().username)
    }

    @Test
    fun wrongPasswordShowsTheServerMessage() = runBlocking {
        try {
            AuthApiClient.login("amina.patient", "wrong")
            fail("sign-in with a wrong password succeeded")
        } catch (e: ApiException) {
            assertEquals(401, e.statusCode)
            assertEquals("invalid_credentials", e.errorCode)
            assertEquals("Wrong username or password.", e.message)
        }
        // A refused sign-in leaves no token behind.
        assertNull(ApiClient.accessToken)
    }

    @Test
    fun signOutRevokesTheRefreshToken() = runBlocking {
        AuthApiClient.login("amina.patient", "Amina-2024!")
        // Copied before logout, which clears the stored refresh token.
        val old = ApiClient.refreshToken!!
        AuthApiClient.logout()
        assertNull(ApiClient.refreshToken)
        // Refreshing with the copied token fails, so logout revoked it on the server as well as
        // locally.
        assertEquals(false, ApiClient.refresh(old))
    }

    @Test
    fun expiredAccessTokenIsRefreshedOnce() = runBlocking {
        // A negative lifetime makes the issued access token already expired, 5 seconds in the
        // past.
        server.accessTtlSeconds = -5
        AuthApiClient.login("amina.patient", "Amina-2024!")
        val expired = ApiClient.accessToken
        val oldRefresh = ApiClient.refreshToken
        assertTrue(ApiClient.tokenSecondsLeft(expired) < 0)
        // Tokens issued from here on last 300 seconds, so the refreshed one is valid.
        server.accessTtlSeconds = 300
        var saved: String? = null
        ApiClient.onTokensChanged = { _, refresh -> saved = refresh }
        try {
            assertEquals("amina.patient", AuthApiClient.fetchCurrentUser().username)
        } finally {
            // Reset in finally so that a later token change never writes to this test's local.
            ApiClient.onTokensChanged = { _, _ -> }
        }
        // The single refresh rotated both tokens, and the callback saw the new refresh token.
        assertNotEquals(expired, ApiClient.accessToken)
        assertNotEquals(oldRefresh, ApiClient.refreshToken)
        assertEquals(ApiClient.refreshToken, saved)
    }
}
