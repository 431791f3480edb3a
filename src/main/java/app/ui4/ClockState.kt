/*
 * Runs one UI side effect on text when invoked, chosen by kind. Kind 0 copies the text to the
 * clipboard. Kind 1 opens a share chooser with the text embedded in a message. Every other kind
 * hands the text to AppScreens.openLink.
 */
package app.ui4

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent

class ClockState(
    private val kind: Int,
    private val context: Context,
    private val text: String) : Function0<kotlin.Unit> {
    /**
     * The two-argument form picks kind 1, the share chooser.
     */
    constructor(context: Context, value: String) : this(1,context,value)


    override fun invoke(): kotlin.Unit {
        when(kind){
            0 ->{
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                                    .setPrimaryClip(ClipData.newPlainText("MED21 key", text))
            }
            1 ->{
                val launcher = context
                // Any exception from startActivity is caught and dropped, so a failed share simply
                // does nothing.
                runCatching {
                    launcher.startActivity(
                        Intent.createChooser(
                            Intent(Intent.ACTION_SEND)
                                .setType("text/plain")
                                .putExtra(Intent.EXTRA_TEXT, "My MED21 ID: ${text}"),
                            "Share my MED21 ID",
                        ),
                    )
                }
                return
            }
            // Kinds 2, 3 and 4 and the else branch all make the same openLink call.
            2->{
                AppScreens.openLink(context,text)
            }
            3->{
                AppScreens.openLink(context, text)
            }
            4->{
                AppScreens.openLink(context, text)
            }
            else ->{
                AppScreens.openLink(context, text)
            }
        }
    }
}
