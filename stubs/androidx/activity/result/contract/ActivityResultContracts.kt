// Stand-in for androidx.activity's result contracts (an Android-only AAR that no registry here serves):
// the permission request the app makes, and the picture picker (GetContent), which answers with the
// picture the phone's script handed over (PickedMedia). There is no system permission dialog here, so the
// request is answered with whether the app already holds the permission (a test grants it first
// through Robolectric's shadow application).
package androidx.activity.result.contract

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import java.io.File

abstract class ActivityResultContract<I, O> {
    /** The answer the host gives at once, in place of the activity that would be started. */
    abstract fun answer(context: Context, input: I): O
}

class ActivityResultContracts private constructor() {

    class RequestPermission : ActivityResultContract<String, Boolean>() {
        override fun answer(context: Context, input: String): Boolean =
            context.checkSelfPermission(input) == PackageManager.PERMISSION_GRANTED
    }

    /** Several permissions asked together: each answered with whether the app holds it. */
    class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {
        override fun answer(context: Context, input: Array<String>): Map<String, Boolean> =
            input.associateWith { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
    }

    /** The phone's picture picker (gallery or camera): the picture set in [PickedMedia], or null when none was. */
    class GetContent : ActivityResultContract<String, Uri?>() {
        override fun answer(context: Context, input: String): Uri? = PickedMedia.next.also { PickedMedia.next = null }
    }

    /**
     * The system's document picker: answers with the file the phone's script chose beforehand
     * ([next], a file:// URI; `choose <file>` in a script), once; null (nothing chosen) when none was.
     */
    class OpenDocument : ActivityResultContract<Array<String>, Uri?>() {
        override fun answer(context: Context, input: Array<String>): Uri? = next.also { next = null }

        companion object {
            @JvmField var next: Uri? = null
        }
    }

    /**
     * The camera app: writes the picture the phone's script chose beforehand ([next]; `photo <file>`
     * in a script) where the app's content URI points, a file under the app's cache (the FileProvider
     * stand-in's mapping), and answers true; false (no picture taken) when none was chosen.
     */
    class TakePicture : ActivityResultContract<Uri, Boolean>() {
        override fun answer(context: Context, input: Uri): Boolean {
            val picture = next ?: return false
            next = null
            picture.copyTo(File(context.cacheDir, input.path!!.removePrefix("/")), overwrite = true)
            return true
        }

        companion object {
            @JvmField var next: File? = null
        }
    }
}

/** The picture the person picks next on this phone (the phone's `picture` script line sets it). */
object PickedMedia {
    @Volatile var next: Uri? = null
}
