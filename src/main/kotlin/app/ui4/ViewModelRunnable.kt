package app.ui4

/**
 * The work SettingsActions kind 6 posts to the main thread with the view model: kind 13 of an R8
 * group whose other kinds nothing names. The code holds no body for it, so it does nothing (README).
 */
class ViewModelRunnable(@JvmField val kind: Int, @JvmField val owner: AuthViewModel) : Runnable {
    override fun run() {}
}
