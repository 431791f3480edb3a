/*
 * Signs in as the seeded account that must change its temporary password, then checks the
 * PasswordChange screen three ways: saving a new password, signing out from that screen, and a
 * wrong current password. restartSignedIn from the harness gives an activity with a stored
 * session. Each test composes it inside its own runComposeUiTest block and waits for
 * PasswordChange. After the UI part, the tests read the server's account record directly to see
 * what was saved. One test also calls ApiClient itself to check the session is gone on the server.
 */
package com.med21.lifecare

import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.v2.runComposeUiTest
import app.api.ApiClient
import app.api.AuthApiClient
import app.ui4.PasswordChange
import app.ui4.SignedOut
import app.ui4.UnlockSetup
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An account with a temporary password (must_change_password) replaces it before going on. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class TemporaryPasswordTest : AppHarness() {

    /**
     * This is the temporary password from the seed. It is typed again on the screen as the current
     * password.
     */
    private fun restartSignedInWithTemporaryPassword() = restartSignedIn("chebet.patient", "Temp-4821")

    @Test
    fun savingANewPasswordMovesOn() {
        val activity = restartSignedInWithTemporaryPassword()
        // The UI block is nested inside the test, so the server and view-model checks can run
        // after it ends.
        runComposeUiTest {
            setContent { ComposeHost.content(activity)() }
            idle { activity.viewModel.screenState.value == PasswordChange }
            onNodeWithText("Temporary password").performTextReplacement("Temp-4821")
            onNodeWithText("New password").performTextReplacement("Chebet-2025!")
            onNodeWithText("Repeat new password").performTextReplacement("Chebet-2025!")
            onNodeWithText("Save password").performClick()
            idle { activity.viewModel.screenState.value == UnlockSetup }
        }
        // On the server's own record, the flag is cleared and the new password checks out.
        val account = server.accounts.byLogin("chebet.patient")!!
        assertFalse(account.mustChangePassword)
        assertTrue(account.checkPassword("Chebet-2025!"))
        // The app's copy of the signed-in user no longer carries the flag either.
        assertEquals(false, activity.viewModel.currentUser?.mustChangePassword)
    }

    @Test
    fun signingOutReturnsToSignInAndTheServerDropsTheSession() {
        val activity = restartSignedInWithTemporaryPassword()
        runComposeUiTest {
            setContent { ComposeHost.content(activity)() }
            idle { activity.viewModel.screenState.value == PasswordChange }
            // The refresh token is read before signing out, so it can be tried against the server
            // afterward.
            val session = ApiClient.refreshToken!!
            onNodeWithText("Sign out").performClick()
            idle { activity.viewModel.screenState.value == SignedOut }
            // The signed-out form shows its server address field.
            onNodeWithText("Server address").assertExists()
            // The stored refresh token is removed from the app's preferences.
            assertNull(activity.viewModel.appPrefs.getRefreshToken())
            // Refreshing with the old token returns false, so the server ended the session, not
            // just the app.
            assertEquals(false, runBlocking { ApiClient.refresh(session) })
        }
    }

    @Test
    fun aWrongTemporaryPasswordShowsTheServersMessage() {
        val activity = restartSignedInWithTemporaryPassword()
        runComposeUiTest {
            setContent { ComposeHost.content(activity)() }
            idle { activity.viewModel.screenState.value == PasswordChange }
            // A wrong temporary password, with new passwords that match each other.
            onNodeWithText("Temporary password").performTextReplacement("Temp-0000")
            onNodeWithText("New password").performTextReplacement("Chebet-2025!")
            onNodeWithText("Repeat new password").performTextReplacement("Chebet-2025!")
            onNodeWithText("Save password").performClick()
            idle { onAllNodes(hasText("The current password is not right.")).fetchSemanticsNodes().isNotEmpty() }
        }
        // Checked after the UI block: the state stays on PasswordChange and the server still
        // requires a change.
        assertEquals(PasswordChange, activity.viewModel.screenState.value)
        assertTrue(server.accounts.byLogin("chebet.patient")!!.mustChangePassword)
    }
}
