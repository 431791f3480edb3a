// Part of the phone stand-in (test scope): on this host the Compose UI runs on the AWT event thread, while
// Dispatchers.Main is Android's main looper, which the host's own thread drives. Lifecycle's desktop main-thread
// check asks Dispatchers.Main which thread it runs on and would block the UI thread until the looper runs, which
// it never does while the host waits for the UI; so the host tells lifecycle that there is no main thread to check.
package device

object UiThreadLifecycle {
    fun allowUiThread() {
        val checker = Class.forName("androidx.lifecycle.MainDispatcherChecker")
        checker.getDeclaredField("isMainDispatcherAvailable").apply { isAccessible = true }.setBoolean(null, false)
    }
}
