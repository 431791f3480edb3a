package app.ui

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import java.io.File

/**
 * "Take a photo" of a document: the camera app is asked to write its picture to a cache file
 * handed to it by content URI, kept in [tempCameraUri]. It was kind 8 of the R8-merged UiActionTask;
 * it stands apart so that it builds without that class's other kinds (README).
 */
class CameraCaptureAction(
    private val context: Context,
    private val tempCameraUri: MutableState<Any?>,
    private val cameraLauncher: ManagedActivityResultLauncher<Any?, Any?>,
    private val scanError: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        // The file name is fixed, so every capture overwrites the previous photo in the
        // cache's "shared" folder.
        val imageFile = File(context.cacheDir, "shared").apply { mkdirs() }
            .let { File(it, "camera-document.jpg") }
        // The authority is the package name plus ".files"; getUriForFile throws
        // IllegalArgumentException unless a FileProvider declares that authority and a path
        // covering this folder.
        tempCameraUri.value = FileProvider.getUriForFile(context, "${context.packageName}.files", imageFile)
        // Any exception from launching, such as no activity able to take the picture, becomes
        // a user message; tempCameraUri stays set either way.
        if (runCatching { cameraLauncher.launch(tempCameraUri.value as Uri) }.exceptionOrNull() != null) {
            scanError.value = "This phone has no camera app available."
        }
    }
}
