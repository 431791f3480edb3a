package app.api

/** Version information for an app update. */
data class AppUpdateInfo(
    val versionCode: Int,
    val versionName: String,
    val url: String,
    val notes: String,
)
