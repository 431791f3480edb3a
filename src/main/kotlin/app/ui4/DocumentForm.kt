package app.ui4

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.toComposeImageBitmap
import app.api.DocumentRepository
import app.ui.CameraCaptureAction
import app.ui.CategoryPickAction
import app.ui.DocumentPreviewContent

/**
 * The cached contents of LabResultsSection's buttons and fields: the code's own labels,
 * DocumentButtonContent and DocumentFieldLabels. The title field has no placeholder in the code.
 */
object ComposableSingletons {
    val addLabButtonContent: @Composable RowScope.() -> Unit = { DocumentButtonContent(20)(this) }
    val whatIsButtonContent: @Composable RowScope.() -> Unit = { DocumentButtonContent(21)(this) }
    val prescriptionLabel: @Composable () -> Unit = { DocumentFieldLabels(29)(currentComposer, 0) }
    val prescriptionPlaceholder: (@Composable () -> Unit)? = null
    val otherPaperLabel: @Composable () -> Unit = { DocumentFieldLabels(26)(currentComposer, 0) }
    val visitDateLabel: @Composable () -> Unit = { DocumentFieldLabels(27)(currentComposer, 0) }
    val visitDateIcon: @Composable () -> Unit = { DocumentFieldLabels(28)(currentComposer, 0) }
}

/** "Take a photo": the camera writes to a cache file whose URI [uriState] keeps; [errorState] says when there is no camera. */
@Suppress("UNCHECKED_CAST")
fun launchCapture(context: Context, uriState: MutableState<Any?>, launcher: ManagedActivityResultLauncher<*, *>, errorState: MutableState<String?>) =
    CameraCaptureAction(context, uriState, launcher as ManagedActivityResultLauncher<Any?, Any?>, errorState as MutableState<Any?>).invoke()

/** "Choose a file": the system's picker, offering PDFs and pictures (the kinds the upload takes). */
@Suppress("UNCHECKED_CAST")
fun launchPicker(launcher: ManagedActivityResultLauncher<*, *>) =
    (launcher as ManagedActivityResultLauncher<Array<String>, Uri?>).launch(arrayOf("application/pdf", "image/*"))

/** The chosen document: its name and size, or what to choose ([DocumentPreviewContent]). */
@Composable
fun PaperPreview(uri: MutableState<Any?>, name: MutableState<String>, size: MutableState<Long>, preview: MutableState<ImageBitmap?>) {
    DocumentPreviewContent(uri, name, size, preview)(currentComposer, 0)
}

/** One chip per document category; choosing one also names the document after it until a title is typed. */
@Suppress("UNCHECKED_CAST")
@Composable
fun PaperKindChips(category: MutableState<String>, title: MutableState<String>) {
    for ((code, label) in DocumentRepository.categories) {
        FilterChip(
            selected = category.value == code,
            onClick = CategoryPickAction(label, code, title as MutableState<Any?>, category as MutableState<Any?>),
            label = { Text(label) },
        )
    }
}

/** A form's message after an action (what went wrong); nothing while there is none. */
@Composable
fun StatusText(text: String?) {
    if (!text.isNullOrBlank()) Text(text, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
}

/** What the chosen file is called and how large it is, as the phone's content resolver tells it. */
fun describeChosen(context: Context, uri: Uri): Pair<String, Long> {
    val resolver = context.contentResolver
    val fromQuery = runCatching {
        resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) to it.getLong(1) else null
        }
    }.getOrNull()
    if (fromQuery != null) return fromQuery
    val size = runCatching { resolver.openInputStream(uri)?.use { it.readBytes().size.toLong() } }.getOrNull() ?: 0L
    return (uri.lastPathSegment ?: "document") to size
}

/** A picture's preview; null for a PDF or anything that is not a picture. */
fun previewOf(context: Context, uri: Uri): ImageBitmap? = runCatching {
    val bytes = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
    org.jetbrains.skia.Image.makeFromEncoded(bytes).toComposeImageBitmap()
}.getOrNull()
