// Stand-in for androidx.activity's result contracts (an Android-only AAR that no registry here serves):
// the permission request the app makes, and the picture picker (GetContent), which answers with the
// picture the phone's script handed over (PickedMedia). There is no system permission dialog here, so the
// request is answered with whether the app already holds the permission (a test grants it first
// through Robolectric's shadow application).
package androidx.activity.result.contract

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri

abstract class ActivityResultContract<I, O> {
    /** The answer the host gives at once, in place of the activity that would be started. */
    abstract fun answer(context: Context, input: I): O
}

class ActivityResultContracts private constructor() {

    class RequestPermission : ActivityResultContract<String, Boolean>() {
        override fun answer(context: Context, input: String): Boolean =
            context.checkSelfPermission(input) == PackageManager.PERMISSION_GRANTED
    }

    /** The phone's picture picker (gallery or camera): the picture set in [PickedMedia], or null when none was. */
    class GetContent : ActivityResultContract<String, Uri?>() {
        override fun answer(context: Context, input: String): Uri? = PickedMedia.next.also { PickedMedia.next = null }
    }
}

/** The picture the person picks next on this phone (the phone's `picture` script line sets it). */
object PickedMedia {
    @Volatile var next: Uri? = null
}
