/*
 * A no-argument action whose behaviour is set by the public constructor used: it either opens a
 * URI with ACTION_VIEW or shares report text through a chooser. Both paths add
 * FLAG_ACTIVITY_NEW_TASK, which is needed when starting an activity from a context that is not an
 * Activity.
 */
package app.ui4

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState

internal class LaunchIntentAction private constructor(
    private val sendsReport: Boolean,
    private val context: Context,
    private val text: String,
    private val status: MutableState<String?>,
) : () -> Unit {

    // Opens the given URI.
    constructor(context: Context, uri: String, status: MutableState<String?>) : this(false, context, uri, status)

    // Shares the given report text.
    constructor(report: String, context: Context, status: MutableState<String?>) : this(true, context, report, status)

    override fun invoke() {
        if (!sendsReport) {
            try {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(text))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                )
            } catch (e: Throwable) {
                // Any Throwable from startActivity, such as no app handling the URI, ends up as
                // this message.
                status.value = "No authenticator app found. Install one, or enter the key below by hand."
            }
        } else {
            try {
                val send = Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, "Healix problem report")
                    .putExtra(Intent.EXTRA_TEXT, text)
                // The flag goes on the chooser intent because the chooser is the intent actually
                // started.
                context.startActivity(Intent.createChooser(send, "Send report").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: Throwable) {
                // failure to share is ignored
            }
            // Runs whether or not the chooser opened.
            clearCrashReport(context, status)
        }
    }
}
