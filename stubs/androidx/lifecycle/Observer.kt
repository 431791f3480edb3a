// Stand-in for androidx.lifecycle.Observer (lifecycle-livedata-core, an Android-only AAR that no
// registry here serves): the one member the app implements.
package androidx.lifecycle

fun interface Observer<T> {
    fun onChanged(value: T)
}
