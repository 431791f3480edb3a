// The phone stand-in: starts the MED21 server stand-in and MainActivity on Robolectric, composes the
// activity's content on a headless phone-sized screen, runs the actions of a script file and prints
// what the screen shows after each one. Run it with the README's start command.
//
// Script lines (blank lines and lines starting with # are skipped; ${server} is the server's address):
//   tap <text>                 click the node showing <text>
//   switch <text>              flip the switch beside <text>
//   type <label> = <text>      replace the text of the field labelled <label>
//   back                       the phone's back button
//   wait <text>                wait until <text> shows (10 s at most)
//   screenshot <file.png>      save the screen as a PNG
//   away <minutes>             the app goes to the background and comes back after <minutes>
//   mail <label>               the person reads the code in the last e-mail or text sent, and types it into <label>
//   authenticator <label>      the authenticator app: the code for the otpauth link the app opened, typed into <label>
package device

import android.os.Looper
import androidx.biometric.BiometricPrompt
import androidx.activity.compose.ComposeHost
import androidx.compose.ui.graphics.asSkiaBitmap
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.v2.runDesktopComposeUiTest
import com.med21.lifecare.MainActivity
import java.io.File
import keystore.AndroidKeyStoreStandIn
import org.jetbrains.skia.EncodedImageFormat
import org.jetbrains.skia.Image
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import kotlin.time.Duration.Companion.minutes
import org.robolectric.Shadows.shadowOf
import server.Med21Server
import server.Totp

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class Phone {

    private lateinit var server: Med21Server

    @Test
    fun run() {
        val script = File(System.getProperty("phone.script") ?: error("Set -Dphone.script=<file>"))
        // A script runs as long as it needs, not the coroutine test harness's minute.
        System.setProperty("kotlinx.coroutines.test.default_timeout", "10m")
        AndroidKeyStoreStandIn.install()
        UiThreadLifecycle.allowUiThread()
        server = Med21Server()
        server.start()
        println("MED21 server stand-in: ${server.baseUrl}")
        try {
            val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val activity = controller.get()
            runDesktopComposeUiTest(width = 412, height = 915, testTimeout = 10.minutes) {
                setContent { ComposeHost.content(activity)() }
                settle()
                show("start")
                for (line in script.readLines().map { it.trim() }) {
                    if (line.isEmpty() || line.startsWith("#")) continue
                    act(line.replace("\${server}", server.baseUrl), controller)
                    settle()
                    show(line)
                }
            }
        } finally {
            server.stop()
        }
    }

    private fun ComposeUiTest.act(line: String, controller: ActivityController<MainActivity>) {
        val activity = controller.get()
        val verb = line.substringBefore(' ')
        val rest = line.substringAfter(' ', "").trim()
        when (verb) {
            // As a person would, the screen is scrolled to the text before it is tapped.
            "tap" -> onNodeWithText(rest).apply { runCatching { performScrollTo() } }.performClick()
            "switch" -> onNode(isToggleable() and hasAnySibling(hasText(rest))).apply { runCatching { performScrollTo() } }.performClick()
            "type" -> onNodeWithText(rest.substringBefore(" = ")).performTextReplacement(rest.substringAfter(" = "))
            "back" -> activity.onBackPressed()
            // The finger on the reader: `fingerprint accept` or `fingerprint refuse` answers the prompt on screen.
            "fingerprint" -> (BiometricPrompt.shown ?: error("No fingerprint prompt is shown")).answer(rest == "accept")
            "wait" -> waitUntil(timeoutMillis = 10_000) { idleLooper(); onAllNodes(hasText(rest)).fetchSemanticsNodes().isNotEmpty() }
            // Home button, the phone's clock moves on, then back to the app.
            "away" -> away(controller, rest.toLong())
            "mail" -> {
                val message = server.outbox.last()
                println("  (${message.channel} to ${message.to}: ${message.text})")
                onNodeWithText(rest).performTextReplacement(Regex("\\b\\d{6}\\b").find(message.text)!!.value)
            }
            "authenticator" -> {
                val link = generateSequence { shadowOf(activity).nextStartedActivity }.lastOrNull { it.data?.scheme == "otpauth" }
                    ?: error("The app opened no authenticator link")
                println("  (authenticator app opened: ${link.data})")
                val code = Totp.code(link.data!!.getQueryParameter("secret")!!, server.clock())
                onNodeWithText(rest).performTextReplacement(code)
            }
            "screenshot" -> {
                val png = Image.makeFromBitmap(onRoot().captureToImage().asSkiaBitmap())
                    .encodeToData(EncodedImageFormat.PNG)!!.bytes
                File(rest).apply { parentFile?.mkdirs() }.writeBytes(png)
            }
            else -> error("Unknown action: $line")
        }
    }

    /** The app stopped, [minutes] on the phone's (Robolectric's) clock, and the app brought back. */
    private fun away(controller: ActivityController<MainActivity>, minutes: Long) {
        controller.pause().stop()
        ShadowSystemClock.advanceBy(Duration.ofMinutes(minutes))
        controller.restart().resume()
    }

    /** Lets the app's main-thread work and the composition catch up. */
    private fun ComposeUiTest.settle() {
        repeat(20) { idleLooper(); waitForIdle(); Thread.sleep(25) }
    }

    private fun idleLooper() = shadowOf(Looper.getMainLooper()).idle()

    private fun ComposeUiTest.show(action: String) {
        val lines = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { lines.add(it.text) }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { lines.add("[${it.text}]") }
            node.children.forEach(::walk)
        }
        walk(onRoot(useUnmergedTree = true).fetchSemanticsNode())
        println("--- $action")
        BiometricPrompt.shownInfo?.takeIf { BiometricPrompt.shown != null }?.let { println("  (fingerprint prompt: ${it.title})") }
        lines.forEach { println("  $it") }
    }
}
