/*
 * Exercises the registration, e-mail confirmation, activation, password reset and Google paths
 * reached from the sign-in form, each driven by visible labels against a running test server.
 * formOnScreen does the same set-up as the sign-in tests but takes the server as a parameter, so
 * one test can run against a second server started from a changed seed. Small helpers type by
 * label, tap after scrolling when scrolling is possible, wait for a text to appear and read the
 * last mailed code from the server's outbox. Most tests send a wrong input first, check the
 * message and that the screen stays, then succeed with the right one.
 */
package com.med21.lifecare

import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.v2.runComposeUiTest
import app.api.ApiClient
import app.ui4.SignUpPending
import app.ui4.SignedOut
import app.ui4.UnlockSetup
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Med21Server

/**
 * The sign-in form's other ways in, each through its screen: sign-up with the e-mail code,
 * activation, the forgotten password and Google.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SignUpScreensTest : AppHarness() {

    /** The app started against [at] with its address kept, showing the sign-in form. */
    private fun ComposeUiTest.formOnScreen(at: Med21Server = server): MainActivity {
        val activity = launch()
        ApiClient.baseUrl = at.baseUrl
        activity.viewModel.appPrefs.prefs.edit().putString("server_url", at.baseUrl).apply()
        activity.viewModel.showSignIn()
        setContent { ComposeHost.content(activity)() }
        return activity
    }

    /**
     * The field is cleared before typing, so retyping after a rejection overwrites the old value.
     */
    private fun ComposeUiTest.type(label: String, text: String) = onNodeWithText(label).performTextReplacement(text)

    /** Clicks [text], scrolled to first where it sits in a scrolling form. */
    private fun ComposeUiTest.tap(text: String) = onNodeWithText(text).apply { runCatching { performScrollTo() } }.performClick()

    /**
     * It counts every matching node, so it passes when the text appears more than once, where a
     * single-node lookup would fail.
     */
    private fun ComposeUiTest.shows(text: String) = idle { onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    /** The 6-digit code the server last mailed, as the person reads it. */
    private fun mailedCode(at: Med21Server = server) = Regex("\\b\\d{6}\\b").find(at.outbox.last().text)!!.value

    /** The sign-up form filled but for the first name. */
    private fun ComposeUiTest.openSignUpWithoutFirstName() {
        // Waiting for the heading makes sure the sign-up fields exist before any typing starts.
        tap("Register: it's free and takes 2 minutes")
        shows("Create your MED21 account")
        type("Last name", "Achieng")
        type("Date of birth", "1990-04-12")
        // Female is a choice to tap, not a field to type into.
        tap("Female")
        // The number is entered with spaces, as a person would type it.
        type("Phone number", "0712 345 678")
        type("County", "Kisumu")
        type("Password", "Achieng-2025!")
        type("Repeat password", "Achieng-2025!")
    }

    @Test
    fun aSignUpShowsTheServersMessageAtTheEmptyFieldThenIsApprovedAndSignedIn() = runComposeUiTest {
        val activity = formOnScreen()
        openSignUpWithoutFirstName()
        // Register is tapped with the first name still empty, so the rejection has to come back
        // from the server.
        tap("Register")
        // The server's message for the first name shows under that field, and the form stays.
        shows("This field is required.")
        // The server's message carries the field key as a prefix. The screen must show it without
        // that prefix: "This field is required." is present and "given name: This field is
        // required." is not.
        onNodeWithText("given name: This field is required.").assertDoesNotExist()
        type("First name", "Grace")
        tap("Register")
        idle { activity.viewModel.screenState.value == UnlockSetup }
        // The expected username comes from the first and last names entered in this form.
        assertEquals("grace.achieng", activity.viewModel.currentUser?.username)
    }

    @Test
    fun aSignUpTheClinicReviewsWaitsWithoutSigningIn() = runComposeUiTest {
        // The default seed is read and registration auto-approval is turned off. A second server
        // is started from it, and the harness's own server is left unchanged.
        val seed = JSONObject(File(Med21Server.DEFAULT_SEED_PATH).readText())
        seed.getJSONObject("registration").put("auto_approve", false)
        val review = Med21Server(seed.toString()).apply { start() }
        // The finally block stops the extra server even when an assertion fails.
        try {
            val activity = formOnScreen(review)
            openSignUpWithoutFirstName()
            type("First name", "Grace")
            tap("Register")
            // With auto-approval off, registration ends in SignUpPending instead of signing in.
            idle { activity.viewModel.screenState.value is SignUpPending }
            onNodeWithText("Thank you, Grace Achieng.").assertExists()
            // No access token is held, so nothing signed in while the account waits for review.
            assertEquals(null, ApiClient.accessToken)
            tap("Back to sign in")
            assertEquals(SignedOut, activity.viewModel.screenState.value)
        } finally {
            review.stop()
        }
    }

    @Test
    fun theEmailIsConfirmedWithTheMailedCodeAfterAWrongOne() = runComposeUiTest {
        formOnScreen()
        tap("Register: it's free and takes 2 minutes")
        // Only the e-mail is filled, because asking for a confirmation code does not need the rest
        // of the form.
        type("Email", "grace@example.org")
        tap("Send me a code to confirm my email")
        shows("Confirm")
        type("6-digit code from your email", "000000")
        tap("Confirm")
        shows("That code is not right.")
        // mailedCode matches only at word boundaries, so a longer run of digits in the mail is not
        // taken for the code.
        type("6-digit code from your email", mailedCode())
        tap("Confirm")
        shows("Email confirmed.")
    }

    @Test
    fun anAccountIsActivatedWithItsSlipsCodeNotAnotherOne() = runComposeUiTest {
        val activity = formOnScreen()
        tap("Register: it's free and takes 2 minutes")
        // The first tap picks the activation path. After it, the same label names the field typed
        // into next.
        tap("Activation code")
        type("Activation code", "K7QM0000")
        type("New password", "Wanjiku-2025!")
        type("Repeat new password", "Wanjiku-2025!")
        tap("Activate")
        // Unlike the sign-up field error, this rejection is shown with the field key still
        // prefixed.
        shows("code: This activation code is not right or was already used.")
        // This is the account's own code, with its dash as printed.
        type("Activation code", "K7QM-4PXT")
        tap("Activate")
        idle { activity.viewModel.screenState.value == UnlockSetup }
        assertEquals("wanjiku.patient", activity.viewModel.currentUser?.username)
    }

    @Test
    fun aForgottenPasswordIsResetWithTheMailedCodeThenSignsIn() = runComposeUiTest {
        val activity = formOnScreen()
        tap("Forgot password?")
        type("Email", "amina@example.org")
        tap("Email me a reset link")
        // The confirmation names the address, which shows the request reached the server and came
        // back.
        shows("We sent a code to amina@example.org.")
        type("6-digit code from your email", "000000")
        type("New password", "Amina-2025!")
        type("Repeat new password", "Amina-2025!")
        tap("Save password")
        // A wrong code keeps the reset screen and asks for a new code.
        shows("This code is not right or has expired. Ask for a new code.")
        type("6-digit code from your email", mailedCode())
        tap("Save password")
        shows("Your new password is saved. Sign in with it.")
        // The sign-in form is back after the reset. Signing in with the new password proves the
        // server stored it.
        type("Email, phone or VitaDesk ID", "amina.patient")
        type("Password", "Amina-2025!")
        tap("Sign in")
        idle { activity.viewModel.screenState.value == UnlockSetup }
    }

    @Test
    fun googleIsNotAvailableOnThisPhoneAndTheFormStaysUsable() = runComposeUiTest {
        val activity = formOnScreen()
        // Google sign-in is not available in this environment, and its message must not block the
        // form.
        tap("Continue with Google")
        shows("Google sign-in is not available on this phone right now.")
        type("Email, phone or VitaDesk ID", "amina.patient")
        type("Password", "Amina-2024!")
        tap("Sign in")
        idle { activity.viewModel.screenState.value == UnlockSetup }
    }
}
