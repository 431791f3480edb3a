// Stand-in for androidx.core.content.ContextCompat (androidx core's Android artifact, which no registry here
// serves): only the permission check and the main-thread executor the app calls, which this SDK answers itself.
package androidx.core.content

import android.content.Context
import java.util.concurrent.Executor

object ContextCompat {
    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) for [permission]. */
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int = context.checkSelfPermission(permission)

    /** The executor that runs tasks on [context]'s main thread. */
    @JvmStatic
    fun getMainExecutor(context: Context): Executor = context.mainExecutor
}
