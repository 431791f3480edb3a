// Stand-in for activity-compose's LocalActivity (an Android-only AAR that no registry here serves):
// the activity the content was set by (see SetContent.kt), null outside one.
package androidx.activity.compose

import android.app.Activity
import androidx.compose.runtime.compositionLocalOf

val LocalActivity = compositionLocalOf<Activity?> { null }
