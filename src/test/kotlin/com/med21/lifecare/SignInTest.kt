package com.med21.lifecare

import android.os.Looper
import androidx.activity.compose.ComposeHost
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.v2.runComposeUiTest
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import app.api.ApiClient
import app.ui4.Idle
import app.ui4.LoginSubmitRef
import app.ui4.NeedsCode
import app.ui4.SignedOut
import app.ui4.UnlockSetup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import screens.PairLambda

/**
 * Sign-in (J4) through the form, and its code step (J5) as the Verify button runs it (PairLambda,
 * SessionRestorer kind 1): the code screen is not in the build.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SignInTest : AppHarness() {

    private val noFocus = object : FocusManager {
        override fun clearFocus(force: Boolean) {}
        override fun moveFocus(focusDirection: FocusDirection) = false
    }

    private fun signedOutApp(): MainActivity = launch().also {
        ApiClient.baseUrl = server.baseUrl
        it.viewModel.showSignIn()
    }

    private fun signIn(activity: MainActivity, username: String, password: String) {
        LoginSubmitRef(activity.viewModel, noFocus, mutableStateOf(username), mutableStateOf(password)).invoke()
        awaitTask(activity)
    }

    private fun awaitTask(activity: MainActivity) {
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!activity.viewModel.isLoading) return
            Thread.sleep(10)
        }
    }

    @Test
    fun signInThroughTheFormWithAPasswordOrAWrongOne() = runComposeUiTest {
        val activity = signedOutApp()
        activity.viewModel.appPrefs.prefs.edit().putString("server_url", server.baseUrl).apply()
        setContent { ComposeHost.content(activity)() }
        onNodeWithText("Sign in").assertIsNotEnabled()
        onNodeWithText("Email, phone or VitaDesk ID").performTextReplacement(" amina.patient ")
        onNodeWithText("Password").performTextReplacement("wrong")
        onNodeWithText("Sign in").performClick()
        idle { activity.viewModel.error != null }
        assertEquals(SignedOut, activity.viewModel.screenState.value)
        onNodeWithText("Wrong username or password.").assertExists()

        onNodeWithText("Password").performTextReplacement("Amina-2024!")
        onNodeWithText("Sign in").performClick()
        idle { activity.viewModel.screenState.value == UnlockSetup }
        assertEquals("amina.patient", activity.viewModel.currentUser?.username)
    }

    @Test
    fun theCodeStepSignsInAWrongCodeStaysAndAnExpiredStepEnds() {
        val activity = signedOutApp()
        val vm = activity.viewModel
        signIn(activity, "otieno.patient", "Otieno-2024!")
        val step = vm.screenState.value as NeedsCode

        PairLambda(vm, mutableStateOf("000000"), 0).invoke()
        awaitTask(activity)
        assertEquals(step, vm.screenState.value)
        assertEquals(true, vm.error != null)

        // The code the server sent by SMS.
        val code = Regex("\\d{6}").find(server.outbox.last().text)!!.value
        PairLambda(vm, mutableStateOf(code), 0).invoke()
        awaitTask(activity)
        assertEquals(UnlockSetup, vm.screenState.value)

        // A code step the server no longer knows cannot be retried: the app leaves it.
        vm.screenState.value = NeedsCode("gone")
        PairLambda(vm, mutableStateOf(code), 0).invoke()
        awaitTask(activity)
        assertEquals(Idle, vm.screenState.value)
    }
}
