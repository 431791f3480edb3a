// Stand-in for Compose UI's Android-only LocalContext: the Context of the activity whose content
// is composed (set by the setContent stand-in).
package androidx.compose.ui.platform

import android.content.Context
import androidx.compose.runtime.staticCompositionLocalOf

val LocalContext = staticCompositionLocalOf<Context> { error("LocalContext is not provided") }
