// The phone stand-in: starts the MED21 server stand-in and MainActivity on Robolectric, composes the
// activity's content on a headless phone-sized screen, runs the actions of a script file and prints
// what the screen shows after each one. Run it with the README's start command.
//
// Script lines (blank lines and lines starting with # are skipped; ${server} is the server's address,
// ${code} the code in the latest e-mail or text the server sent, as the person reads it there):
//   tap <text>                 click the node showing <text>
//   type <label> = <text>      replace the text of the field labelled <label>
//   back                       the phone's back button
//   wait <text>                wait until <text> shows (10 s at most)
//   screenshot <file.png>      save the screen as a PNG
//   choose <file>              the file the next document picker answers with
// What the app hands to other apps (a file shared or opened) is printed as it happens.
package device

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import server.Med21Server

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
// Android's own graphics, so that a picture is decoded as a real phone decodes it (and a file that is no picture is not).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
            "tap" -> onNodeWithText(rest).apply { runCatching { performScrollTo() } }.performClick()
            "type" -> onNodeWithText(rest.substringBefore(" = ")).performTextReplacement(rest.substringAfter(" = "))
            "back" -> activity.onBackPressed()
            // The finger on the reader: `fingerprint accept` or `fingerprint refuse` answers the prompt on screen.
            // The file a person would pick in the system's document picker, when the app next opens it.
            "choose" -> ActivityResultContracts.OpenDocument.next = Uri.fromFile(File(rest).absoluteFile)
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

    /** The code the server's latest e-mail or text carried ("" when none did). */
    private fun lastCode(server: Med21Server): String =
        server.outbox.lastOrNull()?.let { Regex("\\b\\d{6}\\b").find(it.text)?.value }.orEmpty()

    /** Lets the app's main-thread work and the composition catch up. */
    private fun ComposeUiTest.settle() {
        repeat(20) { idleLooper(); waitForIdle(); Thread.sleep(25) }
    }

    private fun idleLooper() = shadowOf(Looper.getMainLooper()).idle()

    /** The intents the app started for other apps since the last action: what it shared or opened, and the file's text. */
    private fun printHandedOn() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val started = app.nextStartedActivity ?: break
            @Suppress("DEPRECATION")
            val intent = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: started
            @Suppress("DEPRECATION")
            val uri = intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM) ?: intent.data
            println("  (handed to another app: ${started.getCharSequenceExtra(Intent.EXTRA_TITLE) ?: intent.action} ${intent.type ?: ""} $uri)")
            // A file under the app's cache (the FileProvider's copies): a PDF's text lines, else its size.
            val file = uri?.path?.let { File(RuntimeEnvironment.getApplication().cacheDir, it.removePrefix("/")) }
            if (file != null && file.isFile) {
                val text = String(file.readBytes(), Charsets.ISO_8859_1)
                val lines = pdfTextLines(text)
                if (text.startsWith("%PDF") && lines.isNotEmpty()) lines.forEach { println("    | $it") }
                else println("    | ${file.name}, ${file.length()} bytes")
            }
        }
    }

    /** The strings a PDF page shows (`(text) Tj` or `(text) '`), with balanced parentheses inside them. */
    private fun pdfTextLines(pdf: String): List<String> {
        val lines = mutableListOf<String>()
        var i = 0
        while (i < pdf.length) {
            if (pdf[i] != '(') { i++; continue }
            val text = StringBuilder()
            var depth = 1
            i++
            while (i < pdf.length && depth > 0) {
                val c = pdf[i++]
                when {
                    c == '\\' && i < pdf.length -> text.append(pdf[i++])
                    c == '(' -> { depth++; text.append(c) }
                    c == ')' -> { depth--; if (depth > 0) text.append(c) }
                    else -> text.append(c)
                }
            }
            val after = pdf.substring(i).trimStart()
            if (after.startsWith("Tj") || after.startsWith("'")) lines.add(text.toString())
        }
        return lines
    }

    private fun ComposeUiTest.show(action: String) {
        val lines = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { lines.add(it.text) }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { lines.add("[${it.text}]") }
            node.children.forEach(::walk)
        }
        walk(onRoot(useUnmergedTree = true).fetchSemanticsNode())
        println("--- $action")
        printHandedOn()
        BiometricPrompt.shownInfo?.takeIf { BiometricPrompt.shown != null }?.let { println("  (fingerprint prompt: ${it.title})") }
        lines.forEach { println("  $it") }
    }
}
