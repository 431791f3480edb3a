package com.med21.lifecare

import android.os.Looper
import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.v2.runComposeUiTest
import app.api.ApiClient
import app.api.AuthApiClient
import app.ui4.OnboardingState
import app.ui4.ReadyState
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.Med21Server

/** A patient who is not onboarded yet goes through the onboarding steps from the app's start. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    private val server = Med21Server()

    @Before
    fun start() {
        AndroidKeyStoreStandIn.install()
        server.start()
        ApiClient.accessToken = null
        ApiClient.refreshToken = null
    }

    @After
    fun stop() = server.stop()

    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The clinical care entry of the server's consent status for Amina. */
    private fun clinicalCare(): org.json.JSONObject? {
        val (status, body) = ApiClient.send("GET", "/api/v1/consents/status/?patient=p-5001", null, ApiClient.accessToken)
        if (status != 200) return null
        val list = JSONArray(body)
        return (0 until list.length()).map { list.getJSONObject(it) }.first { it.getString("purpose") == "clinical_care" }
    }

    @Test
    fun aNewPatientReviewsDetailsGivesConsentAndFinishes() {
        val first = launch()
        first.viewModel.appPrefs.prefs.edit().putString("server_url", server.baseUrl).putBoolean("unlock_set_up", true).apply()
        ApiClient.baseUrl = server.baseUrl
        runBlocking { AuthApiClient.login("amina.patient", "Amina-2024!") }
        ApiClient.accessToken = null
        ApiClient.refreshToken = null
        val activity = launch()
        runComposeUiTest {
            setContent { ComposeHost.content(activity)() }
            fun idle(done: () -> Boolean) = waitUntil(timeoutMillis = 5_000) { shadowOf(Looper.getMainLooper()).idle(); done() }
            idle { onAllNodes(hasText("Amina Wanjiru")).fetchSemanticsNodes().isNotEmpty() }
            assertTrue(activity.viewModel.screenState.value is OnboardingState)
            onNodeWithText("Step 1 of 4").assertExists()
            onNodeWithText("These are my details").performScrollTo().performClick()

            // Marketing has no published consent text yet, so it cannot be given.
            idle { onAllNodes(isToggleable()).fetchSemanticsNodes().size == 6 }
            onAllNodes(isToggleable())[5].performScrollTo().performClick()
            idle { onAllNodes(hasText("Could not update your consent right now.")).fetchSemanticsNodes().isNotEmpty() }
            // Clinical care is the first purpose.
            onAllNodes(isToggleable())[0].performScrollTo().performClick()
            idle { clinicalCare()?.getBoolean("is_currently_valid") == true }
            onNodeWithText("Continue").performScrollTo().performClick()

            idle { onAllNodes(hasText("Skip for now")).fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText("Skip for now").performScrollTo().performClick()
            idle { onAllNodes(hasText("You're all set")).fetchSemanticsNodes().isNotEmpty() }
            onNodeWithText("Go to my home").performScrollTo().performClick()
            idle { activity.viewModel.screenState.value is ReadyState }
        }
        assertTrue(activity.viewModel.appPrefs.prefs.getBoolean("onboarded:amina.patient", false))
        assertTrue(clinicalCare()!!.getString("status") == "granted")
    }
}
