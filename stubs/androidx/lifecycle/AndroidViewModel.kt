// Stand-in for androidx.lifecycle.AndroidViewModel (lifecycle-viewmodel's Android artifact, which no
// registry here serves): a ViewModel that keeps the Application.
package androidx.lifecycle

import android.app.Application

open class AndroidViewModel(private val application: Application) : ViewModel() {
    @Suppress("UNCHECKED_CAST")
    fun <T : Application> getApplication(): T = application as T
}
