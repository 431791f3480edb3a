/*
 * Tests the unlock set-up screen that a fresh start with a stored session reaches, with a
 * fingerprint either enrolled or not. BiometricManager.enrolled and BiometricPrompt.shown are
 * shared static values. A test sets them, clicks, and answers the shown prompt itself. The After
 * method puts them back, so the next test starts with a fingerprint enrolled and no prompt
 * showing.
 */
package com.med21.lifecare

import androidx.activity.compose.ComposeHost
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.v2.runComposeUiTest
import app.ui4.OnboardingState
import app.ui4.UnlockSetup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The unlock set-up after a first sign-in, from the app's start with a stored session. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class UnlockSetupTest : AppHarness() {

    @After
    fun fingerprintBack() {
        BiometricManager.enrolled = true
        BiometricPrompt.shown = null
    }

    @Test
    fun aRefusedFingerprintStaysAndAnAcceptedOneTurnsFingerprintUnlockOn() = runComposeUiTest {
        val activity = restartSignedIn("amina.patient", "Amina-2024!")
        setContent { ComposeHost.content(activity)() }
        idle { activity.viewModel.screenState.value == UnlockSetup }

        onNodeWithText("Use my fingerprint").performClick()
        // The prompt appears later than the click, so the test waits for it before reading its
        // title.
        idle { BiometricPrompt.shown != null }
        assertEquals("Confirm fingerprint unlock", BiometricPrompt.shownInfo!!.title)
        // After a refusal, waitForIdle lets any reaction finish before checking that the state
        // stayed on UnlockSetup.
        BiometricPrompt.shown!!.answer(false)
        waitForIdle()
        assertEquals(UnlockSetup, activity.viewModel.screenState.value)

        onNodeWithText("Use my fingerprint").performClick()
        idle { BiometricPrompt.shown != null }
        // Accepting moves on to onboarding and stores biometric as true.
        BiometricPrompt.shown!!.answer(true)
        idle { activity.viewModel.screenState.value is OnboardingState }
        assertTrue(activity.viewModel.appPrefs.prefs.getBoolean("biometric", false))
    }

    @Test
    fun withoutAFingerprintThePasswordUnlocks() = runComposeUiTest {
        // This is set before the restart, so the screen is built already knowing no fingerprint is
        // enrolled.
        BiometricManager.enrolled = false
        val activity = restartSignedIn("amina.patient", "Amina-2024!")
        setContent { ComposeHost.content(activity)() }
        idle { activity.viewModel.screenState.value == UnlockSetup }
        // Without an enrolled fingerprint the fingerprint button is not offered at all.
        onNodeWithText("Use my fingerprint").assertDoesNotExist()

        onNodeWithText("Continue").performClick()
        idle { activity.viewModel.screenState.value is OnboardingState }
        // The default of true makes this fail if the key is missing, so the code must store false
        // explicitly.
        assertFalse(activity.viewModel.appPrefs.prefs.getBoolean("biometric", true))
        assertTrue(activity.viewModel.appPrefs.isUnlockSetUp())
    }
}
