package app.ui4

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.material3.Icon
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlin.coroutines.cancellation.CancellationException

/** The app's name as its mark, at the size the modifier gives. */
@Composable
fun brandMark(modifier: Modifier = Modifier) {
    Text("MED21", modifier, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleLarge)
}

/** A card of rows, with an optional title above them. */
@Composable
fun selectableCard(title: String? = null, content: @Composable ColumnScope.() -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            if (title != null) Text(title, style = MaterialTheme.typography.titleMedium)
            content()
        }
    }
}

/** The screen's main button under the name the compiled-form screens call (ActionButton). */
@Composable
fun actionButton(text: String, onClick: () -> Unit, modifier: Modifier? = null, enabled: Boolean = true, loading: Boolean = false) =
    ActionButton(text, onClick, enabled, loading, modifier ?: Modifier.fillMaxWidth())

/** Shown while something loads. */
@Composable
fun loadingIndicator() {
    CircularProgressIndicator()
}

/** A note in the muted colour. */
@Composable
fun infoMessage(text: String) {
    Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
}

/** A line in the success colour, such as after something was sent. */
@Composable
fun SuccessMessage(text: String) {
    Text(text, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.titleSmall)
}

/** Who to call in a crisis, with a button that puts the number in the phone's dialler. */
@Composable
fun CrisisContacts(name: String, number: String) {
    val context = LocalContext.current
    Text("$name: $number", style = MaterialTheme.typography.bodyMedium)
    Button(onClick = { context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))) }) {
        ButtonContentLambda(27)(this)
    }
}

/** Asks before an action; [onConfirm] runs only on the confirm button. */
@Composable
fun confirmDialog(title: String, message: String, confirmLabel: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmLabel) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
        title = { Text(title) },
        text = { Text(message) },
    )
}

/**
 * Runs [load] once for each [key] and holds its outcome: null while it runs, then the value or the
 * error it threw.
 */
@Composable
fun <T> rememberLoad(key: Any?, load: suspend () -> T): State<Result<T>?> {
    val outcome = remember(key) { mutableStateOf<Result<T>?>(null) }
    LaunchedEffect(key) {
        outcome.value = try {
            Result.success(load())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
    return outcome
}

/** What a list shows while it has nothing: an icon, a title and a line on what will appear there. */
@Composable
fun EmptyState(icon: ImageVector, title: String, text: String) {
    Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Icon(icon, null, tint = MaterialTheme.colorScheme.primary)
        Text(title, style = MaterialTheme.typography.titleMedium)
        infoMessage(text)
    }
}
