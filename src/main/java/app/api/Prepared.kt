package app.api

/** A picked document prepared for upload: raw bytes, MIME type and file name. */
data class Prepared(val bytes: ByteArray, val mime: String, val fileName: String)
