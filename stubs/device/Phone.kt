// The phone stand-in: starts the MED21 server stand-in and MainActivity on Robolectric, composes the
// activity's content on a headless phone-sized screen, runs the actions of a script file and prints
// what the screen shows after each one. Run it with the README's start command.
//
// Script lines (blank lines and lines starting with # are skipped; ${server} is the server's address):
//   tap <text>                 click the node showing <text> (or an icon described so)
//   type <label> = <text>      replace the text of the field labelled <label>
//   back                       the phone's back button
//   wait <text>                wait until <text> shows (10 s at most)
//   screenshot <file.png>      save the screen as a PNG
//   shortcut <long label>      open the app's launcher shortcut with that label
package device

import android.content.Intent
import android.content.pm.ShortcutManager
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
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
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
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import server.Med21Server

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class Phone {

    @Test
    fun run() {
        val script = File(System.getProperty("phone.script") ?: error("Set -Dphone.script=<file>"))
        // A script may run for longer than a coroutine test's default minute.
        System.setProperty("kotlinx.coroutines.test.default_timeout", "10m")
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
                    act(line.replace("\${server}", server.baseUrl), activity)
                    settle()
                    show(line)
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
            // An icon is tapped by what it says it is.
            "tap" -> onNode(hasText(rest) or hasContentDescription(rest)).apply { runCatching { performScrollTo() } }.performClick()
            "type" -> onNodeWithText(rest.substringBefore(" = ")).performTextReplacement(rest.substringAfter(" = "))
            "back" -> activity.onBackPressed()
            // The finger on the reader: `fingerprint accept` or `fingerprint refuse` answers the prompt on screen.
            "fingerprint" -> (BiometricPrompt.shown ?: error("No fingerprint prompt is shown")).answer(rest == "accept")
            "wait" -> waitUntil(timeoutMillis = 10_000) { idleLooper(); onAllNodes(hasText(rest)).fetchSemanticsNodes().isNotEmpty() }
            "screenshot" -> {
                val png = Image.makeFromBitmap(onRoot().captureToImage().asSkiaBitmap())
                    .encodeToData(EncodedImageFormat.PNG)!!.bytes
                File(rest).apply { parentFile?.mkdirs() }.writeBytes(png)
            }
            // The launcher hands the shortcut's intent to the running app.
            "shortcut" -> {
                val shortcut = activity.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts
                    .first { it.longLabel.toString() == rest }
                ReflectionHelpers.callInstanceMethod<Unit>(activity, "onNewIntent", ClassParameter.from(Intent::class.java, shortcut.intent))
            }
            else -> error("Unknown action: $line")
        }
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
        // A dialog shows over the screen as a root of its own.
        onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach(::walk)
        println("--- $action")
        BiometricPrompt.shownInfo?.takeIf { BiometricPrompt.shown != null }?.let { println("  (fingerprint prompt: ${it.title})") }
        lines.forEach { println("  $it") }
    }
}
