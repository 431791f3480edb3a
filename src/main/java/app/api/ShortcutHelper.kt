/*
 * Builds the app's launcher long-press shortcuts and installs them as the dynamic shortcut set.
 * publishShortcuts always makes two shortcuts that relaunch MainActivity with a route extra. It
 * adds a dial shortcut only when a short number can be pulled from the emergency text.
 * pendingRoute is a shared flow for a route and is left null here.
 */
package app.api

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import com.med21.lifecare.MainActivity
import com.med21.lifecare.R
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.regex.Pattern

/** Publishes the launcher long-press shortcuts. */
object ShortcutHelper {
    // Routes opened by the static shortcuts below.
    val ALLOWED_ROUTES = setOf("add", "chat?tab=0")

    /**
     * Starts null and is never set in this file.
     */
    val pendingRoute = MutableStateFlow<String?>(null)

    fun publishShortcuts(context: Context, emergencyNumber: String?) {
        // ShortcutManager exists only from API 25, so older devices get no shortcuts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return
        val mgr = context.getSystemService(ShortcutManager::class.java) ?: return

        // Each shortcut opens MainActivity with ACTION_VIEW and puts its route, one of
        // ALLOWED_ROUTES, in the ROUTE extra.
        fun createShortcut(id: String, shortLabel: String, longLabel: String,
                           iconRes: Int, route: String) =
            ShortcutInfo.Builder(context, id)
                .setShortLabel(shortLabel)
                .setLongLabel(longLabel)
                .setIcon(Icon.createWithResource(context, iconRes))
                .setIntent(Intent(context, MainActivity::class.java).apply {
                    action = Intent.ACTION_VIEW
                    putExtra("com.med21.lifecare.ROUTE", route)
                }).build()

        val shortcuts = mutableListOf(
            createShortcut("add_reading", "Add a reading",
                "Add a blood pressure reading", R.drawable.ic_shortcut_add, "add"),
            createShortcut("assistant", "Carevia AI", "Ask Carevia AI",
                R.drawable.ic_shortcut_chat, "chat?tab=0"),
        )

        // First run of two to four digits, dialled by the emergency shortcut.
        val number = emergencyNumber?.let {
            // Takes the first two-to-four digit run, e.g. "Call 112 or 999" gives "112", "12345"
            // gives "1234", and "1" gives null, so no emergency shortcut.
            Pattern.compile("\\d{2,4}").matcher(it).let { m ->
                if (m.find()) m.group() else null
            }
        }
        // ACTION_DIAL only prefills the dialer and does not place the call.
        if (number != null) {
            shortcuts.add(
                ShortcutInfo.Builder(context, "emergency")
                    .setShortLabel("Emergency $number")
                    .setLongLabel("Call emergency services ($number)")
                    .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_call))
                    .setIntent(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")))
                    .build()
            )
        }

        // This replaces the whole dynamic set, so a later call without a number drops the
        // emergency shortcut; exceptions from the setter are discarded.
        runCatching { mgr.dynamicShortcuts = shortcuts }
    }
}
