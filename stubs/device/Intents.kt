// What the app handed to other apps, for the phone stand-in: each activity the app started since the
// last look is printed, and for a share the text, or the file's lines, that was shared.
package device

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

object Intents {
    /** The last otpauth link the app opened, for the authenticator app. */
    var lastOtpauth: Uri? = null

    @Suppress("DEPRECATION")
    fun printStarted(activity: Activity) {
        val started = generateSequence { shadowOf(activity).nextStartedActivity } +
            generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        for (intent in started) {
            val inner = if (intent.action == Intent.ACTION_CHOOSER) intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: intent else intent
            if (inner.data?.scheme == "otpauth") lastOtpauth = inner.data
            // Other extras (a calendar entry's title ...) are printed with the intent.
            val shown = setOf(Intent.EXTRA_TEXT, Intent.EXTRA_SUBJECT, Intent.EXTRA_STREAM, Intent.EXTRA_INTENT)
            val extras = inner.extras?.let { b -> b.keySet().filter { it !in shown }.sorted().joinToString("") { " $it=${b.get(it)}" } }.orEmpty()
            println("  (started: ${inner.action} ${inner.type ?: inner.dataString ?: ""}$extras)")
            inner.getStringExtra(Intent.EXTRA_SUBJECT)?.let { println("  (subject: $it)") }
            inner.getStringExtra(Intent.EXTRA_TEXT)?.lines()?.forEach { println("  (shared) $it") }
            inner.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.let { uri ->
                println("  (shared file: $uri)")
                // The file the FileProvider stand-in hands out, under the app's cache.
                java.io.File(activity.cacheDir, uri.path.orEmpty()).readLines().forEach { println("  (shared) $it") }
            }
        }
    }
}
