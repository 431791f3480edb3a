// The phone stand-in: starts the MED21 server stand-in and MainActivity on Robolectric, composes the
// activity's content on a headless phone-sized screen, runs the actions of a script file and prints
// what the screen shows after each one. Run it with the README's start command.
//
// Script lines (blank lines and lines starting with # are skipped; ${server} is the server's address,
// ${code} the code in the latest e-mail or text the server sent, as the person reads it there):
//   tap <text>                 click the node showing <text> (or an icon button described as <text>)
//   type <label> = <text>      replace the text of the field labelled <label>
//   back                       the phone's back button
//   wait <text>                wait until <text> shows (10 s at most)
//   screenshot <file.png>      save the screen as a PNG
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
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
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
import org.robolectric.Shadows.shadowOf
import server.Med21Server

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class Phone {

    @Test
    fun run() {
        val script = File(System.getProperty("phone.script") ?: error("Set -Dphone.script=<file>"))
        AndroidKeyStoreStandIn.install()
        UiThreadLifecycle.allowUiThread()
        val server = Med21Server()
        server.start()
        println("MED21 server stand-in: ${server.baseUrl}")
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            runDesktopComposeUiTest(width = 412, height = 915) {
                setContent { ComposeHost.content(activity)() }
                settle()
                show("start")
                for (line in script.readLines().map { it.trim() }) {
                    if (line.isEmpty() || line.startsWith("#")) continue
                    act(line.replace("\${server}", server.baseUrl).replace("\${code}", lastCode(server)), activity)
                    settle()
                    show(line)
                    // What the app handed to the phone (a number to dial ...).
                    shadowOf(activity).nextStartedActivity?.let { println("  (intent: ${it.action} ${it.data ?: ""})") }
                }
            }
        } finally {
            server.stop()
        }
    }

    private fun ComposeUiTest.act(line: String, activity: MainActivity) {
        val verb = line.substringBefore(' ')
        val rest = line.substringAfter(' ', "").trim()
        when (verb) {
            // As a person would, the screen is scrolled to the text before it is tapped.
            "tap" -> onNode(tappable(rest)).apply { runCatching { performScrollTo() } }.performClick()
            "type" -> onNodeWithText(rest.substringBefore(" = ")).performTextReplacement(rest.substringAfter(" = "))
            // `tapbelow <title> = <text>`: the first <text> under <title>, for a button many cards share ("Open").
            "tapbelow" -> tapBelow(rest.substringBefore(" = "), rest.substringAfter(" = "))
            "back" -> activity.onBackPressed()
            // The finger on the reader: `fingerprint accept` or `fingerprint refuse` answers the prompt on screen.
            "fingerprint" -> (BiometricPrompt.shown ?: error("No fingerprint prompt is shown")).answer(rest == "accept")
            "wait" -> waitUntil(timeoutMillis = 10_000) { idleLooper(); onAllNodes(hasText(rest)).fetchSemanticsNodes().isNotEmpty() }
            "screenshot" -> {
                val png = Image.makeFromBitmap(onRoot().captureToImage().asSkiaBitmap())
                    .encodeToData(EncodedImageFormat.PNG)!!.bytes
                File(rest).apply { parentFile?.mkdirs() }.writeBytes(png)
            }
            else -> error("Unknown action: $line")
        }
    }

    private fun ComposeUiTest.tapBelow(title: String, text: String) {
        onNodeWithText(title).performScrollTo()
        val top = onNodeWithText(title).fetchSemanticsNode().positionInRoot.y
        val below = onAllNodes(hasText(text)).fetchSemanticsNodes().withIndex()
            .filter { it.value.positionInRoot.y > top }.minByOrNull { it.value.positionInRoot.y } ?: error("No $text below $title")
        onAllNodes(hasText(text))[below.index].performScrollTo().performClick()
    }

    /** The code the server's latest e-mail or text carried ("" when none did). */
    private fun lastCode(server: Med21Server): String =
        server.outbox.lastOrNull()?.let { Regex("\\b\\d{6}\\b").find(it.text)?.value }.orEmpty()

    /**
     * The node showing <text>; else an icon button described as <text>; else the one text that
     * holds <text> among other characters (a label drawn with spaces before it).
     */
    private fun ComposeUiTest.tappable(text: String): SemanticsMatcher =
        listOf(hasText(text), hasContentDescription(text), hasText(text, substring = true))
            .firstOrNull { onAllNodes(it).fetchSemanticsNodes().isNotEmpty() } ?: hasText(text)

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
        // A dialog shows in a root of its own, above the screen.
        onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach(::walk)
        println("--- $action")
        BiometricPrompt.shownInfo?.takeIf { BiometricPrompt.shown != null }?.let { println("  (fingerprint prompt: ${it.title})") }
        lines.forEach { println("  $it") }
    }
}
