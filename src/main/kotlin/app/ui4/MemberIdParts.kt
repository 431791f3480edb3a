package app.ui4

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.api.Translations2.translate

// What the member ID card (UniqueNumberScreen) calls beside its copy action (app.ui.CopyTextAction).

/** Hands [text] to another app through the phone's share sheet. */
class ShareTextAction(private val context: Context, private val text: String) : () -> Unit {
    override fun invoke() {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** A button's label that follows [state]; kind 6 is "Copy", then "Copied" once it is set. */
fun StateContent(state: MutableState<Boolean>, kind: Int): @Composable RowScope.() -> Unit = {
    Text(translate(if (state.value) "Copied" else "Copy"))
}
