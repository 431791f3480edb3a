package app.api

import kotlinx.coroutines.CoroutineScope

/**
 * The app's latest published build from the server, when it is newer than this
 * one (1.2.0, build 120); null when this build is the latest or the answer cannot be read. It is
 * `f1.y1_2(2, null, 1)` in the first commit, which the update check runs on the IO dispatcher.
 */
class AppUpdateCheck : suspend (CoroutineScope) -> AppUpdateInfo? {
    override suspend fun invoke(scope: CoroutineScope): AppUpdateInfo? {
        val latest = ApiClient.request("GET", "/api/v1/app/version/")?.toString()?.parseVersionInfo()
        return latest?.takeIf { it.versionCode > INSTALLED_VERSION_CODE }
    }

    companion object {
        /** This build's version code, as the crash report names it. */
        const val INSTALLED_VERSION_CODE = 120
    }
}
