package com.med21.lifecare

import android.os.Looper
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import app.api.ApiClient
import app.api.AuthApiClient
import device.UiThreadLifecycle
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import server.Med21Server

/** The program from its start: the server stand-in, the phone's key store and MainActivity. */
@OptIn(ExperimentalTestApi::class)
abstract class AppHarness {

    protected val server = Med21Server()

    @Before
    fun startServer() {
        AndroidKeyStoreStandIn.install()
        UiThreadLifecycle.allowUiThread()
        server.start()
        ApiClient.accessToken = null
        ApiClient.refreshToken = null
    }

    @After
    fun stopServer() = server.stop()

    /** The last activity launched, to move it through its lifecycle. */
    protected lateinit var controller: ActivityController<MainActivity>

    // The welcome slides of a first run are passed, as a phone that has run the app before.
    protected fun launch(welcomed: Boolean = true): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        .also { it.viewModel.appPrefs.prefs.edit().putBoolean("welcome_seen", welcomed).apply() }

    /** The app goes to the background and comes back [minutes] later on the phone's clock. */
    protected fun away(minutes: Long) {
        controller.pause().stop()
        ShadowSystemClock.advanceBy(Duration.ofMinutes(minutes))
        controller.restart().resume()
    }

    /** Signs in once, then the process ends (the tokens in memory are gone) and the app starts again. */
    protected fun restartSignedIn(username: String, password: String, unlockSetUp: Boolean = false): MainActivity {
        val first = launch()
        first.viewModel.appPrefs.prefs.edit().putString("server_url", server.baseUrl).putBoolean("unlock_set_up", unlockSetUp).apply()
        ApiClient.baseUrl = server.baseUrl
        runBlocking { AuthApiClient.login(username, password) }
        ApiClient.accessToken = null
        ApiClient.refreshToken = null
        return launch()
    }

    /** Lets the main thread's work run until [done]. */
    protected fun ComposeUiTest.idle(done: () -> Boolean) =
        waitUntil(timeoutMillis = 15_000) { shadowOf(Looper.getMainLooper()).idle(); done() }
}
