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
//   toggle <text>              switch the first switch or checkbox at or below the node showing <text>
//   network off|on             the phone's connection: off, the server cannot be reached; on, it can, and
//                              the app's network callbacks hear that it is back
//   switch <text>              flip the switch beside <text>
//   away <minutes>             the app goes to the background and comes back after <minutes>
//   mail <label>               the person reads the code in the last e-mail or text sent, and types it into <label>
//   authenticator <label>      the authenticator app: the code for the otpauth link the app opened, typed into <label>
//   permission allow|deny <name>  the person's answer when the app asks for a permission
//   place <lat>,<lng> | off    where the phone is (location on, a fix just taken there), or location off
//   fingerprint accept|refuse  the finger on the prompt shown
//   picture <file>             the picture the phone's gallery or camera gives when the app asks next
//   shortcut <id or label>     open the app's launcher shortcut with that id or long label
//   choose <file>              the file the next document picker answers with
//   spoken                     the phone has come to the end of what it was reading aloud
// What the app hands to other apps (a file shared or opened) is printed as it happens, and what it
// has the phone say aloud as "[phone speaks, <voice>] ..." (Speech.kt).
package device

import android.content.Intent
import android.net.Uri
import android.location.Location
import android.location.LocationManager
import android.content.pm.ShortcutManager
import android.os.Looper
import androidx.activity.result.contract.PickedMedia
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
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import kotlin.time.Duration.Companion.minutes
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import server.Med21Server
import server.Totp
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import androidx.compose.ui.test.hasAnySibling

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
// Android's own graphics, so that a picture is decoded as a real phone decodes it (and a file that is no picture is not).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [Speech::class])
class Phone {

    /** The running activity, to move it through its lifecycle (`away`). */
    private lateinit var controller: ActivityController<MainActivity>

    @Test
    fun run() {
        val script = File(System.getProperty("phone.script") ?: error("Set -Dphone.script=<file>"))
        // A script runs as long as it takes: the coroutine test harness under the phone stops a body after a minute.
        System.setProperty("kotlinx.coroutines.test.default_timeout", "15m")
        AndroidKeyStoreStandIn.install()
        UiThreadLifecycle.allowUiThread()
        // A script from the start may run longer than a test's default minute.
        System.setProperty("kotlinx.coroutines.test.default_timeout", "10m")
        val server = Med21Server()
        server.start()
        println("MED21 server stand-in: ${server.baseUrl}")
        try {
            controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            val activity = controller.get()
            runDesktopComposeUiTest(width = 412, height = 915, testTimeout = 10.minutes) {
                setContent { ComposeHost.content(activity)() }
                settle()
                show("start")
                for (line in script.readLines().map { it.trim() }) {
                    if (line.isEmpty() || line.startsWith("#")) continue
                    // The server's address is read only where a line names it: with the network off it has none.
                    var text = line
                    if ("\${server}" in text) text = text.replace("\${server}", server.baseUrl)
                    if ("\${code}" in text) text = text.replace("\${code}", lastCode(server))
                    act(text, activity, server)
                    settle()
                    Intents.printStarted(activity)
                    show(line)
                }
            }
        } finally {
            server.stop()
        }
    }

    private fun ComposeUiTest.act(line: String, activity: MainActivity, server: Med21Server) {
        val verb = line.substringBefore(' ')
        val rest = line.substringAfter(' ', "").trim()
        when (verb) {
            // As a person would, the screen is scrolled to the text before it is tapped.
            // An icon button is tapped by what it says to a screen reader (`tap Back`).
            // Where several match (a button on each item of a list), the first is tapped.
            "tap" -> onAllNodes(tappable(rest))[0].apply { runCatching { performScrollTo() } }.performClick()
            "type" -> onNodeWithText(rest.substringBefore(" = ")).performTextReplacement(rest.substringAfter(" = "))
            // `tapbelow <title> = <text>`: the first <text> under <title>, for a button many cards share ("Open").
            "tapbelow" -> tapBelow(rest.substringBefore(" = "), rest.substringAfter(" = "))
            "back" -> activity.onBackPressed()
            // What the person answers when the app asks for a permission: `permission allow <name>` grants it first.
            "permission" -> if (rest.startsWith("allow ")) shadowOf(activity.application).grantPermissions(rest.removePrefix("allow ").trim())
                else shadowOf(activity.application).denyPermissions(rest.substringAfter(' ').trim())
            // The finger on the reader: `fingerprint accept` or `fingerprint refuse` answers the prompt on screen.
            // The file a person would pick in the system's document picker, when the app next opens it.
            "choose" -> ActivityResultContracts.OpenDocument.next = Uri.fromFile(File(rest).absoluteFile)
            "spoken" -> Speech.finish()
            "place" -> place(activity, rest)
            "fingerprint" -> (BiometricPrompt.shown ?: error("No fingerprint prompt is shown")).answer(rest == "accept")
            "wait" -> waitUntil(timeoutMillis = 10_000) { idleLooper(); onAllNodes(hasText(rest)).fetchSemanticsNodes().isNotEmpty() }
            // The picture the gallery or camera gives when the app asks next: `picture <file>` (a file of stubs/device).
            "picture" -> PickedMedia.next = Uri.fromFile(File(rest).copyTo(File(activity.cacheDir, File(rest).name), overwrite = true))
            "screenshot" -> {
                val png = Image.makeFromBitmap(onRoot().captureToImage().asSkiaBitmap())
                    .encodeToData(EncodedImageFormat.PNG)!!.bytes
                File(rest).apply { parentFile?.mkdirs() }.writeBytes(png)
            }
            "network" -> Network.switch(activity, server, rest == "on")
            "switch" -> onNode(isToggleable() and hasAnySibling(hasText(rest))).apply { runCatching { performScrollTo() } }.performClick()
            // Home button, the phone's clock moves on, then back to the app.
            "away" -> {
                controller.pause().stop()
                ShadowSystemClock.advanceBy(Duration.ofMinutes(rest.toLong()))
                controller.restart().resume()
            }
            "mail" -> {
                val message = server.outbox.last()
                println("  (${message.channel} to ${message.to}: ${message.text})")
                onNodeWithText(rest).performTextReplacement(Regex("\\b\\d{6}\\b").find(message.text)!!.value)
            }
            "authenticator" -> {
                val link = Intents.lastOtpauth ?: error("The app opened no authenticator link")
                println("  (authenticator app opened: $link)")
                val code = Totp.code(link.getQueryParameter("secret")!!, server.clock())
                onNodeWithText(rest).performTextReplacement(code)
            }
            "toggle" -> {
                val top = onNodeWithText(rest).fetchSemanticsNode().boundsInRoot.top
                val toggles = onAllNodes(isToggleable())
                val index = toggles.fetchSemanticsNodes().withIndex()
                    .filter { it.value.boundsInRoot.bottom >= top }.minBy { it.value.boundsInRoot.top }.index
                toggles[index].performClick()
            }
            // The launcher hands the shortcut's intent to the running app.
            "shortcut" -> {
                val shortcut = activity.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts
                    .first { it.id == rest || it.longLabel.toString() == rest }
                ReflectionHelpers.callInstanceMethod<Unit>(activity, "onNewIntent", ClassParameter.from(Intent::class.java, shortcut.intent))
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

    /**
     * The phone's place: `place <lat>,<lng>` turns location on with a network and GPS fix just taken
     * there, as the phone's last known place; `place off` turns location off.
     */
    private fun place(activity: MainActivity, rest: String) {
        val locations = shadowOf(activity.getSystemService(LocationManager::class.java))
        locations.setLocationEnabled(rest != "off")
        if (rest == "off") return
        val (lat, lng) = rest.split(',').map { it.trim().toDouble() }
        for (provider in listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)) {
            locations.setProviderEnabled(provider, true)
            locations.setLastKnownLocation(provider, Location(provider).apply {
                latitude = lat
                longitude = lng
                time = System.currentTimeMillis()
            })
        }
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
        // A dialog or a bottom sheet is a root of its own, above the screen's.
        onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach(::walk)
        println("--- $action")
        printHandedOn()
        BiometricPrompt.shownInfo?.takeIf { BiometricPrompt.shown != null }?.let { println("  (fingerprint prompt: ${it.title})") }
        // What the app handed to another app (share sheet, dialler, map ...), with the text it sends.
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.forEach { intent ->
            val inner = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: intent
            println("  (phone: ${inner.action} ${inner.getStringExtra(Intent.EXTRA_TEXT) ?: inner.dataString.orEmpty()})")
        }
        lines.forEach { println("  $it") }
    }
}
