/*
 * Tests the security settings and the account security screens under Robolectric, each reached
 * from a Me tab link. open signs in again, stores the onboarded and biometric flags, runs the
 * prepare hook and mounts the content. It then waits for ReadyState, opens Me and the named link,
 * and waits for a Back control. Assertions read the preferences, the view model's screen state,
 * and the server's account record through the amina property. Mails come from the server's outbox
 * and times from its clock. The prompt is read through BiometricPrompt.shown, which noPrompt
 * clears after each test.
 */
package com.med21.lifecare

import androidx.activity.compose.ComposeHost
import androidx.biometric.BiometricPrompt
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.v2.runComposeUiTest
import app.ui4.LockedState
import app.ui4.ReadyState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Totp

/** The security settings and the account security, each from the Me tab's links. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SecurityTest : AppHarness() {

    /**
     * Clears the shown prompt, so a prompt from one test cannot satisfy the next test's shown !=
     * null check.
     */
    @After
    fun noPrompt() {
        BiometricPrompt.shown = null
    }

    /**
     * Looked up on each access, so it reflects the server's account at that moment; !! fails if
     * the login is missing.
     */
    private val amina get() = server.accounts.byLogin("amina.patient")!!

    private fun ComposeUiTest.open(link: String, prepare: (MainActivity) -> Unit = {}): MainActivity {
        val activity = restartSignedIn("amina.patient", "Amina-2024!", unlockSetUp = true)
        // Biometric unlock starts on, so the fingerprint test can turn it off first.
        activity.viewModel.appPrefs.prefs.edit().putBoolean("onboarded:amina.patient", true).putBoolean("biometric", true).apply()
        // Runs before the content shows, for example to change the account after signing in.
        prepare(activity)
        setContent { ComposeHost.content(activity)() }
        idle { activity.viewModel.screenState.value is ReadyState }
        onNodeWithText("Me").performClick()
        onNodeWithText(link).performScrollTo().performClick()
        // Every linked screen has a Back control, so its presence means the screen has opened.
        idle { onAllNodesWithText("Back").fetchSemanticsNodes().isNotEmpty() }
        return activity
    }

    private fun ComposeUiTest.tap(text: String) = onNodeWithText(text).performScrollTo().performClick()

    @Test
    fun theLockTimeIsKeptAndLockNowLocks() = runComposeUiTest {
        val viewModel = open("Settings").viewModel
        tap("5 min")
        // The lock time is stored as a whole number of minutes.
        assertEquals(5, viewModel.appPrefs.prefs.getInt("autolock_minutes", 0))
        tap("Lock now")
        // "Lock now" moves the screen state straight to LockedState.
        idle { viewModel.screenState.value == LockedState }
    }

    @Test
    fun fingerprintUnlockGoesOffAtOnceAndOnThroughThePrompt() = runComposeUiTest {
        val prefs = open("Settings").viewModel.appPrefs.prefs
        tap("Fingerprint or face unlock")
        // Turning it off takes effect at once, with no prompt.
        assertFalse(prefs.getBoolean("biometric", true))
        tap("Fingerprint or face unlock")
        idle { BiometricPrompt.shown != null }
        assertEquals("Confirm fingerprint unlock", BiometricPrompt.shownInfo!!.title)
        // Turning it on takes effect only after the prompt answers with success.
        BiometricPrompt.shown!!.answer(true)
        idle { prefs.getBoolean("biometric", false) }
    }

    @Test
    fun privacyModeHidesTheReadingsOnHomeUntilTapped() = runComposeUiTest {
        open("Settings")
        tap("Privacy mode")
        // Back and then Home, so the setting is seen on the Home screen.
        tap("Back")
        onNodeWithText("Home").performClick()
        idle { onAllNodesWithText("Latest reading hidden. Tap to show.").fetchSemanticsNodes().isNotEmpty() }
        // The reading and its date are hidden until the placeholder is tapped.
        onNodeWithText("142/90 mmHg · 10 Dec 2026").assertDoesNotExist()
        tap("Latest reading hidden. Tap to show.")
        onNodeWithText("142/90 mmHg · 10 Dec 2026").assertExists()
    }

    @Test
    fun changePinLeadsToThePassword() = runComposeUiTest {
        open("Settings")
        tap("Change PIN")
        // Changing the PIN asks for the account password first.
        idle { onAllNodesWithText("Current password").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theCheckUpCountsTheProtectionsOn() = runComposeUiTest {
        open("Security")
        // App lock, fingerprint, the password interval and the recovery e-mail; two-step sign-in is off.
        idle { onAllNodesWithText("4 of 5 protections on").fetchSemanticsNodes().isNotEmpty() }
        // The "Turn on" button is the one sharing a parent with the two-step label.
        onNode(hasText("Turn on") and hasAnySibling(hasText("Two-step sign-in"))).assertExists()
    }

    @Test
    fun thePasswordIsChangedWhileSignedIn() = runComposeUiTest {
        open("Security")
        onNodeWithText("Current password").performTextReplacement("Amina-2024!")
        onNodeWithText("New password").performTextReplacement("Amina-Safe-2025!")
        onNodeWithText("Repeat new password").performTextReplacement("Amina-Safe-2025!")
        tap("Change password")
        idle { onAllNodesWithText("Password changed.").fetchSemanticsNodes().isNotEmpty() }
        // The server accepts the new password, which checks more than the message shown.
        assertTrue(amina.checkPassword("Amina-Safe-2025!"))
    }

    @Test
    fun twoStepSignInIsSetUpWithTheAuthenticatorApp() = runComposeUiTest {
        val activity = open("Security")
        idle { onAllNodesWithText("Turn on").fetchSemanticsNodes().isNotEmpty() }
        tap("Turn on")
        idle { onAllNodesWithText("Set up").fetchSemanticsNodes().isNotEmpty() }
        tap("Set up")
        idle { onAllNodesWithText("Open authenticator app").fetchSemanticsNodes().isNotEmpty() }
        tap("Open authenticator app")
        // The started activity's data is an otpauth link whose secret query parameter feeds the
        // code below.
        val link = shadowOf(activity).nextStartedActivity.data!!
        assertEquals("otpauth", link.scheme)
        // The code is computed from that secret at the server's clock, so it matches what the
        // server expects.
        onNodeWithText("6-digit code").performTextReplacement(Totp.code(link.getQueryParameter("secret")!!, server.clock()))
        tap("Confirm")
        idle { onAllNodesWithText("Copy codes").fetchSemanticsNodes().isNotEmpty() }
        // The server records two-step sign-in as "totp" once the code is confirmed.
        assertEquals("totp", amina.mfa)
        tap("Done")
        onNodeWithText("Turn off two-step sign-in").assertExists()
    }

    @Test
    fun twoStepSignInIsTurnedOff() = runComposeUiTest {
        // Turned on after the sign-in this test starts from.
        open("Two-step sign-in") { amina.mfa = "totp" }
        // The screen offers "Turn off" because the server already shows two-step sign-in as on.
        idle { onAllNodesWithText("Turn off two-step sign-in").fetchSemanticsNodes().isNotEmpty() }
        tap("Turn off two-step sign-in")
        idle { onAllNodesWithText("Set up").fetchSemanticsNodes().isNotEmpty() }
        // Turning it off clears mfa to null on the server.
        assertNull(amina.mfa)
    }

    @Test
    fun aNewRecoveryEmailIsConfirmedWithTheMailedCode() = runComposeUiTest {
        open("Security")
        idle { onAllNodesWithText("amina@example.org").fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("Email address").performTextReplacement("amina.w@example.org")
        tap("Save email")
        idle { onAllNodesWithText("We sent a 6-digit code to amina.w@example.org. It may take a minute.").fetchSemanticsNodes().isNotEmpty() }
        // Takes the first six-digit run from the newest mail in the server's outbox.
        val code = Regex("\\d{6}").find(server.outbox.last().text)!!.value
        onNodeWithText("6-digit code").performTextReplacement(code)
        tap("Confirm")
        // The address changes on the server only after the mailed code is confirmed.
        idle { amina.email == "amina.w@example.org" }
    }

    @Test
    fun notificationsAreMailedOnceSwitchedOn() = runComposeUiTest {
        open("Security")
        idle { onAllNodesWithText("Email me my notifications").fetchSemanticsNodes().isNotEmpty() }
        // Picks the switch that shares a parent with the label, since the switch has no text of
        // its own.
        onNode(isToggleable() and hasAnySibling(hasText("Email me my notifications"))).performScrollTo().performClick()
        idle { amina.emailNotifications }
    }
}
