/*
 * Exercises account creation end to end. Each test builds its own Med21Server from the default
 * seed with the registration mode and auto-approval changed, points ApiClient at it and clears any
 * tokens. It then calls AuthApiClient's registration, e-mail confirmation and activation methods.
 * start must run before any client call because it sets ApiClient.baseUrl; stop clears tokens and
 * stops whichever server was started.
 */
package app.api

import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Med21Server

/** Sign-up, e-mail confirmation and activation through AuthApiClient against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {

    /**
     * Nullable because each test starts its own server with different settings; the safe call in
     * stop lets a test that never started one still tear down.
     */
    private var server: Med21Server? = null

    /** Starts the stand-in with the seed's registration settings changed as given. */
    private fun start(mode: String = "open", autoApprove: Boolean = true) {
        val seed = JSONObject(File(Med21Server.DEFAULT_SEED_PATH).readText())
        // getJSONObject throws if the seed has no registration object, so the seed file must keep
        // that key.
        seed.getJSONObject("registration").put("mode", mode).put("auto_approve", autoApprove)
        server = Med21Server(seed.toString()).also { it.start() }
        ApiClient.baseUrl = server!!.baseUrl
        // Clearing tokens here keeps a session from an earlier test from being used for this
        // test's requests.
        ApiClient.clearTokens()
    }

    @After
    fun stop() {
        ApiClient.clearTokens()
        server?.stop()
    }

    /**
     * The defaults describe one valid sign-up, so tests override only the field under test.
     * Surname, password and programme stay fixed, so the expected username and sign-in password
     * are known.
     */
    private suspend fun signUp(
        givenName: String = "Akinyi",
        dateOfBirth: String = "1990-05-20",
        sex: String = "female",
        phone: String = "0722 123 456",
        facility: String? = "f-102",
        email: String = "",
        emailToken: String = "",
    ) = AuthApiClient.register(
        givenName, "Odhiambo", dateOfBirth, sex, phone, "Kisumu", facility, "Akinyi-2026!",
        listOf("hypertension"), mapOf("smokes" to "no", "family_history" to listOf("diabetes")),
        email, null, mapOf("preferred_language" to "sw", "village" to " Kondele ", "ward" to "", "email_token" to emailToken),
    )

    @Test
    fun anOpenSignUpSignsInAndCanSignInAgain() = runBlocking {
        start()
        val options = AuthApiClient.fetchRegistrationOptions()
        assertEquals("open", options.mode)
        assertTrue(options.autoApprove)
        assertTrue(Facility("f-102", "Kisumu County Referral Hospital", "Kisumu") in options.facilities)

        val result = signUp()
        assertTrue(result.approved)
        // The expected username is the given name and surname in lower case, joined by a dot.
        assertEquals("akinyi.odhiambo", result.username)
        assertEquals("Akinyi Odhiambo", result.fullName)
        val me = AuthApiClient.fetchCurrentUser()
        assertEquals("akinyi.odhiambo", me.username)
        val patient = AuthApiClient.fetchPatient(me.patientId!!)
        assertEquals(result.med21Id, patient.med21Id)
        // The phone number, sent with spaces in local form, is expected back in international
        // form, and the village is expected with its spaces trimmed.
        assertEquals("+254722123456", patient.phone)
        assertEquals("Kondele", patient.village)
        assertEquals("Kisumu County Referral Hospital", patient.organisationName)

        AuthApiClient.logout()
        // Signing out and back in with the chosen password shows the account works beyond the
        // tokens returned at sign-up.
        assertEquals(AuthStep.Ok, AuthApiClient.login("akinyi.odhiambo", "Akinyi-2026!"))
        // The same phone number cannot sign up twice.
        try {
            signUp(givenName = "Other")
            fail("a second sign-up with the same phone number was accepted")
        } catch (e: ApiException) {
            // Errors come back as the field name, a colon and the server's text.
            assertEquals("phone number: An account with this phone number already exists.", e.message)
        }
    }

    @Test
    fun aSignUpThatWaitsForTheClinicGetsNoTokens() = runBlocking {
        start(mode = "review", autoApprove = false)
        assertFalse(AuthApiClient.fetchRegistrationOptions().autoApprove)
        val result = signUp()
        assertFalse(result.approved)
        // In review mode without auto-approval, sign-up hands out no access token, and the pending
        // account is refused at sign-in with 401.
        assertNull(ApiClient.accessToken)
        try {
            AuthApiClient.login(result.username, "Akinyi-2026!")
            fail("a pending account signed in")
        } catch (e: ApiException) {
            assertEquals(401, e.statusCode)
        }
    }

    @Test
    fun whenSignUpIsOffTheOptionsAreNotFound() = runBlocking {
        start(mode = "off")
        try {
            AuthApiClient.fetchRegistrationOptions()
            fail("options were served with sign-up off")
        } catch (e: ApiException) {
            // With mode off, the options endpoint answers 404 rather than returning a mode of off.
            assertEquals(404, e.statusCode)
        }
    }

    @Test
    fun fieldErrorsComeBackAsOneMessage() = runBlocking {
        start()
        try {
            signUp(givenName = " ", dateOfBirth = "2999-01-01", sex = "other", facility = "f-999")
            fail("an invalid sign-up was accepted")
        } catch (e: ApiException) {
            assertEquals(400, e.statusCode)
            assertEquals("invalid", e.errorCode)
            // Several field errors are joined with " · " into one message; comparing them as a set
            // makes the check independent of the order in which the server lists fields.
            val lines = e.message!!.split(" · ").toSet()
            assertEquals(
                setOf(
                    "given name: This field is required.",
                    "date of birth: The date of birth cannot be in the future.",
                    "sex: \"other\" is not a valid choice.",
                    "facility: This facility does not exist.",
                ),
                lines,
            )
        }
        // A refused sign-up must not leave a session behind.
        assertNull(ApiClient.accessToken)
    }

    @Test
    fun aConfirmedEmailSignsUpWithItsToken() = runBlocking {
        start()
        // The address is sent with surrounding spaces, and the check below expects the mail's
        // recipient trimmed.
        AuthApiClient.requestEmailCode(" akinyi@example.org ")
        // The six-digit code is read from the last message in the server's outbox, since the API
        // call itself does not return it.
        val code = Regex("\\d{6}").find(server!!.outbox.last().text)!!.value
        assertEquals("akinyi@example.org", server!!.outbox.last().to)
        try {
            // The wrong code is picked so it can never equal the real one, so this refusal cannot
            // pass by chance.
            AuthApiClient.verifyEmailCode("akinyi@example.org", if (code == "000000") "111111" else "000000")
            fail("a wrong e-mail code was accepted")
        } catch (e: ApiException) {
            assertEquals("code: That code is not right.", e.message)
        }
        // Without the token the e-mail is not taken.
        try {
            signUp(email = "akinyi@example.org")
            fail("an unconfirmed e-mail was accepted")
        } catch (e: ApiException) {
            assertEquals("email token: Confirm this e-mail with the code we sent first.", e.message)
        }
        // verifyEmailCode returns a token that register takes through the email_token extra;
        // without it the e-mail is refused, as shown above.
        val token = AuthApiClient.verifyEmailCode("akinyi@example.org", code)
        assertTrue(signUp(email = "akinyi@example.org", emailToken = token).approved)
        AuthApiClient.logout()
        // The e-mail now signs in too.
        assertEquals(AuthStep.Ok, AuthApiClient.login("akinyi@example.org", "Akinyi-2026!"))
    }

    @Test
    fun anActivationCodeWorksOnce() = runBlocking {
        start()
        try {
            // The short password is refused before the code is used up, since the same code
            // succeeds on the next call.
            AuthApiClient.activateAccount("K7QM4PXT", "short")
            fail("a short password was accepted")
        } catch (e: ApiException) {
            assertEquals("new password: Use at least 8 characters.", e.message)
        }
        // The code is given here in lower case with a hyphen and above in upper case without one,
        // so both forms are expected to match the same code.
        assertEquals("wanjiku.patient", AuthApiClient.activateAccount("k7qm-4pxt", "Wanjiku-2026!"))
        val me = AuthApiClient.fetchCurrentUser()
        assertEquals("wanjiku.patient", me.username)
        assertEquals("p-5101", me.patientId)
        assertEquals("M21-000601", AuthApiClient.fetchPatient("p-5101").med21Id)
        // Tokens are cleared so that the reuse attempt runs without the session the first
        // activation opened.
        ApiClient.clearTokens()
        try {
            AuthApiClient.activateAccount("K7QM4PXT", "Another-2026!")
            fail("an activation code worked twice")
        } catch (e: ApiException) {
            // After one successful use, the same code is rejected with the activation_code_invalid
            // error code.
            assertEquals("activation_code_invalid", e.errorCode)
        }
    }
}
