/*
 * Starts MainActivity as a user would and checks its start-up paths: choosing a server address,
 * publishing launcher shortcuts, saving a crash report, restoring or ending a session from the
 * stored refresh token, and limiting an account that is not a patient to signing out. The activity
 * comes from the harness's launch() or restartSignedIn. Tests that need the screen compose
 * ComposeHost.content(activity) inside runComposeUiTest and wait with idle on view-model state.
 * The other tests check the activity's system services, files and preferences directly.
 */
package com.med21.lifecare

import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.v2.runComposeUiTest
import app.api.ApiClient
import app.api.AuthApiClient
import app.ui4.SignedOut
import app.ui4.UnlockSetup
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The program from its start: MainActivity on Robolectric, its content composed headless. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppHarness() {

    @Test
    fun startsOnTheServerAddressAndKeepsTheOneThatAnswers() = runComposeUiTest {
        val activity = launch()
        setContent { ComposeHost.content(activity)() }
        onNodeWithText("Base URL").performTextReplacement(server.baseUrl)
        onNodeWithText("Connect").performClick()
        // Both conditions must hold: the client has switched to the typed address, and loading has
        // finished.
        idle { ApiClient.baseUrl == server.baseUrl && !activity.viewModel.isLoading }
        // The address is kept before the form is shown again.
        waitUntil(timeoutMillis = 15_000) { onAllNodesWithText("Server address").fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("Server address").assertExists()
        // The address that answered is stored under "server_url".
        assertEquals(server.baseUrl, activity.viewModel.appPrefs.prefs.getString("server_url", null))
    }

    @Test
    fun theLauncherShortcutsArePublishedAndTheirRouteIsTaken() {
        val activity = launch()
        val shortcuts = activity.getSystemService(android.content.pm.ShortcutManager::class.java)!!.dynamicShortcuts
        // Exactly these three shortcuts, in this order. The first and last are used below.
        assertEquals(listOf("add_reading", "assistant", "emergency"), shortcuts.map { it.id })
        // The emergency shortcut fills in the dialler with the first emergency number.
        assertEquals("tel:999", shortcuts.last().intent!!.data.toString())
        val intent = shortcuts.first().intent!!
        // Opening the "Add a reading" shortcut hands its route on for the screens to take.
        org.robolectric.Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        assertEquals("add", app.api.ShortcutHelper.pendingRoute.value)
    }

    @Test
    fun aCrashIsSavedToAFile() {
        val activity = launch()
        // Calls the default uncaught-exception handler as a crash would. The report file must then
        // name the exception's class.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        val report = java.io.File(activity.filesDir, "last_crash.txt").readText()
        assertTrue(report.contains("java.lang.IllegalStateException"))
    }

    @Test
    fun anAddressThatDoesNotAnswerIsNotKept() = runComposeUiTest {
        val activity = launch()
        setContent { ComposeHost.content(activity)() }
        // A path that is not the API makes the connection check fail. The "Cannot reach" message
        // shows, the form stays and no address is stored.
        onNodeWithText("Base URL").performTextReplacement(server.baseUrl + "/nothing-here")
        onNodeWithText("Connect").performClick()
        idle { onAllNodes(hasText("Cannot reach", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("Base URL").assertExists()
        assertNull(activity.viewModel.appPrefs.prefs.getString("server_url", null))
    }

    @Test
    fun restartRestoresTheSessionFromTheStoredRefreshToken() {
        // No unlock is set up here, so a restored session stops at UnlockSetup. Reaching it shows
        // the stored refresh token was accepted.
        val activity = restartSignedIn("amina.patient", "Amina-2024!")
        runComposeUiTest {
            setContent { ComposeHost.content(activity)() }
            idle { activity.viewModel.screenState.value == UnlockSetup }
        }
        assertEquals("amina.patient", activity.viewModel.currentUser?.username)
    }

    @Test
    fun anAccountThatIsNotAPatientCanOnlySignOut() {
        // This account is not a patient, so it gets a screen that offers only "Sign out". Signing
        // out must also clear the stored refresh token.
        val activity = restartSignedIn("nurse.kamau", "Kamau-2024!")
        runComposeUiTest {
            setContent { ComposeHost.content(activity)() }
            idle { onAllNodes(hasText("MED21 lets patients", substring = true)).fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText("Sign out").performClick()
            idle { activity.viewModel.screenState.value == SignedOut }
        }
        assertNull(activity.viewModel.appPrefs.getRefreshToken())
    }

    @Test
    fun aRevokedRefreshTokenSignsOutAtRestart() {
        val first = launch()
        first.viewModel.appPrefs.prefs.edit().putString("server_url", server.baseUrl).apply()
        ApiClient.baseUrl = server.baseUrl
        // runBlocking is needed because login and send are suspending calls. The logout request
        // uses the tokens that login left in ApiClient.
        runBlocking {
            AuthApiClient.login("amina.patient", "Amina-2024!")
            // Signed out on another phone: the server no longer takes this refresh token.
            ApiClient.send("POST", "/api/v1/auth/logout/", JSONObject().put("refresh", ApiClient.refreshToken), ApiClient.accessToken)
        }
        // With the in-memory tokens cleared, the second activity can only use the stored refresh
        // token, which the server no longer accepts.
        ApiClient.accessToken = null
        ApiClient.refreshToken = null
        val second = launch()
        runComposeUiTest {
            setContent { ComposeHost.content(second)() }
            idle { second.viewModel.error != null }
        }
        // The rejected token ends in SignedOut, with a message asking the user to sign in again.
        assertEquals(SignedOut, second.viewModel.screenState.value)
        assertEquals("Please sign in again.", second.viewModel.error)
    }
}
