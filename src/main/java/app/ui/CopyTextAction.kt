package app.ui

import android.content.ClipData
import android.content.ClipboardManager
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString

/**
 * Copies [text] to the phone's clipboard and marks [copied] (MultiCaseLambda kind 11, the member ID's
 * "Copy"). The code's body inlines Compose's clipboard manager, which writes a styled text's spans
 * into the clip; that part stands beside this file in CopyTextAction.library.kt (library internals),
 * and a plain String has no spans, so the clip is the text itself.
 */
class CopyTextAction(private val capturedA: ClipboardManager, private val capturedB: String, private val capturedC: MutableState<Boolean>) : () -> Unit {
	override fun invoke() {
		val clipboardOwner = capturedA
		val text = capturedB as String
		var clipData: CharSequence = text
		val copied = capturedC as MutableState<Boolean>
		val parsed = AnnotatedString(text)
		val clipboardManager: ClipboardManager = clipboardOwner
		clipboardManager.setPrimaryClip(ClipData.newPlainText("plain text", clipData))
		copied.value = true
		return Unit
	}
}
