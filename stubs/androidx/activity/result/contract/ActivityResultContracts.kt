// Stand-in for androidx.activity's result contracts (an Android-only AAR that no registry here serves):
// only the permission request the app makes. There is no system permission dialog here, so the
// request is answered with whether the app already holds the permission (a test grants it first
// through Robolectric's shadow application).
package androidx.activity.result.contract

import android.content.Context
import android.content.pm.PackageManager

abstract class ActivityResultContract<I, O> {
    /** The answer the host gives at once, in place of the activity that would be started. */
    abstract fun answer(context: Context, input: I): O
}

class ActivityResultContracts private constructor() {

    class RequestPermission : ActivityResultContract<String, Boolean>() {
        override fun answer(context: Context, input: String): Boolean =
            context.checkSelfPermission(input) == PackageManager.PERMISSION_GRANTED
    }
}
