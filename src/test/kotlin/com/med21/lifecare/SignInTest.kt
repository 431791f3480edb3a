/*
 * Drives the sign-in form on a headless Compose screen against the harness's test server and
 * checks which state the view model reaches after each action. formOnScreen launches the activity,
 * points ApiClient and the kept server_url preference at that server and switches the view model
 * to sign-in before composing, so each test starts from the same empty form. Tests find fields and
 * buttons by their visible text. After a click they wait on view-model state rather than on the
 * screen, since sign-in calls finish later than the click.
 */
package com.med21.lifecare

import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.v2.runComposeUiTest
import app.api.ApiClient
import app.ui4.ForgotPassword
import app.ui4.Idle
import app.ui4.NeedsCode
import app.ui4.SignUpForm
import app.ui4.SignedOut
import app.ui4.UnlockSetup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Sign-in through the form, and its code step through the code screen.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SignInTest : AppHarness() {

    /** The app started with a server address kept, showing the sign-in form. */
    private fun ComposeUiTest.formOnScreen(): MainActivity {
        val activity = launch()
        // Only the client's address is set here. The preference edit below keeps the same address
        // in the app's stored settings.
        ApiClient.baseUrl = server.baseUrl
        activity.viewModel.showSignIn()
        activity.viewModel.appPrefs.prefs.edit().putString("server_url", server.baseUrl).apply()
        // ComposeHost.content throws if the activity never set content, so this relies on launch
        // having created the activity first.
        setContent { ComposeHost.content(activity)() }
        return activity
    }

    private fun ComposeUiTest.typeAndSignIn(username: String, password: String) {
        // performTextReplacement clears the field before typing, so a later call overwrites rather
        // than appends.
        onNodeWithText("Email, phone or VitaDesk ID").performTextReplacement(username)
        onNodeWithText("Password").performTextReplacement(password)
        onNodeWithText("Sign in").performClick()
    }

    @Test
    fun signInThroughTheFormWithAPasswordOrAWrongOne() = runComposeUiTest {
        val activity = formOnScreen()
        // With both fields empty the button starts disabled.
        onNodeWithText("Sign in").assertIsNotEnabled()
        // The spaces around the username are kept on purpose; the successful attempt below still
        // expects the username without them.
        typeAndSignIn(" amina.patient ", "wrong")
        // A wrong password sets an error but leaves the state at SignedOut, with the server's
        // wording on screen.
        idle { activity.viewModel.error != null }
        assertEquals(SignedOut, activity.viewModel.screenState.value)
        onNodeWithText("Wrong username or password.").assertExists()

        // Only the password is replaced. The padded username stays in its field, so the username
        // check below also shows the spaces were dropped.
        onNodeWithText("Password").performTextReplacement("Amina-2024!")
        onNodeWithText("Sign in").performClick()
        // This account has no second step, so a right password goes straight to unlock set-up.
        idle { activity.viewModel.screenState.value == UnlockSetup }
        assertEquals("amina.patient", activity.viewModel.currentUser?.username)
    }

    @Test
    fun theCodeStepSignsInAWrongCodeStaysAndAnExpiredStepEnds() = runComposeUiTest {
        val activity = formOnScreen()
        val vm = activity.viewModel
        typeAndSignIn("otieno.patient", "Otieno-2024!")
        idle { vm.screenState.value is NeedsCode }
        // The whole NeedsCode value is kept, so the check after the wrong code compares the exact
        // step and not just its type.
        val step = vm.screenState.value

        // A wrong code must leave the state equal to the saved step, so the person can try again
        // on the same step.
        onNodeWithText("Code").performTextReplacement("000000")
        onNodeWithText("Verify").performClick()
        idle { vm.error != null }
        assertEquals(step, vm.screenState.value)

        // The code the server sent by SMS.
        val code = Regex("\\d{6}").find(server.outbox.last().text)!!.value
        onNodeWithText("Code").performTextReplacement(code)
        onNodeWithText("Verify").performClick()
        idle { vm.screenState.value == UnlockSetup }

        // A code step the server no longer knows cannot be retried: the app leaves it.
        vm.screenState.value = NeedsCode("gone")
        onNodeWithText("Code").performTextReplacement(code)
        onNodeWithText("Verify").performClick()
        idle { vm.screenState.value == Idle }
    }

    @Test
    fun theFormsOtherStepsLeadBackToIt() = runComposeUiTest {
        val activity = formOnScreen()
        typeAndSignIn("otieno.patient", "Otieno-2024!")
        idle { activity.viewModel.screenState.value is NeedsCode }
        // The assert follows the click without waiting, so Cancel has to change the state at once,
        // with no server call to wait for.
        onNodeWithText("Cancel").performClick()
        assertEquals(SignedOut, activity.viewModel.screenState.value)

        onNodeWithText("Forgot password?").performClick()
        assertEquals(ForgotPassword, activity.viewModel.screenState.value)
        onNodeWithText("Back to sign in").performClick()
        onNodeWithText("Register: it's free and takes 2 minutes").performClick()
        assertEquals(SignUpForm, activity.viewModel.screenState.value)
        // The link sits low in the sign-up form, so it is scrolled into view first, and the return
        // to SignedOut is waited for.
        onNodeWithText("I already have an account").performScrollTo().performClick()
        idle { activity.viewModel.screenState.value == SignedOut }
        onNodeWithText("Sign in").assertExists()
    }
}
