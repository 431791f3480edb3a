/*
 * As an uncaught-exception handler, it overwrites last_crash.txt in the app's files directory with
 * a report built by AppUtils, then passes the crash on.
 */
package app.api

import android.content.Context
import java.io.File
import java.lang.Thread

/**
 * Saves any crash to a file, then hands the crash on to the previous handler.
 * A failure while saving is ignored.
 */
class CrashReportHandler(
    private val previousHandler: Thread.UncaughtExceptionHandler?,
    private val context: Context,
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        runCatching {
            val reportFile = File(context.filesDir, "last_crash.txt")
            reportFile.writeText(throwable.buildCrashReport())
        }
        // Runs even when writing the report failed; with no previous handler, nothing more
        // happens.
        previousHandler?.uncaughtException(thread, throwable)
    }
}
