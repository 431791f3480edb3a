package app.ui4

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.api.ApiException
import app.api.ApiService
import app.api.Translations2.translate
import java.io.File
import kotlinx.coroutines.launch

/** The report CrashReportHandler saved when the app last closed unexpectedly. */
internal fun crashFile(context: Context) = File(context.filesDir, "last_crash.txt")

/** The report is dealt with: the file goes, and so does the notice, whose report [status] held. */
internal fun clearCrashReport(context: Context, status: MutableState<String?>) {
    crashFile(context).delete()
    status.value = null
}

/**
 * At the start after a crash: the notice that the app closed unexpectedly, offering to
 * send the saved report, with a note, to the server, to share it another way, or not now. Its texts
 * are the code's CrashNoticeContent; its actions LaunchIntentAction (share) and CrashNoticeDismiss.
 */
@Composable
fun CrashNotice() {
    val context = LocalContext.current
    val report = remember { mutableStateOf(crashFile(context).takeIf { it.exists() }?.readText()) }
    val dismissed = remember { mutableStateOf(false) }
    val note = remember { mutableStateOf("") }
    val sending = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    val text = report.value
    if (text == null || dismissed.value) return
    AlertDialog(
        onDismissRequest = {},
        title = { CrashNoticeContent(20)(currentComposer, 0) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                CrashNoticeContent(21)(currentComposer, 0)
                OutlinedTextField(note.value, { note.value = it }, label = { CrashNoticeContent(22)(currentComposer, 0) })
                ErrorText(error.value)
            }
        },
        confirmButton = {
            TextButton(enabled = !sending.value, onClick = {
                sending.value = true
                scope.launch {
                    try {
                        ApiService.instance.sendCrashReport(text, note.value)
                        clearCrashReport(context, report)
                    } catch (e: ApiException) {
                        error.value = e.message
                    } finally {
                        sending.value = false
                    }
                }
            }) { Text(translate("Send")) }
        },
        dismissButton = {
            Column {
                TextButton(onClick = LaunchIntentAction(text, context, report)) { Text(translate("Share")) }
                TextButton(onClick = CrashNoticeDismiss(context, dismissed, 0)) { Text(translate("Not now")) }
            }
        },
    )
}
