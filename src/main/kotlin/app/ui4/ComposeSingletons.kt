package app.ui4

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.api.Translations2.translate

/** Members the code's composables call on its ComposeSingletons (the ones its jobs use so far). */
object ComposeSingletons {
    /** The member ID card's share button. */
    val slot2: @Composable RowScope.() -> Unit = { Text(translate("Share")) }

    /** "Not now": the report is not sent, and the notice does not come back at the next start. */
    @JvmStatic
    fun dismissCrashNotice(context: Context, dismissed: MutableState<Boolean>) {
        crashFile(context).delete()
        dismissed.value = true
    }
}
