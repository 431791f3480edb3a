/*
 * Drives the signed-in app from Home into three cards and checks what each screen does: the
 * insurance notice, an article read aloud through the Speech shadow, and the screening-centre list
 * with directions, search and location. Each test starts with home(), which signs in, marks
 * onboarding done, clears any pending shortcut route and then waits for Home's "Coming up"
 * section. Later lookups therefore run against a loaded Home. Several Home cards share the label
 * "Open", so openBelow picks a card's button by its position on screen rather than by its text
 * alone.
 */
package com.med21.lifecare

import android.Manifest
import android.location.Location
import android.location.LocationManager
import androidx.activity.compose.ComposeHost
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.v2.runComposeUiTest
import app.api.ShortcutHelper
import app.ui4.ReadyState
import device.Speech
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowTextToSpeech
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Finding care from Home: health insurance, learn (an article read aloud), screening centres. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class FindCareTest : AppHarness() {

    /**
     * The onboarded flag and the cleared shortcut route are set before setContent, so both are
     * already in place when the content is first composed.
     */
    private fun ComposeUiTest.home(): MainActivity {
        val activity = restartSignedIn("amina.patient", "Amina-2024!", unlockSetUp = true)
        activity.viewModel.appPrefs.prefs.edit().putBoolean("onboarded:amina.patient", true).apply()
        ShortcutHelper.pendingRoute.value = null
        setContent { ComposeHost.content(activity)() }
        idle { activity.viewModel.screenState.value is ReadyState }
        // The 15 s allows Home's data to load. The activity is returned so tests can reach its
        // view model and system services.
        waitUntil(timeoutMillis = 15_000) { onAllNodesWithText("Coming up").fetchSemanticsNodes().isNotEmpty() }
        return activity
    }

    /** The card's own button among the "Open"s Home's cards share: the first one below its title. */
    private fun ComposeUiTest.openBelow(title: String) {
        // Scrolling first means the title and the buttons are measured in the same scroll state.
        onNodeWithText(title).performScrollTo()
        // positionInRoot.y grows downward, so a larger y means lower on the screen.
        val top = onNodeWithText(title).fetchSemanticsNode().positionInRoot.y
        val opens = onAllNodesWithText("Open")
        // Keeps only the Opens below the title and takes the nearest one. With the title at y=400
        // and Opens at 150, 520 and 900, it picks the one at 520. If no Open lies below the title,
        // minBy throws and the test fails.
        val index = opens.fetchSemanticsNodes().withIndex()
            .filter { it.value.positionInRoot.y > top }.minBy { it.value.positionInRoot.y }.index
        // The index follows the order of onAllNodesWithText, so opens[index] is the node that was
        // measured.
        opens[index].performScrollTo().performClick()
    }

    @Test
    fun healthInsuranceSaysCoverIsComingSoon() = runComposeUiTest {
        home()
        openBelow("Health insurance")
        // The screen's heading confirms the navigation before the notice itself is checked.
        waitUntil(timeoutMillis = 5_000) { onAllNodes(hasText("Your cover and your care, together")).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("Coming soon. Vitalis is preparing partnerships with health insurance companies.").assertExists()
    }

    /**
     * The Speech shadow takes the place of TextToSpeech here, which lets the test read
     * Speech.spoken and isStopped.
     */
    @Test
    @Config(shadows = [Speech::class])
    fun learnOpensAnArticleReadAloudUntilStopped() = runComposeUiTest {
        home()
        openBelow("Learn")
        // The topic filter "Everyone" marks the article list, and the "1 min read" line marks the
        // opened article.
        waitUntil(timeoutMillis = 5_000) { onAllNodes(hasText("Everyone")).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("Why prevention matters").performScrollTo().performClick()
        waitUntil(timeoutMillis = 5_000) { onAllNodes(hasText("1 min read")).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("Regular check-ups and simple habits", substring = true).assertExists()
        // The button shows once the phone's speech engine has started.
        idle { onAllNodes(hasContentDescription("Read aloud")).fetchSemanticsNodes().isNotEmpty() }
        onNodeWithContentDescription("Read aloud").performClick()
        // Only the start of the last spoken text is compared: the article's title, then the first
        // words of its body.
        assertTrue(Speech.spoken.last().startsWith("Why prevention matters. Many health problems"))
        onNodeWithContentDescription("Stop reading").performClick()
        // Shadow.extract reaches the Speech shadow behind the most recently created TextToSpeech.
        // After the stop, the button switches back to "Read aloud".
        assertTrue(Shadow.extract<Speech>(ShadowTextToSpeech.getLastTextToSpeechInstance()).isStopped)
        onNodeWithContentDescription("Read aloud").assertExists()
    }

    @Test
    fun aCentreGivesDirectionsAndASearchCanFindNothing() = runComposeUiTest {
        val activity = home()
        openBelow("Find a screening centre")
        // The 10 s allows the centre list to load before the first centre's Directions button is
        // tapped.
        waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText("Githunguri Health Centre")).fetchSemanticsNodes().isNotEmpty() }
        onAllNodesWithText("Directions")[0].performScrollTo().performClick()
        // A geo URI is the form map apps handle, so its scheme alone shows that the centre was
        // handed to another app.
        assertEquals("geo", shadowOf(activity).nextStartedActivity.data?.scheme)
        // A name that no centre matches empties the list and shows the no-match message.
        onNodeWithText("Search town, county or centre").performTextReplacement("Atlantis")
        waitUntil(timeoutMillis = 10_000) {
            onAllNodes(hasText("No centres match. Try another town or service.")).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun findAPlaceListsTheNearestCentresOnceLocationIsAllowed() = runComposeUiTest {
        val activity = home()
        openBelow("Find a screening centre")
        waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText("Githunguri Health Centre")).fetchSemanticsNodes().isNotEmpty() }
        // Refused: the search by town stays.
        onNodeWithText("Find a place").performScrollTo().performClick()
        waitUntil(timeoutMillis = 5_000) {
            onAllNodes(hasText("No problem. Search by town or county instead.")).fetchSemanticsNodes().isNotEmpty()
        }
        // Allowed, with the phone just outside Thika.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The network provider is enabled and given a last-known fix with the current time as its
        // timestamp.
        shadowOf(activity.getSystemService(LocationManager::class.java)).apply {
            setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
            setLastKnownLocation(LocationManager.NETWORK_PROVIDER, Location(LocationManager.NETWORK_PROVIDER).apply {
                latitude = -1.04
                longitude = 37.07
                time = System.currentTimeMillis()
            })
        }
        // The same button now has a permission and a fix to use. The nearest centre is expected
        // 0.7 km away.
        onNodeWithText("Find a place").performScrollTo().performClick()
        waitUntil(timeoutMillis = 10_000) { onAllNodes(hasText("0.7 km")).fetchSemanticsNodes().isNotEmpty() }
        // A smaller y means higher on the screen, so each assertion checks that one centre is
        // listed above the next.
        val top = { name: String -> onNodeWithText(name).fetchSemanticsNode().positionInRoot.y }
        assertTrue(top("Thika Town Wellness Point") < top("Kiambu Level 5 Hospital Screening Clinic"))
        assertTrue(top("Kiambu Level 5 Hospital Screening Clinic") < top("Githunguri Health Centre"))
    }
}
