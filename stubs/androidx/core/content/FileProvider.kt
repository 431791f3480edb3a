// Stand-in for androidx.core.content.FileProvider (androidx core's Android artifact, which no registry here
// serves): a content provider that hands files under the app's cache to other apps by content URI.
package androidx.core.content

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File

open class FileProvider : ContentProvider() {

    override fun onCreate(): Boolean = true

    /** Opens the cache file a URI of [getUriForFile] names, for reading. */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(context!!.cacheDir, uri.path!!.removePrefix("/")), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun getType(uri: Uri): String? = null
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int = 0

    companion object {
        /** content://<authority>/<path under the cache>; a file outside the cache is refused, as the real one does
         *  for a file outside its configured paths. */
        @JvmStatic
        fun getUriForFile(context: Context, authority: String, file: File): Uri {
            val cache = context.cacheDir.canonicalPath + File.separator
            val path = file.canonicalPath
            require(path.startsWith(cache)) { "Failed to find configured root that contains $path" }
            return Uri.Builder().scheme("content").authority(authority).path(path.removePrefix(cache)).build()
        }
    }
}
