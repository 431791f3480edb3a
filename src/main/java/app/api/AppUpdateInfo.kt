package app.api

/** Version information for an app update. */
data class Info(
    val versionCode: Int,
    val versionName: String,
    val url: String,
    val notes: String,
)
