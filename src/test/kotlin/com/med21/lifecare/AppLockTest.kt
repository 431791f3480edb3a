package com.med21.lifecare

import androidx.activity.compose.ComposeHost
import androidx.biometric.BiometricPrompt
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.v2.runComposeUiTest
import app.ui4.LockedState
import app.ui4.PasswordDueState
import app.ui4.ReadyState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app lock at return: the minutes away decide between nothing, the lock and the password. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class AppLockTest : AppHarness() {

    @After
    fun noPrompt() {
        // shown is static, so clearing it stops one test's prompt from satisfying the next test's
        // wait.
        BiometricPrompt.shown = null
    }

    private fun ComposeUiTest.signedIn(fingerprint: Boolean = true): MainActivity {
        val activity = restartSignedIn("amina.patient", "Amina-2024!", unlockSetUp = true)
        // The biometric pref decides whether a lock brings the fingerprint prompt or the password
        // screen.
        activity.viewModel.appPrefs.prefs.edit().putBoolean("onboarded:amina.patient", true).putBoolean("biometric", fingerprint).apply()
        setContent { ComposeHost.content(activity)() }
        idle { activity.viewModel.screenState.value is ReadyState }
        return activity
    }

    @Test
    fun theMinutesAwayDecideAtTheEdges() = runComposeUiTest {
        val viewModel = signedIn().viewModel
        // Auto-lock after 30 minutes and the password after a day, the defaults.
        away(29)
        // 29 minutes leave the screen as it was and 30 lock it, so the limit is inclusive; in the
        // same way 1439 only locks, while 1440 makes the password due.
        assertTrue(viewModel.screenState.value is ReadyState)
        away(30)
        assertEquals(LockedState, viewModel.screenState.value)
        // The state is reset by hand after each lock, so the next away starts from ReadyState
        // rather than from the lock.
        viewModel.screenState.value = ReadyState(viewModel.currentUser!!)
        away(1439)
        assertEquals(LockedState, viewModel.screenState.value)
        viewModel.screenState.value = ReadyState(viewModel.currentUser!!)
        away(1440)
        assertEquals(PasswordDueState, viewModel.screenState.value)
        // Once the day has passed, password_due is also written to the prefs.
        assertTrue(viewModel.appPrefs.prefs.getBoolean("password_due", false))
    }

    @Test
    fun theFingerprintUnlocksAtReturn() = runComposeUiTest {
        val viewModel = signedIn().viewModel
        away(45)
        idle { BiometricPrompt.shown != null }
        assertEquals("Unlock MED21", BiometricPrompt.shownInfo!!.title)
        // answer(true) stands for a matching fingerprint, after which the lock gives way to
        // ReadyState.
        BiometricPrompt.shown!!.answer(true)
        idle { viewModel.screenState.value is ReadyState }
    }

    @Test
    fun withoutFingerprintUnlockTheLockAsksForThePassword() = runComposeUiTest {
        val viewModel = signedIn(fingerprint = false).viewModel
        away(45)
        // With fingerprint unlock off, 45 minutes, short of a day, still go to the password
        // screen.
        idle { viewModel.screenState.value == PasswordDueState }
        onNodeWithText("Enter your password to open your health record. With fingerprint unlock on, your fingerprint is enough after a short break.").assertExists()
    }

    @Test
    fun thePasswordGateRefusesAWrongPasswordAndOpensWithTheRightOne() = runComposeUiTest {
        val viewModel = signedIn().viewModel
        away(2 * 1440)
        idle { viewModel.screenState.value == PasswordDueState }
        onNodeWithText("amina.patient").assertExists()
        onNodeWithText("Password").performTextReplacement("not-her-password")
        onNodeWithText("Continue").performClick()
        // A wrong password sets the view model's error and keeps the password screen; the right
        // one below clears password_due.
        idle { viewModel.error != null }
        onNodeWithText("Wrong username or password.").assertExists()
        assertEquals(PasswordDueState, viewModel.screenState.value)

        onNodeWithText("Password").performTextReplacement("Amina-2024!")
        onNodeWithText("Continue").performClick()
        idle { viewModel.screenState.value is ReadyState }
        assertFalse(viewModel.appPrefs.prefs.getBoolean("password_due", true))
    }

    @Test
    fun offlineTheFingerprintOpensForNowAndThePasswordStaysDue() = runComposeUiTest {
        val viewModel = signedIn().viewModel
        away(1440)
        idle { viewModel.screenState.value == PasswordDueState }
        // Stopping the server takes the phone offline, so the password check fails with the
        // no-connection message rather than a wrong-password one.
        server.stop()
        onNodeWithText("Password").performTextReplacement("Amina-2024!")
        onNodeWithText("Continue").performClick()
        idle { viewModel.error != null }
        onNodeWithText("No connection, so your password can't be checked right now.").assertExists()

        onNodeWithText("Use my fingerprint for now").performClick()
        idle { BiometricPrompt.shown != null }
        BiometricPrompt.shown!!.answer(true)
        idle { viewModel.screenState.value is ReadyState }
        // The fingerprint opens the app, but password_due stays true.
        assertTrue(viewModel.appPrefs.prefs.getBoolean("password_due", false))
    }
}
