// Stand-in for activity-compose's setContent (an Android-only AAR that no registry here serves).
// There is no Android view system to draw Compose on here, so the content is kept for the host
// (stubs/device, the tests) to compose on its own headless screen, with LocalContext set to the
// activity as on a phone.
package androidx.activity.compose

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import java.util.WeakHashMap

fun ComponentActivity.setContent(parent: CompositionContext? = null, content: @Composable () -> Unit) {
    val activity = this
    ComposeHost.contents[activity] = { CompositionLocalProvider(LocalContext provides activity, LocalActivity provides activity) { content() } }
}

/** The content each activity set, for the host to compose. */
object ComposeHost {
    val contents = WeakHashMap<Activity, @Composable () -> Unit>()

    fun content(activity: Activity): @Composable () -> Unit =
        contents[activity] ?: error("$activity has not set any content")
}
